/*
 * Stateless static helpers for Android tasks: notification status, loading asset bitmaps,
 * snapshotting a view into a shareable Uri, sending that Uri to another app, checking permissions,
 * recording the build version in analytics, and showing toasts. The helpers do not call one
 * another, except that lacksPermissions builds on hasAllPermissions.
 */
package app.util

import analytics.AnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.compose.ui.graphics.BitmapNotificationViewHelper
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.util.ImageUtils
import java.io.InputStream
import androidx.core.app.NotificationManagerCompat

object AndroidUtils {

    /**
     * Returns false on Android O and later when the fallback channel's importance is NONE, even if
     * app-level notifications are on. A null channel does not block.
     */
    @JvmStatic
    fun areNotificationsEnabled(activity: FragmentActivity): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(activity)
        val pushEnabled = notificationManagerCompat.areNotificationsEnabled()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationGroup = BitmapNotificationViewHelper.getFallbackChannel(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            if (notificationGroup?.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
        }

        return pushEnabled
    }

    /**
     * Returns null when the asset is missing or cannot be decoded; exceptions are swallowed, and
     * the stream is closed in finally.
     */
    @JvmStatic
    fun loadAssetBitmap(context: Context, path: String): Bitmap? {
        var istr: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            istr = context.assets.open(path)
            bitmap = BitmapFactory.decodeStream(istr)
        } catch (ignored: Exception) {
        } finally {
            if (istr != null) {
                try {
                    istr.close()
                } catch (ignored: Exception) {
                }
            }
        }
        return bitmap
    }

    @JvmStatic
    fun saveViewToUri(context: Context?, view: View): Uri {
        // The drawing cache is switched on just long enough to create a bitmap from the view's
        // rendered content.
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return ImageUtils.getUriFromBitmap2(context, bitmap, "instagram_story_sharing.jpg")
    }

    @JvmStatic
    fun hasAllPermissions(context: Context, vararg permissions: String) = permissions.all {
        androidx.core.content.ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True when any of the permissions is not granted, or when there is no context to ask.
     */
    @JvmStatic
    fun lacksPermissions(context: Context?, vararg permissions: String) =
        context == null || !hasAllPermissions(context, *permissions)

    @JvmStatic
    fun logBuildVersion(context: Context) {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // On P and later the long version code is cut to an Int; older versions read versionCode
        // directly. Either way the value is stored as a string user property.
        val version = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(pInfo).toInt() else pInfo.versionCode).toString()

        AnalyticsTracker.firebaseAnalytics.setUserProperty("build_version_code", version)
    }

    @JvmStatic
    fun shareToInstagram(context: Context?, uri: Uri) {
        // A null context does nothing. The intent lets the target app read the Uri, and
        // startActivity throws if no activity can handle it.
        context?.let {
            val intent = Intent(Intent.ACTION_SEND)
                .setPackage("com.instagram.android")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .setType("image/*")
            intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(intent)
        }

    }

    /**
     * All four toast helpers show LENGTH_LONG whatever their names say; two take a string resource
     * id and two take literal text.
     */
    @JvmStatic
    fun showToastResource(resource: Int, context: Context) {
        Toast.makeText(context, resource, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showToast(context: Context?, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showLongToast(resource: Int, context: Context) {
        Toast.makeText(context, resource, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showToastMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
