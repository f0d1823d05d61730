/*
 * Fixtures shared by the store tests. Tests declare Servidor as a @Rule, so each test starts its
 * own server before the screen opens and stops it afterwards. servidor can also start an extra
 * server on another folder and repoint the setting at it. instalar and responderDialogo work
 * through Robolectric's shadow package manager and its record of the latest dialog.
 */
package br.com.zensato.saurusstore

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import br.com.zensato.saurusws.ServidorMaster

import java.nio.file.Paths

import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The stand-in server on a free port, with the app's setting pointed at it; apps installed on the device;
// the open dialog's field answered (OK) or cancelled (null)
object Ambiente {
    class Servidor : ExternalResource() {
        /**
         * Set in before; reading endereco before the rule has run throws.
         */
        lateinit var xServidor: ServidorMaster
        val endereco get() = xServidor.endereco

        public override fun before() {
            xServidor = servidor()
        }

        public override fun after() {
            xServidor.parar()
        }
    }

    fun servidor(xPasta: String = "stubs/servidor"): ServidorMaster {
        // The master web-service setting becomes this server's wsMaster.asmx address, so any later
        // call to servidor repoints screens opened after it.
        val xServidor = ServidorMaster(0, Paths.get(xPasta))
        System.setProperty("saurusws.master", "http://" + xServidor.endereco + "/wsMaster.asmx")
        return xServidor
    }

    fun instalar(xPacote: String, xVersao: Int) {
        val xPm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Version 100 gives versionCode 100 and versionName "1.0.100". A launcher activity named
        // <package>.Principal is also registered, so the package appears as an installed,
        // launchable app.
        xPm.installPackage(PackageInfo().apply {
            packageName = xPacote
            versionCode = xVersao
            versionName = "1.0.$xVersao"
            applicationInfo = ApplicationInfo().apply { packageName = xPacote }
        })
        val xPrincipal = ComponentName(xPacote, "$xPacote.Principal")
        xPm.addActivityIfNotPresent(xPrincipal)
        xPm.addIntentFilterForActivity(xPrincipal, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Depth-first: returns the view itself if it is an EditText, otherwise the first field found
     * among a group's children in order, or null.
     */
    fun campo(xView: View): EditText? = xView as? EditText
        ?: (xView as? ViewGroup)?.let { xGrupo -> (0 until xGrupo.childCount).firstNotNullOfOrNull { campo(xGrupo.getChildAt(it)) } }

    fun responderDialogo(xTexto: String?) {
        // The latest dialog must be an AlertDialog holding a text field, or the cast or the !!
        // below fails.
        val xDialogo = ShadowDialog.getLatestDialog() as AlertDialog
        if (xTexto == null) {
            xDialogo.getButton(Dialog.BUTTON_NEGATIVE).performClick()
        } else {
            campo(xDialogo.window!!.decorView)!!.setText(xTexto)
            xDialogo.getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        // Runs the work the button click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
