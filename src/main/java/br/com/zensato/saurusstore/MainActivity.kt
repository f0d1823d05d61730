/*
 * Sets up the app list screen: it binds the layout, shows the saved terminal model, schedules a
 * periodic UpdatesWorker and loads the remote app list into a RecyclerView together with data
 * about apps installed on the device. Results from Comunicacao.RetVersoes arrive through a
 * CallBackEvents object and are handled on the UI thread, where the list goes to AplicativoAdapter
 * or the error text is shown. InicializarTela must set binding and xPreferencia before the other
 * methods run, since reading an unset lateinit property throws.
 */
package br.com.zensato.saurusstore

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import br.com.zensato.saurusframework.CallBackEvents
import br.com.zensato.saurusframework.ZensatoActivity
import br.com.zensato.saurusstore.Adapter.AplicativoAdapter
import br.com.zensato.saurusstore.Models.Aplicativo
import br.com.zensato.saurusstore.Services.Comunicacao
import br.com.zensato.saurusstore.Utils.Util
import br.com.zensato.saurusstore.Workers.UpdatesWorker
import br.com.zensato.saurusstore.databinding.ActivityMainBinding
import br.com.zensato.saurusws.WebService

import java.util.concurrent.TimeUnit

class MainActivity : ZensatoActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var xPreferencia: SharedPreferences

    /////////////////////////////////////////////////////////////////////////////////////////////////
    override fun InicializarTela() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        xPreferencia = PreferenceManager.getDefaultSharedPreferences(this)
        binding.tvNomeConfiguracao.text = xPreferencia.getString("modeloTerminal", "")
        binding.rvAplicativo.layoutManager = LinearLayoutManager(this)
        binding.ivAtualizar.setOnClickListener { CarregarAplicativos() }
        binding.llVoltar.setOnClickListener { finish() }
        binding.ivBtnMenu.setOnClickListener { SolicitarModeloTerminal() }

        // KEEP leaves an already enqueued "UpdatesWorker" as it is, so opening the screen again
        // does not restart the hourly period, and a changed interval here does not replace work
        // already scheduled under that name.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("UpdatesWorker", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UpdatesWorker>(1, TimeUnit.HOURS).build())

        CarregarAplicativos()
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    fun CarregarAplicativos() {
        // Hides the error left by an earlier attempt and shows the loading panel; the callback
        // hides the panel again on success and on error alike.
        binding.errovb.visibility = View.GONE
        binding.pbBuscandoAplicativo.visibility = View.VISIBLE

        // The callback bodies wrap their view updates in runOnUiThread, so they work whatever
        // thread RetVersoes invokes them from.
        Comunicacao.RetVersoes(this, WebService.Url.retWsMaster("retListaAplicativos"), object : CallBackEvents() {
            override fun <T> Concluido(nivelInfo: Int, valor: String, objeto: T) {
                runOnUiThread {
                    binding.pbBuscandoAplicativo.visibility = View.GONE
                    // nivelInfo 0 is the success case; the cast checks only that objeto is a List,
                    // and its elements are assumed to be Aplicativo.
                    if (nivelInfo == 0) {
                        val xInstalados = Util.Registro_RetornaAplicativos(
                            packageManager.getInstalledApplications(PackageManager.GET_META_DATA), this@MainActivity)
                        binding.rvAplicativo.adapter = AplicativoAdapter(this@MainActivity, objeto as List<Aplicativo>, xInstalados)
                    } else {
                        // On any other level, valor carries the message shown in place of the
                        // list.
                        binding.errovb.text = valor
                        binding.errovb.visibility = View.VISIBLE
                    }
                }
            }

            override fun <T> EnviarMensagemTela(nivelInfo: Int, valor: String, objeto: T) {
                runOnUiThread { binding.tvSincronizarDados.text = valor }
            }
        }).execute()
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    fun SolicitarModeloTerminal() {
        val xModelo = EditText(this)
        xModelo.setText(xPreferencia.getString("modeloTerminal", ""))
        AlertDialog.Builder(this, R.style.AlertDialogCustom)
            .setTitle("Modelo do Terminal: ")
            .setView(xModelo)
            .setPositiveButton("OK") { _, _ ->
                val xNome = xModelo.text.toString().trim()
                // The trimmed text is stored even when empty; apply writes in the background, and
                // the label is set directly because InicializarTela reads the preference only
                // once.
                xPreferencia.edit().putString("modeloTerminal", xNome).apply()
                binding.tvNomeConfiguracao.text = xNome
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
