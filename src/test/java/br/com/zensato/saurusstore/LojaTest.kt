/*
 * Robolectric tests for the store screen as it loads the catalog from the test server. They cover
 * the error shown when no server answers and each listed app matched against the installed
 * versions. They also cover the refresh and back buttons and the server's own text for an unknown
 * store. Each test opens MainActivity through Iniciar.abrirLoja, which returns once the progress
 * bar is gone.
 */
package br.com.zensato.saurusstore

import android.graphics.drawable.GradientDrawable
import android.view.View

import java.net.ServerSocket
import java.nio.file.Files

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LojaTest {
    @get:Rule
    val xServidor = Ambiente.Servidor()

    @Test
    fun semServidorMostraErro() {
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so the screen's request fails.
        val xPorta = ServerSocket(0).use { it.localPort }
        System.setProperty("saurusws.master", "http://127.0.0.1:$xPorta/wsMaster.asmx")
        val xTela = Iniciar.abrirLoja()
        assertEquals(View.VISIBLE, xTela.binding.errovb.visibility)
        assertTrue(xTela.binding.errovb.text.startsWith("Erro ao consultar a licença de uso. Detalhe: "))
    }

    @Test
    fun listaCadaAplicativoContraOsInstalados() {
        // Trace: venda 100 and estoque 35 are installed and pedido is not. The labels come out
        // ATUALIZAR, ATUALIZADO and INSTALAR; only the middle button is disabled, and each state
        // has its own background colour.
        Ambiente.instalar("br.com.zensato.saurusvenda", 100)
        Ambiente.instalar("br.com.zensato.saurusestoque", 35)
        val xTela = Iniciar.abrirLoja()
        assertEquals("Aplicativos Recebidos", xTela.binding.tvSincronizarDados.text.toString())

        val xItens = Iniciar.itens(xTela).map { it.binding }
        assertEquals(listOf("Saurus Venda", "Saurus Estoque", "Saurus Pedido"), xItens.map { it.tvTituloAplicativo.text.toString() })
        assertEquals(listOf("ATUALIZAR", "ATUALIZADO", "INSTALAR"), xItens.map { it.btnInstalarOuAtualizar.text.toString() })
        assertEquals(listOf(true, false, true), xItens.map { it.btnInstalarOuAtualizar.isEnabled })
        assertEquals(listOf(0xFF1565C0, 0xFF9E9E9E, 0xFF2E7D32).map { it.toInt() },
            xItens.map { (it.btnInstalarOuAtualizar.background as GradientDrawable).color!!.defaultColor })
        // The description joins the catalog text with the installed versionName and versionCode,
        // as set by Ambiente.instalar; apps that are not installed show only the catalog text.
        assertEquals("Frente de caixa - Atual: 1.0.100 (100)", xItens[0].tvDescricao.text.toString())
        assertEquals("Pedidos de venda", xItens[2].tvDescricao.text.toString())
        // Icons load in the background, so the test waits until every image is set.
        Iniciar.aguardar { xItens.all { it.imgAplicativo.drawable != null } }
    }

    @Test
    fun atualizarCarregaDeNovoEVoltarFecha() {
        val xTela = Iniciar.abrirLoja()
        val xAnterior = xTela.binding.rvAplicativo.adapter
        xTela.binding.ivAtualizar.performClick()
        // Refresh shows the progress bar at once and, when the load ends, puts in a new adapter
        // with the same three items.
        assertEquals(View.VISIBLE, xTela.binding.pbBuscandoAplicativo.visibility)
        Iniciar.aguardar { xTela.binding.pbBuscandoAplicativo.visibility == View.GONE }
        assertNotSame(xAnterior, xTela.binding.rvAplicativo.adapter)
        assertEquals(3, xTela.binding.rvAplicativo.adapter!!.itemCount)

        xTela.binding.llVoltar.performClick()
        assertTrue(xTela.isFinishing)
    }

    @Test
    fun lojaDesconhecidaMostraTextoDoServidor() {
        // servidor repoints the setting at this second server, whose empty folder has no catalog.
        // Its text is shown as sent and no adapter is set. It is stopped in finally because the
        // rule stops only its own server.
        val xSemCatalogo = Ambiente.servidor(Files.createTempDirectory("vazio").toString())
        try {
            val xTela = Iniciar.abrirLoja()
            assertEquals("Loja não encontrada: padraosaurus", xTela.binding.errovb.text.toString())
            assertNull(xTela.binding.rvAplicativo.adapter)
        } finally {
            xSemCatalogo.parar()
        }
    }
}
