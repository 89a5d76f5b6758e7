/*
 * Wraps one request as a Callable so TimeLimitedBitmapDownloader can submit it to an executor.
 * call runs the owner's delegate on that worker thread.
 */
package clevertap.bitmap

import com.clevertap.android.sdk.network.DownloadedBitmap
import java.util.concurrent.Callable

class DownloadTask(
    val owner: TimeLimitedBitmapDownloader,
    val request: BitmapDownloadRequest
) : Callable<DownloadedBitmap> {
    override fun call(): DownloadedBitmap {
        return owner.delegate.download(request)
    }

}
