package br.com.zensato.saurusstore

import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl

import br.com.zensato.saurusstore.Adapter.AplicativoAdapter
import br.com.zensato.saurusws.ServidorMaster
import br.com.zensato.saurusws.WebService

import java.net.URL
import java.nio.file.Paths

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): the device's launcher, played in Robolectric. Starts the master web service
 * stand-in (ServidorMaster) on the port of the setting saurusws.master, opens MainActivity as the
 * launcher does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Iniciar {

    @Test
    fun iniciar() {
        val xServidor = ServidorMaster(URL(WebService.Url.retWsMaster("").url).port, Paths.get("stubs/servidor"))
        try {
            val xTela = abrirLoja()
            println("== " + xTela.binding.tvTitulo.text + " [" + xTela.binding.tvNomeConfiguracao.text + "]")
            if (xTela.binding.errovb.visibility == View.VISIBLE) println(xTela.binding.errovb.text)
            for (xItem in itens(xTela)) {
                println(xItem.binding.tvTituloAplicativo.text.toString() + " | " + xItem.binding.tvDescricao.text +
                    " | " + xItem.binding.btnInstalarOuAtualizar.text)
            }
        } finally {
            xServidor.parar()
        }
    }

    companion object {
        // A device starts the app in a new process: WorkManager is set up by the manifest's InitializationProvider
        fun novoProcesso() {
            // A real new process starts with every static reset. This resets only the WorkManager
            // and startup singletons, so other statics, such as ZensatoActivity.ProgressApp, carry
            // over.
            for (xCampo in listOf(WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance"),
                    WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance"),
                    AppInitializer::class.java.getDeclaredField("sInstance"))) {
                xCampo.isAccessible = true
                xCampo.set(null, null)
            }
            Robolectric.setupContentProvider(InitializationProvider::class.java, "br.com.zensato.saurusstore.androidx-startup")
        }

        fun abrirLoja(): MainActivity {
            novoProcesso()
            val xIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val xTela = Robolectric.buildActivity(MainActivity::class.java, xIntent).setup().get()
            aguardar { xTela.binding.pbBuscandoAplicativo.visibility == View.GONE }
            return xTela
        }

        fun itens(xTela: MainActivity): List<AplicativoAdapter.ItemAplicativo> {
            val xLista = xTela.binding.rvAplicativo
            xLista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            xLista.layout(0, 0, 480, 2000)
            return (0 until (xLista.adapter?.itemCount ?: 0)).map { xLista.findViewHolderForAdapterPosition(it) as AplicativoAdapter.ItemAplicativo }
        }

        // Runs the main looper until the condition holds (background tasks post their results to it)
        fun aguardar(xCondicao: () -> Boolean) {
            val xLimite = System.currentTimeMillis() + 15000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (xCondicao()) return
                if (System.currentTimeMillis() > xLimite) throw AssertionError("tempo esgotado")
                Thread.sleep(20)
            }
        }
    }
}
