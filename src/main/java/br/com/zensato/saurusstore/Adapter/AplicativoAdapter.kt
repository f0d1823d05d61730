/*
 * Shows store apps in a RecyclerView list, with each row's title, description, an image loaded
 * asynchronously, and one action button. Each string in the installed list is split on ';': the
 * first field is a numeric version, the second is a display version, and the text after the last
 * ';' is the app id. Binding compares the installed version with the digits in the APK file name
 * to choose the button's colour and label. A click checks connectivity, asks for a password
 * through SolicitaSenhaSync, and then starts DownloadApk.
 */
package br.com.zensato.saurusstore.Adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.zensato.saurusframework.CallBackEvent
import br.com.zensato.saurusframework.Converte
import br.com.zensato.saurusframework.ZensatoActivity
import br.com.zensato.saurusframework.Util
import br.com.zensato.saurusstore.Models.Aplicativo
import br.com.zensato.saurusstore.R
import br.com.zensato.saurusstore.Utils.DownloadApk
import br.com.zensato.saurusstore.Utils.DownloadImage
import br.com.zensato.saurusstore.databinding.AppItemListBinding

class AplicativoAdapter(
    val xActivity: ZensatoActivity,
    val xAplicativos: List<Aplicativo>,
    val xListaAplicativosInstalados: List<String>):
    RecyclerView.Adapter<AplicativoAdapter.ItemAplicativo>() {

    /**
     * Built once in init from the application context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater

    inner class ItemAplicativo(val binding: AppItemListBinding) : RecyclerView.ViewHolder(binding.root) {}

    /////////////////////////////////////////////////////////////////////////////////////////////////
    init{
        inflater = LayoutInflater.from(xActivity.getApplicationContext())
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    override fun getItemCount(): Int {
        return xAplicativos.size
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onBindViewHolder(xItemHolder: ItemAplicativo, xPosition: Int) {
        try {
            xItemHolder.binding.tvTituloAplicativo.text = xAplicativos[xPosition].titulo
            xItemHolder.binding.tvDescricao.text = xAplicativos[xPosition].descricao
            DownloadImage(xItemHolder.binding.imgAplicativo)
                .execute(xAplicativos[xPosition].imagem)

            // Version number is made of the digits in the APK file name
            val xVersao = xAplicativos[xPosition].apk.substring(xAplicativos[xPosition].apk.lastIndexOf('/')).replace("\\D+".toRegex(), "")

            // Holders are recycled, so each bind first resets the button to green "INSTALAR" and
            // enabled; otherwise a row could keep the grey or disabled state of a previous app.
            // The version above only keeps digits after the last '/', so "/v2/loja_1_5.apk" gives
            // "15".
            xItemHolder.binding.btnInstalarOuAtualizar.background = xItemHolder.binding.btnInstalarOuAtualizar.context.resources.getDrawable(
                R.drawable.drawable_botao_verde)
            xItemHolder.binding.btnInstalarOuAtualizar.text = "INSTALAR"
            xItemHolder.binding.btnInstalarOuAtualizar.isEnabled = true

            // An entry matches when the text after its last ';' equals the app id; if several
            // entries match, the last one decides the final state.
            for (xApp in xListaAplicativosInstalados){
                if (xApp.substringAfterLast(";") == xAplicativos[xPosition].id){
                    xItemHolder.binding.btnInstalarOuAtualizar.background = xItemHolder.binding.btnInstalarOuAtualizar.context.resources.getDrawable(R.drawable.drawable_botao_azul)
                    // Blue marks the app as installed. Installed "15;1.5;id" against file version
                    // "15" turns it grey, "ATUALIZADO" and disabled, while "14" gives "ATUALIZAR".
                    if (Converte.CInt(xApp.split(";")[0]) >= Converte.CInt(xVersao)) {
                        xItemHolder.binding.btnInstalarOuAtualizar.background = xItemHolder.binding.btnInstalarOuAtualizar.context.resources.getDrawable(R.drawable.drawable_botao_cinza)
                        xItemHolder.binding.btnInstalarOuAtualizar.text = "ATUALIZADO"
                        xItemHolder.binding.btnInstalarOuAtualizar.isEnabled = false
                    }else{
                        xItemHolder.binding.btnInstalarOuAtualizar.text = "ATUALIZAR"
                        xItemHolder.binding.btnInstalarOuAtualizar.isEnabled = true
                    }
                    // An entry with fewer than two fields throws here; the catch below only logs
                    // it, leaving the row as far as it was set.
                    xItemHolder.binding.tvDescricao.text = xItemHolder.binding.tvDescricao.text.toString() + " - Atual: ${xApp.split(";")[1]} (${xApp.split(";")[0]})"
                }
            }
        }catch (ex:Exception){ex.printStackTrace()}
        // Registered outside the try, so the click handler exists even when filling the row
        // failed; it uses the position captured at bind time.
        xItemHolder.binding.btnInstalarOuAtualizar.setOnClickListener{
            if (!Util.Dispositivo.isConnectInternet(xActivity)) {
                xActivity.MakeToast("Sem conex\u00e3o com a Internet", true)
                return@setOnClickListener
            }

            // Holds the whole matching installed entry, not just its number, and stays empty when
            // the app is not installed.
            var xVersao = ""
            for (xApp in xListaAplicativosInstalados){
                if (xApp.substringAfterLast(";") == xAplicativos[xPosition].id){
                    xVersao = xApp
                }
            }
            if (xItemHolder.binding.btnInstalarOuAtualizar.text != "Atualizado") {
                br.com.zensato.saurusstore.Utils.Util.SolicitaSenhaSync(xActivity, object : CallBackEvent() {
                    override fun <T> Metodo(xCodigo: Int, xMsg: String, xObjeto: T) {
                        // A callback code of 1 ends the flow with the message shown, and no
                        // download starts.
                        if (xCodigo == 1) {
                            xActivity.MakeToast(xMsg, true)
                            return
                        }
                        // The label changes before the download starts, and DownloadApk receives
                        // this holder together with the APK path and the installed entry.
                        xItemHolder.binding.btnInstalarOuAtualizar.text = "Baixando..."
                        DownloadApk(
                            xActivity,
                            xItemHolder,
                            xAplicativos[xPosition].apk,
                            xVersao
                        ).execute()
                    }
                })
            }
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAplicativo {
        // Not attached to the parent here, because the RecyclerView attaches the row itself.
        val xItem = AppItemListBinding.inflate(inflater,parent,false)
        return ItemAplicativo(xItem)
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    override fun getItemId(xPosition: Int): Long {
        // The id is just the position, so it does not stay with an app when the list order
        // changes.
        return xPosition.toLong()
    }
}
