/*
 * Robolectric tests for the store's update side. The terminal model entered through the menu
 * dialog is saved in default SharedPreferences and shown on reopened screens, and opening the
 * screen keeps a single "UpdatesWorker" unique job. UpdatesWorker posts one notification per new
 * app version for the saved model. verificarAtualizacoes runs the worker and returns how many
 * notifications that run left.
 */
package br.com.zensato.saurusstore

import android.app.NotificationManager
import android.content.Context
import android.os.AsyncTask
import android.preference.PreferenceManager

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import br.com.zensato.saurusstore.Workers.UpdatesWorker

import java.util.concurrent.CountDownLatch

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AtualizacoesTest {
    @get:Rule
    val xServidor = Ambiente.Servidor()
    val xContexto: Context get() = RuntimeEnvironment.getApplication()
    val xNotificacoes: NotificationManager get() = xContexto.getSystemService(NotificationManager::class.java)!!

    @Test
    fun modeloDoMenuGuardadoEMostrado() {
        val xTela = Iniciar.abrirLoja()
        xTela.binding.ivBtnMenu.performClick()
        Ambiente.responderDialogo("A920")
        assertEquals("A920", PreferenceManager.getDefaultSharedPreferences(xContexto).getString("modeloTerminal", ""))
        assertEquals("A920", xTela.binding.tvNomeConfiguracao.text.toString())
        // A newly opened screen reads the stored model back.
        assertEquals("A920", Iniciar.abrirLoja().binding.tvNomeConfiguracao.text.toString())
    }

    @Test
    fun telaAgendaAVerificacaoPeriodicaUmaVez() {
        // Both opens leave one entry under the unique name with the same id, so the second open
        // keeps the existing work instead of replacing it.
        val xId = WorkManager.getInstance(Iniciar.abrirLoja()).getWorkInfosForUniqueWork("UpdatesWorker").get().single().id
        val xAgendados = WorkManager.getInstance(Iniciar.abrirLoja()).getWorkInfosForUniqueWork("UpdatesWorker").get()
        assertEquals(xId, xAgendados.single().id)
    }

    // Runs UpdatesWorker through WorkManager and waits for the catalog check that it starts
    fun verificarAtualizacoes(xModelo: String): Int {
        // commit writes synchronously before the worker starts. Cancelling all notifications first
        // makes the returned count cover only this run.
        PreferenceManager.getDefaultSharedPreferences(xContexto).edit().putString("modeloTerminal", xModelo).commit()
        xNotificacoes.cancelAll()
        val xPedido = OneTimeWorkRequestBuilder<UpdatesWorker>().build()
        val xWm = WorkManager.getInstance(xContexto)
        xWm.enqueue(xPedido)
        Iniciar.aguardar { xWm.getWorkInfoById(xPedido.id).get().state == WorkInfo.State.SUCCEEDED }
        // The check runs on AsyncTask's serial executor, so once this latch task has run, every
        // task queued before it has finished.
        val xFim = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { xFim.countDown() }
        xFim.await()
        return shadowOf(xNotificacoes).allNotifications.size
    }

    @Test
    fun notificaUmaVezCadaVersaoNovaDoModelo() {
        // Trace: with estoque 35 installed, model A920 gives 0. After venda 100 is installed,
        // model XYZ still gives 0, A920 gives 1, and a repeat check for A920 gives 0 because that
        // version was already notified.
        Iniciar.novoProcesso()
        Ambiente.instalar("br.com.zensato.saurusestoque", 35)
        assertEquals(0, verificarAtualizacoes("A920"))
        Ambiente.instalar("br.com.zensato.saurusvenda", 100)
        assertEquals(0, verificarAtualizacoes("XYZ"))
        assertEquals(1, verificarAtualizacoes("A920"))

        val xNotificacao = shadowOf(xNotificacoes).allNotifications.single()
        assertEquals("Atualização disponível", shadowOf(xNotificacao).contentTitle.toString())
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(xNotificacao.contentIntent).savedIntent.component!!.className)
        assertEquals(0, verificarAtualizacoes("A920"))
    }
}
