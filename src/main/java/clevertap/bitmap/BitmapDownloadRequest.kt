/*
 * Bundles the inputs for one bitmap download. A downloadTimeLimitInMillis of -1 makes
 * TimeLimitedBitmapDownloader skip its timed path.
 */
package clevertap.bitmap

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

data class BitmapDownloadRequest(
    var bitmapPath: String?,
    val fallbackToAppIcon: Boolean = false,
    val context: Context? = null,
    val instanceConfig: CleverTapInstanceConfig? = null,
    val downloadTimeLimitInMillis: Long = -1,
    val downloadSizeLimitInBytes: Int = -1
)
