/*
 * WorkManager background task that deletes the app's external cache directory and everything under
 * it, failing only if deletion throws.
 */
package br.com.zensato.saurusstore.Workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class ApkWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            // A null directory, such as when external storage is unavailable, skips deletion and
            // still reports success.
            context.externalCacheDir?.deleteRecursively()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
