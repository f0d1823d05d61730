/*
 * Downloads an APK from a URL into the app's external cache and then hands the file to the system
 * package installer. onPreExecute disables the item's button. doInBackground streams the HTTP body
 * into outputFile and sets it back to null on any exception. onPostExecute reads outputFile to
 * choose between an install intent and an error toast. Along the way the button text on the shared
 * item binding moves from "Iniciando..." to "Instalando..." or "Erro".
 */
package br.com.zensato.saurusstore.Utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import br.com.zensato.saurusframework.ZensatoActivity
import br.com.zensato.saurusstore.Adapter.AplicativoAdapter
import br.com.zensato.saurusstore.Workers.ApkWorker
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

class DownloadApk(val xContext: ZensatoActivity?,
                  val xItem: AplicativoAdapter.ItemAplicativo,
                  val xUrl: String,
                  val xVersao: String?) : AsyncTask<Void, Void, Void>() {

    var apkStorage: File? = null
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * a null value there is the only signal of a failed download.
     */
    var outputFile: File? = null

    private val xFileName = xUrl.substring(xUrl.lastIndexOf('/'))

    override fun onPreExecute() {
        super.onPreExecute()

        // Disabling the button keeps the user from starting a second download of the same item
        // while this one runs.
        xContext?.runOnUiThread {
            xItem.binding.btnInstalarOuAtualizar.isEnabled = false
            xItem.binding.btnInstalarOuAtualizar.text = "Iniciando..."
        }
    }

    override fun onPostExecute(result: Void?) {
        try {
            if (outputFile != null) {
                val verificarArmazenadoReq = OneTimeWorkRequestBuilder<ApkWorker>()
                    .setInitialDelay(1, TimeUnit.MINUTES)
                    .build()
                // With KEEP, a pending "deleteApk" request makes this one be dropped, so several
                // downloads in a row leave only one delayed job queued.
                WorkManager.getInstance(xContext!!).enqueueUniqueWork("deleteApk", ExistingWorkPolicy.KEEP,verificarArmazenadoReq)

                // Mantém apenas os dígitos do nome do arquivo para comparar com a versão
                val versaoFileName = xFileName.replace("\\D+".toRegex(), "")

                // The installer starts only when the version string lacks the file name's digits.
                // For example, xVersao "123" with "/loja-1.2.3.apk" (digits "123") skips
                // installation. A null xVersao throws and ends in the outer catch.
                if (!xVersao!!.contains(versaoFileName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // takeIf yields null for a missing path or a directory. The else branch
                        // then throws, and the outer catch reports the message.
                        val fileApp : File? = outputFile!!.takeIf { it.isFile }

                        if (fileApp != null) {

                            val contentUri: Uri = FileProvider.getUriForFile(xContext, "br.com.zensato.saurusstore.provider", fileApp)

                            val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                            // Gives the installer temporary read access to the content URI, which
                            // it could not open otherwise.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                            try {
                                xContext.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                xContext.MakeToast("Nenhuma aplicação encontrada para Instalar o App.", true)

                                xContext.runOnUiThread {
                                    xItem.binding.btnInstalarOuAtualizar.text = "Erro"
                                }
                            }
                        }
                        else
                            throw Exception("Aplicativo não encontrado.")
                    }
                    else
                    {
                        val intent = Intent(Intent.ACTION_VIEW)


                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // Below API 24 a plain file URI is accepted, so no provider or permission
                        // flag is needed.
                        intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive")
                        xContext.startActivityForResult(intent, 200)
                    }
                }
            } else {
                xContext?.runOnUiThread {
                    xItem.binding.btnInstalarOuAtualizar.text = "Erro"
                }

                xContext!!.MakeToast("Erro ao instalar o App. Tente novamente mais tarde.", true)
            }
        } catch (e: Exception) {
            xContext?.runOnUiThread {
                xItem.binding.btnInstalarOuAtualizar.text = "Erro"
            }

            xContext!!.MakeToast("Erro ao instalar o App. Detalhe: " + e.message, true)
        }

        super.onPostExecute(result)
    }

    /**
     * Runs off the main thread, so every button change is posted through runOnUiThread.
     */
    override fun doInBackground(vararg params: Void?): Void? {
        try {
            val url = URL(xUrl)
            val conexao = url.openConnection() as HttpURLConnection
            conexao.requestMethod = "GET"
            conexao.connect()

            if (conexao.responseCode != HttpURLConnection.HTTP_OK) {
                xContext?.runOnUiThread {
                    xItem.binding.btnInstalarOuAtualizar.text = "Erro"
                }

                xContext!!.MakeToast("Url do App não está disponível para Download", true)
                conexao.disconnect()
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no
                // install or error handling runs for this path.
                cancel(false)
                return null
            }

            // externalCacheDir is null when external storage is unavailable. The following !! then
            // throws, and the catch below nulls outputFile.
            apkStorage = xContext?.externalCacheDir

            if (!apkStorage!!.exists())
                apkStorage!!.mkdir()

            outputFile = File(apkStorage, xFileName)

            if (!outputFile!!.exists())
                outputFile!!.createNewFile()

            // Copies in 1024-byte chunks until read returns -1. The use blocks close both streams
            // even when a read or write throws.
            FileOutputStream(outputFile).use { fos ->
                conexao.inputStream.use { inputStream ->
                    val buffer = ByteArray(1024)
                    var lidos = inputStream.read(buffer)
                    while (lidos != -1) {
                        fos.write(buffer, 0, lidos)
                        lidos = inputStream.read(buffer)
                    }
                }
            }

            xContext?.runOnUiThread {
                xItem.binding.btnInstalarOuAtualizar.text = "Instalando..."
            }
        } catch (e: Exception) {
            // Any network, I/O or null-directory failure ends here, which makes onPostExecute show
            // the generic error toast.
            outputFile = null
        }
        return null
    }

    inner class CheckForSDCard {
        /**
         * True only when external storage reports MEDIA_MOUNTED; read-only or removed states give
         * false.
         */
        val isSDCardPresent: Boolean
            get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }
}
