/*
 * Robolectric tests that pin the shared helper library to concrete inputs and outputs. They cover
 * number, date and text conversion; Brazilian document, phone, postal code, money and address
 * formatting; padding and alignment; check-digit validation; the GMT offset; device naming; and
 * the web-service password. Two tests open a real MainActivity through Iniciar.abrirLoja to
 * exercise the screen helpers (toast, loading dialog, opening another screen), sound playback and
 * callbacks. Those tests idle the main looper before asserting, because the effects appear only
 * after queued main-thread work has run.
 */
package br.com.zensato.saurusframework

import android.app.Activity
import android.content.ContextWrapper
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.util.Base64
import android.util.Pair
import android.widget.EditText
import android.widget.Toast

import br.com.zensato.saurusstore.Iniciar
import br.com.zensato.saurusstore.MainActivity

import java.io.Serializable
import java.util.TimeZone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaurusFrameworkTest {

    @Test
    fun converte() {
        val xTexto = "[{\"titulo\":\"Atualização\"}]"
        // Zip then unzip must give back the exact text, including accented characters and mixed \n
        // and \r\n line ends.
        assertEquals(xTexto, Converte.CUnZip(Converte.CZip(xTexto)))
        assertEquals("linha 1\nlinha 2\r\n", Converte.CUnZip(Converte.CZip("linha 1\nlinha 2\r\n")))
        // CInt keeps the leading digits and ignores surrounding spaces and trailing symbols. Text
        // with no leading number, and null, give 0.
        assertEquals(12, Converte.CInt("12%"))
        assertEquals(3, Converte.CInt(" 3x "))
        assertEquals(0, Converte.CInt("abc"))
        assertEquals(0, Converte.CInt(null as Any?))
        // CDouble reads Brazilian notation, where dots group thousands and the comma marks
        // decimals, so "1.234,56" is 1234.56. A lone dot as in "2.5" still reads as a decimal
        // point, and the R$ prefix and % sign are dropped.
        assertEquals(1234.56, Converte.CDouble("1.234,56"), 0.0)
        assertEquals(2.5, Converte.CDouble("2.5"), 0.0)
        assertEquals(12.5, Converte.CDouble("12,5%" as Any), 0.0)
        assertEquals(10.0, Converte.CDouble("R$ 10,00" as Any), 0.0)
        assertEquals(0.0, Converte.CDouble("abc"), 0.0)
        // CDecimal rounds rather than truncates: 1.23456 at 2 places gives 1.23, while "2,346"
        // gives 2.35.
        assertEquals(1.23, Converte.CDecimal(1.23456, 2), 0.0)
        assertEquals(2.35, Converte.CDecimal("2,346" as Any, 2), 0.0)
        // Only "true" counts among these strings ("sim" is false); for numbers, 1 is true and 0 is
        // false.
        assertTrue(Converte.CBool("true"))
        assertFalse(Converte.CBool("sim"))
        assertTrue(Converte.CBool(1))
        assertFalse(Converte.CBool(0))
        // Text the format cannot read gives null instead of throwing, and the nullable variant
        // passes null through.
        assertEquals("25/12/2024", Formatacao.Data.xDateFormat.format(Converte.CDate("25/12/2024", Formatacao.Data.xDateFormat)))
        assertNull(Converte.CDate("2024-12-25x", Formatacao.Data.xDateFormat))
        assertNull(Converte.CDateNullable(null, Formatacao.Data.xDateFormat))
    }

    @Test
    fun formatacao() {
        // The mask is chosen by digit count: 11 digits as CPF, 14 as CNPJ, and any other length
        // comes back unchanged.
        assertEquals("123.456.789-01", Formatacao.Documento.Formatar("12345678901"))
        assertEquals("12.345.678/0001-95", Formatacao.Documento.Formatar("12345678000195"))
        assertEquals("1234", Formatacao.Documento.Formatar("1234"))
        // Phone masks also go by length. 8 or 9 digits have no area code, 10 or 11 put a two-digit
        // area code in parentheses, and 12 or 13 add the +55 prefix. Nine-digit local numbers get
        // a five-digit first block.
        assertEquals(listOf("1234-5678", "91234-5678", "(11) 2345-6789", "(11) 91234-5678", "+55 (11) 2345-6789", "+55 (11) 91234-5678"),
            listOf("12345678", "912345678", "1123456789", "11912345678", "551123456789", "5511912345678").map { Formatacao.Telefone.Formatar(it) })
        assertEquals("01310-100", Formatacao.Cep.Formatar("01310100"))
        // Input uses a dot for decimals; output is R$ with dot thousands and two comma decimals.
        // The minus sign follows the symbol, so "-1234.5" becomes "R$ -1.234,50".
        assertEquals(listOf("R$ 1.234,50", "R$ 1.234.567,89", "R$ 12.345.678,90", "R$ 123.456.789,00", "R$ -1.234,50", "R$ 0,00", "R$ 9,90"),
            listOf("1234.5", "1234567.89", "12345678.9", "123456789", "-1234.5", "0", "9.9").map { Formatacao.Dinheiro.Formatar(it) })
        // Two decimals are shown only when the value has a fraction: "12.5" gives "12,50%" but
        // "12" gives "12%".
        assertEquals("12,50%", Formatacao.Percentual.Formatar("12.5"))
        assertEquals("12%", Formatacao.Percentual.Formatar("12"))
        // "1,5" with 3 decimals gives "1.500", with a dot before the three decimals.
        assertEquals("1.500", Formatacao.Quantidade.Formatar("1,5", 3))
        // The street and number are joined by a comma, the neighbourhood and city by " - ", and
        // the complement goes in parentheses. Empty or null parts are dropped together with their
        // separators.
        assertEquals("Rua A, 10 - Centro - Cidade (apto 2)", Formatacao.Endereco.Formatar("Rua A", "10", "Centro", "Cidade", "apto 2"))
        assertEquals("Rua A - Cidade", Formatacao.Endereco.Formatar("Rua A", "", null, "Cidade", ""))

        val xCampo = EditText(Iniciar.abrirLoja())
        xCampo.addTextChangedListener(Formatacao.Documento.Mascara(xCampo))
        // The mask is a text watcher, so a plain setText is enough to reformat the field.
        xCampo.setText("12345678901")
        assertEquals("123.456.789-01", xCampo.text.toString())
    }

    @Test
    fun alinhamento() {
        // Left alignment puts the text first, right alignment puts the fill first, and centre
        // splits the fill. With an odd gap ("ab" in 5) the extra fill goes to the right, giving
        // "-ab--".
        assertEquals("ab***", Alinhamento.AlinhaEsquerda("ab", "*", 5))
        assertEquals("   ab", Alinhamento.AlinhaDireita("ab", " ", 5))
        assertEquals("--ab--", Alinhamento.AlinhaCentro("ab", "-", 6))
        assertEquals("-ab--", Alinhamento.Alinha(Alinhamento.Orientacao.Centro, "ab", 5, "-"))
        // Text longer than the width is cut to its first characters, even for right alignment:
        // "abcdef" becomes "abc".
        assertEquals("abc", Alinhamento.AlinhaDireita("abcdef", "*", 3))
        // Each line is padded on its own, and a line longer than the width is first broken into
        // chunks of that width: "abcdef" at 4 becomes "abcd" and "..ef".
        assertEquals("ab..\ncd..", Alinhamento.AlinhamentoMultiLinhas(Alinhamento.Orientacao.Esquerda, "ab\ncd", 4, "."))
        assertEquals("abcd\n..ef", Alinhamento.AlinhamentoMultiLinhas(Alinhamento.Orientacao.Direita, "abcdef", 4, "."))
        assertEquals("a;b;c", Alinhamento.Aggregate(listOf("a", "b", "c"), ";"))
    }

    @Test
    fun util() {
        assertEquals("Acao E util", Util.Texto.RetiraAcentos("Ação É útil"))
        // The text is trimmed and stripped of accents, the newline becomes ";", and quotes, angle
        // brackets and ampersands are HTML-escaped.
        assertEquals("Maca;&#39;x&#39; &lt;b&gt; &amp;", Util.Texto.LimpaString(" Maçã\n'x' <b> & "))

        // Changing the last check digit makes each number fail. "11111111111" passes the CPF digit
        // arithmetic, so it is refused because all its digits are equal.
        assertTrue(Util.Validar.Cpf("52998224725"))
        assertFalse(Util.Validar.Cpf("52998224724"))
        assertFalse(Util.Validar.Cpf("11111111111"))
        assertTrue(Util.Validar.Cnpj("11222333000181"))
        assertFalse(Util.Validar.Cnpj("11222333000180"))
        assertTrue(Util.Validar.EAN13("4006381333931"))
        assertFalse(Util.Validar.EAN13("4006381333932"))

        // The default time zone is shared by the whole JVM, so it is restored in finally. Gmt
        // writes sign, hours and minutes; Kolkata covers a half-hour offset and UTC gives
        // "+00:00".
        val xFuso = TimeZone.getDefault()
        try {
            assertEquals(listOf("-03:00", "-10:00", "+00:00", "+09:00", "+10:00", "+05:30"),
                listOf("America/Sao_Paulo", "Pacific/Honolulu", "UTC", "Asia/Tokyo", "Australia/Brisbane", "Asia/Kolkata").map {
                    TimeZone.setDefault(TimeZone.getTimeZone(it))
                    Util.Data.Gmt()
                })
        } finally {
            TimeZone.setDefault(xFuso)
        }

        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-T500")
        // The manufacturer is capitalised and put before the model. When the model already starts
        // with the manufacturer, only the model is shown, capitalised.
        assertEquals("Samsung SM-T500", Util.Dispositivo.getNome())
        ShadowBuild.setModel("samsung galaxy")
        assertEquals("Samsung galaxy", Util.Dispositivo.getNome())

        // Decoded from Base64, the password is a fixed prefix, an @-marked number, then the given
        // text and number, all separated by pipes. With empty text and -1, the last two fields are
        // left off.
        val xSenha = String(Base64.decode(Util.Senhas.SenhaWebService("abc", 3), Base64.DEFAULT))
        assertTrue(xSenha, xSenha.matches(Regex("WEBSERVICE_SECRET_PLACEHOLDER\\|@\\d+\\|abc\\|3")))
        assertTrue(String(Base64.decode(Util.Senhas.SenhaWebService("", -1), Base64.DEFAULT)).matches(Regex("WEBSERVICE_SECRET_PLACEHOLDER\\|@\\d+")))
    }

    @Test
    fun zensatoActivity() {
        val xTela = Iniciar.abrirLoja()
        xTela.MakeToast("Olá", true)
        xTela.MakeToast("", false)
        shadowOf(Looper.getMainLooper()).idle()
        // The empty-text toast is never shown, so the long "Olá" toast stays the latest.
        assertEquals("Olá", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)

        xTela.LoadingMessage("Carregando")
        shadowOf(Looper.getMainLooper()).idle()
        // ProgressApp is a single static dialog shared by all screens.
        assertTrue(ZensatoActivity.ProgressApp.isShowing)
        xTela.HideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ZensatoActivity.ProgressApp.isShowing)

        // The pair becomes an intent extra and Direita selects the in-from-right enter animation.
        // The calling screen is finished after the new one starts.
        xTela.AbrirActivity(MainActivity::class.java, ZensatoActivity.TpTransicaoTela.Direita, 0, listOf(Pair<String, Serializable>("chave", "valor")))
        shadowOf(Looper.getMainLooper()).idle()
        val xIntent = shadowOf(xTela).nextStartedActivity
        assertEquals(MainActivity::class.java.name, xIntent.component!!.className)
        assertEquals("valor", xIntent.getStringExtra("chave"))
        assertEquals(R.anim.in_from_right, shadowOf(xTela).pendingTransitionEnterAnimationResourceId)
        assertTrue(xTela.isFinishing)

        // Back from a screen that finished, the toast, loading and keyboard work on the screen in front
        val xPrincipal = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        // A second MainActivity is created and destroyed after xPrincipal, so it was the last
        // screen built; the dialog must still end up on the resumed xPrincipal.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        xPrincipal.restart().resume()
        xPrincipal.get().LoadingMessage("Carregando")
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's context wraps the activity, so the check unwraps it to its base context.
        assertSame(xPrincipal.get(), (ZensatoActivity.ProgressApp.context as ContextWrapper).baseContext)
        assertTrue(ZensatoActivity.ProgressApp.isShowing)
    }

    @Test
    fun sonsECallbacks() {
        val xTela = Iniciar.abrirLoja()
        val xSons = Sons(xTela)
        xSons.PlaySongBotao()
        xSons.PlaySongErro()
        // soundPool is private, so it is read by reflection; the shadow then tells which raw
        // resources were played.
        val xPool = Sons::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(xSons) as SoundPool
        assertTrue(shadowOf(xPool).wasResourcePlayed(R.raw.clickbotao))
        assertTrue(shadowOf(xPool).wasResourcePlayed(R.raw.clickerro))

        val xRecebidos = mutableListOf<String>()
        val xEvento = object : CallBackEvent() {
            override fun <T> Metodo(nivelInfo: Int, valor: String, objeto: T) {
                xRecebidos.add("metodo $nivelInfo $valor $objeto ${Looper.myLooper() == Looper.getMainLooper()}")
            }
        }
        val xEventos = object : CallBackEvents() {
            override fun <T> Concluido(nivelInfo: Int, valor: String, objeto: T) {
                xRecebidos.add("concluido $valor ${Looper.myLooper() == Looper.getMainLooper()}")
            }
            override fun <T> EnviarMensagemTela(nivelInfo: Int, valor: String, objeto: T) {
                xRecebidos.add("tela $valor ${Looper.myLooper() == Looper.getMainLooper()}")
            }
        }
        // The calls come from a background thread, and each callback records whether it ran on the
        // main looper. Joining first and then idling runs the posted callbacks, and the expected
        // list shows they arrive in call order.
        val xTarefa = Thread {
            xEvento.CallMetodo(xTela as Activity, 1, "x", 5)
            xEventos.CallEnviarMensagemTela(xTela, 0, "y", null)
            xEventos.CallConcluido(xTela, 0, "z", null)
        }
        xTarefa.start()
        xTarefa.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("metodo 1 x 5 true", "tela y true", "concluido z true"), xRecebidos)
    }
}
