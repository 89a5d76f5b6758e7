/*
 * Adds an optional time limit around another Downloader. With no instanceConfig, or a limit of -1,
 * it calls the delegate on the caller's thread and returns that result unchanged. Otherwise it
 * submits a DownloadTask to the config's executor and waits at most the limit. A timeout or any
 * other exception cancels the task and yields DOWNLOAD_FAILED. Only this timed path passes its
 * result through BitmapUtils.withFallbackIcon.
 */
package clevertap.bitmap

import com.clevertap.android.sdk.a_2
import com.clevertap.android.sdk.network.DownloadedBitmap
import sdk.BitmapUtils
import task.TaskExecutors
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class TimeLimitedBitmapDownloader(
    delegate: BitmapDownloadHandler
) : Downloader {

    /**
     * Typed as Downloader and read by DownloadTask through owner.delegate when the download runs
     * on the executor thread.
     */
    val delegate: Downloader = delegate

    override fun download(request : BitmapDownloadRequest): DownloadedBitmap {
        a_2.g()

        val timeoutMs = request.downloadTimeLimitInMillis
        var bmp: DownloadedBitmap? = null
        val task = request
            .instanceConfig
            ?.takeUnless { timeoutMs == -1L }
            ?.let { TaskExecutors.forConfig(it).newTask() }

        if (task == null) {
            a_2.g()
            a_2.g()
            return delegate.download(request)
        }

        val callable = DownloadTask(this, request)
        val executor = task.executor
        // The executor must be an ExecutorService because submit is needed to get a Future for the
        // timed get below.
        if (executor !is ExecutorService) throw UnsupportedOperationException("Can't use this method without ExecutorService, Use Execute alternatively ")

        var future: Future<DownloadedBitmap>? = null
        try {
            future = executor.submit(callable)
            // Example: with timeoutMs 5000 and a download taking longer, get throws
            // TimeoutException, bmp stays null, and the fallback wrapper below receives
            // DOWNLOAD_FAILED.
            bmp = future.get(timeoutMs, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            if (future != null && !future.isCancelled)
                // Passing true interrupts the worker thread still running the delegate download.
                future.cancel(true)
            a_2.g()
        }

        return BitmapUtils.withFallbackIcon(
            request.fallbackToAppIcon,
            request.context,
            bmp ?: DownloadedBitmap(
                null,
                DownloadedBitmap.Status.DOWNLOAD_FAILED,
                -1L,
                null
            )
        )
    }

}
