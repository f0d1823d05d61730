package br.com.zensato.saurusstore

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

import br.com.zensato.saurusws.ServidorMaster

import java.nio.file.Paths

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The stand-in server on a free port, with the app's setting pointed at it; apps installed on the device
object Ambiente {
    fun servidor(xPasta: String = "stubs/servidor"): ServidorMaster {
        val xServidor = ServidorMaster(0, Paths.get(xPasta))
        System.setProperty("saurusws.master", "http://" + xServidor.endereco + "/wsMaster.asmx")
        return xServidor
    }

    fun instalar(xPacote: String, xVersao: Int) {
        val xPm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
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
}
