/*
 * Robolectric tests for installing from the store list. The install button asks for a password in
 * a dialog; DownloadApk fetches an APK from the test server and starts the system installer;
 * ApkWorker empties the downloaded APKs from the cache. DownloadApk is an AsyncTask whose results
 * reach the screen through the main looper, so the tests poll with Iniciar.aguardar until an
 * activity starts or the task finishes.
 */
package br.com.zensato.saurusstore

import android.content.Intent
import android.os.AsyncTask
import android.os.Build

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import br.com.zensato.saurusstore.Utils.DownloadApk
import br.com.zensato.saurusstore.Workers.ApkWorker

import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class InstalarTest {
    @get:Rule
    val xServidor = Ambiente.Servidor()

    @Test
    fun senhaErradaOuCanceladaRecusa() {
        val xTela = Iniciar.abrirLoja()
        // Checked on the first item: a wrong password toasts "Senha inválida." and cancelling
        // toasts "Cancelado.". In both cases the button keeps its "INSTALAR" label.
        val xBotao = Iniciar.itens(xTela)[0].binding.btnInstalarOuAtualizar
        xBotao.performClick()
        Ambiente.responderDialogo("errada")
        assertEquals("Senha inválida.", ShadowToast.getTextOfLatestToast())
        xBotao.performClick()
        Ambiente.responderDialogo(null)
        assertEquals("Cancelado.", ShadowToast.getTextOfLatestToast())
        assertEquals("INSTALAR", xBotao.text.toString())
    }

    @Test
    fun baixaAbreOInstaladorEAgendaLimpeza() {
        val xTela = Iniciar.abrirLoja()
        val xItem = Iniciar.itens(xTela)[0]
        // The URL names a file the server serves from stubs/servidor/arquivos, so the bytes handed
        // to the installer can be compared with that file.
        val xApk = "http://" + xServidor.endereco + "/arquivos/saurusvenda_120.apk"
        DownloadApk(xTela, xItem, xApk, "").execute()
        Iniciar.aguardar { shadowOf(xTela).peekNextStartedActivity() != null }

        val xIntent = shadowOf(xTela).nextStartedActivity
        // At the default test SDK the APK reaches the installer as a content URI of the app's
        // provider authority, with the package-archive MIME type. Reading it back through the
        // content resolver shows the whole download arrived.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, xIntent.action)
        assertEquals("content", xIntent.data!!.scheme)
        assertEquals("br.com.zensato.saurusstore.provider", xIntent.data!!.authority)
        assertEquals("application/vnd.android.package-archive", xIntent.type)
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/servidor/arquivos/saurusvenda_120.apk")),
            xTela.contentResolver.openInputStream(xIntent.data!!)!!.readBytes())
        // While the installer is open the button reads "Instalando...", and a unique "deleteApk"
        // job waits in the queue.
        assertEquals("Instalando...", xItem.binding.btnInstalarOuAtualizar.text.toString())
        val xLimpeza = WorkManager.getInstance(xTela).getWorkInfosForUniqueWork("deleteApk").get()
        assertEquals(WorkInfo.State.ENQUEUED, xLimpeza.single().state)
    }

    @Test
    fun antesDoAndroid7AbreOApkBaixado() {
        val xTela = Iniciar.abrirLoja()
        val xSdk = Build.VERSION.SDK_INT
        // SDK_INT is static and shared by every test in the JVM, so it is restored in finally.
        // With M (Android 6) the installer gets ACTION_VIEW with a plain file path.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        try {
            DownloadApk(xTela, Iniciar.itens(xTela)[0], "http://" + xServidor.endereco + "/arquivos/saurusvenda_120.apk", "").execute()
            Iniciar.aguardar { shadowOf(xTela).peekNextStartedActivity() != null }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", xSdk)
        }
        val xIntent = shadowOf(xTela).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, xIntent.action)
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/servidor/arquivos/saurusvenda_120.apk")), File(xIntent.data!!.path!!).readBytes())
    }

    @Test
    fun apkQueOServidorNaoTemTerminaEmErro() {
        val xTela = Iniciar.abrirLoja()
        val xItem = Iniciar.itens(xTela)[0]
        val xTarefa = DownloadApk(xTela, xItem, "http://" + xServidor.endereco + "/arquivos/inexistente_9.apk", "")
        xTarefa.execute()
        // No activity starts on this path, so the test waits for the task itself to reach
        // FINISHED.
        Iniciar.aguardar { xTarefa.status == AsyncTask.Status.FINISHED }
        assertEquals("Url do App não está disponível para Download", ShadowToast.getTextOfLatestToast())
        assertEquals("Erro", xItem.binding.btnInstalarOuAtualizar.text.toString())
        assertEquals(null, shadowOf(xTela).peekNextStartedActivity())
    }

    @Test
    fun apkWorkerEsvaziaOCache() {
        // WorkManager is reset so the job runs on a freshly initialised instance; the worker must
        // delete the file placed in the external cache directory.
        Iniciar.novoProcesso()
        val xContexto = RuntimeEnvironment.getApplication()
        val xArquivo = File(xContexto.externalCacheDir, "saurusvenda_120.apk")
        xArquivo.writeText("apk")
        val xPedido = OneTimeWorkRequestBuilder<ApkWorker>().build()
        val xWm = WorkManager.getInstance(xContexto)
        xWm.enqueue(xPedido)
        Iniciar.aguardar { xWm.getWorkInfoById(xPedido.id).get().state == WorkInfo.State.SUCCEEDED }
        assertFalse(xArquivo.exists())
    }
}
