package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat

object ContextUtils {
    /**
     * Opens [link] in the app that handles it, e.g. the browser; an empty link opens nothing.
     */
    @JvmStatic
    fun openLink(link: String?, context: Context) {
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * True when every one of [permissions] is granted to the app.
 */
fun Context.hasAllPermissions(vararg permissions: String): Boolean =
    AndroidUtils.hasAllPermissions(this, *permissions)
