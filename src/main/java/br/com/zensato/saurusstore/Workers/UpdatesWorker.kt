/*
 * Checks for updates to installed apps in the background and posts one notification when a newer
 * version is found. doWork loads the default preferences into xPreferencia and then runs
 * handleActionCheckUpdate. That method asks the web service for the app list. Its callback keeps
 * only the apps tagged for this terminal model and compares each listed version with the installed
 * one. The same preferences hold the terminal model and, for each app id, the last version already
 * announced.
 */
package br.com.zensato.saurusstore.Workers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import br.com.zensato.saurusframework.CallBackEvents
import br.com.zensato.saurusframework.Converte
import br.com.zensato.saurusframework.Util
import br.com.zensato.saurusstore.MainActivity
import br.com.zensato.saurusstore.Models.Aplicativo
import br.com.zensato.saurusstore.R
import br.com.zensato.saurusstore.Services.Comunicacao
import br.com.zensato.saurusws.WebService

class UpdatesWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    /**
     * Assigned in doWork. Anything that calls handleActionCheckUpdate or GetModeloTerminal before
     * doWork runs throws, because the lateinit field is still unset.
     */
    lateinit var xPreferencia: SharedPreferences

    fun handleActionCheckUpdate()
    {

        // With no connection, the check ends before any request is made.
        if (!Util.Dispositivo.isConnectInternet(appContext)) return

        var url = WebService.Url.retWsMaster("retListaAplicativos")

        Comunicacao.RetVersoes(appContext,url,object : CallBackEvents(){
            override fun <T> Concluido(recebimento: Int, ret: String, retObject : T)
            {
                    // A result code of 1 ends the check with no comparison and no notification.
                    if(recebimento == 1) return
                    try
                    {
                        val listaApps = appContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

                        // Each entry is read as fields split by ';'. The first field is the
                        // installed version and the last field is the app id. For example,
                        // "12;x;abc" is version 12 of app abc.
                        val listaMeta = br.com.zensato.saurusstore.Utils.Util.Registro_RetornaAplicativos(listaApps,appContext)

                        // If the result is not a list, the cast throws, and the catch below logs
                        // the error.
                        val listaAplicativo = retObject as List<Aplicativo>


                        val listaAplicativoFinal = ArrayList<Aplicativo>()


                        for (item in listaAplicativo)
                        {


                            // Apps whose tags do not contain the stored terminal model are
                            // skipped. If no model is stored, every app is skipped.
                            if (!BuscarModeloTerminal(item.tags)) continue


                            listaAplicativoFinal.add(item)


                        }





                        if(!listaAplicativoFinal.any()) return


                        var notificar : Boolean = false

                        val listaAtt = ArrayList<String>()
                        for(item in listaAplicativoFinal)
                        {

                            for (meta in listaMeta)
                            {

                                if(meta.substringAfterLast(";") == item.id)
                                {

                                    // version number taken from the digits of the apk file name
                                    var versaoApk = item.apk.substring(item.apk.lastIndexOf('/'))
                                    // Only the digits after the last '/' count. For example,
                                    // "/apps/loja_v1.2.3.apk" gives "123".
                                    versaoApk = versaoApk.replace("\\D+".toRegex(), "")

                                    var instalado = meta.split(";")
                                    if(Converte.CInt(versaoApk) > Converte.CInt(instalado[0]))
                                    {
                                        // The stored value is the highest version already
                                        // announced for this app id, so each new version notifies
                                        // only once. With 123 stored, a remote 123 stays silent,
                                        // while 124 notifies and stores 124.
                                        if (xPreferencia.getInt(item.id,0) < Converte.CInt(versaoApk))
                                        {
                                            xPreferencia.edit().putInt(item.id, Converte.CInt(versaoApk)).apply()
                                            listaAtt.add(item.titulo + " versão (" + (instalado[0]) + ")")
                                            notificar = true
                                        }


                                    }

                                }
                            }

                        }
                        if (notificar)
                        {
                            // From Android 8 on, a notification needs an existing channel. This
                            // channel id matches the one given to the builder below.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                var channel = NotificationChannel("1231231", "Notificacao Zensato" , NotificationManager.IMPORTANCE_DEFAULT)
                                channel.setDescription("Notificacoes de atualizacoes da zensato");
                                val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.createNotificationChannel(channel);
                            }
                            var intent = Intent(appContext, MainActivity::class.java)
                            // Tapping the notification opens MainActivity in a fresh task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            var pendingIntent = PendingIntent.getActivity(appContext,0,intent,PendingIntent.FLAG_UPDATE_CURRENT)
                            val uiNotification =
                                NotificationCompat.Builder(appContext, "1231231")
                                    .setContentTitle("Atualização disponível")
                                    .setSmallIcon(R.drawable.ic_logo)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setContentText(appContext.getString(R.string.atualizacoes))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(pendingIntent)
                                    .build()


                            val notificationManager = NotificationManagerCompat.from(appContext);
                            // The id is the same on every run, so a new notification replaces the
                            // earlier one instead of stacking.
                            notificationManager.notify(Converte.CInt("1231231"), uiNotification )
                        }
                    }
                    catch (ex : Exception)
                    {
                        // Any failure in the comparison or the notification is only logged. doWork
                        // still reports success.
                        Log.e("ZensatoStore", "Erro ao verificar atualizações", ex)
                    }

            }

            override fun <T> EnviarMensagemTela(recebimento: Int, ret: String, retObject: T) {

            }

        }).execute()

    }

    /**
     * Returns success no matter what the check finds or whether it fails.
     */
    override fun doWork(): Result {
        Log.i("ZensatoStore","DoWork")

        xPreferencia = PreferenceManager.getDefaultSharedPreferences(appContext)
        handleActionCheckUpdate()
        return Result.success()

    }

    /**
     * The model must be non-empty and appear as a substring of the tags. For example, model "A9"
     * matches tags "A90,B2". An exception gives false.
     */
    fun BuscarModeloTerminal(xModeloTerminal:String) : Boolean {
        return try {
            val xModelo = GetModeloTerminal()
            if (xModelo == "") false else xModeloTerminal.contains(xModelo)
        } catch (ex: Exception) {
            false
        }
    }

    fun GetModeloTerminal(): String {
        // A missing key or a null value both become "".
        return xPreferencia.getString("modeloTerminal","") ?: ""
    }
}
