/*
 * Reacts to a dialog button by opening one of two system settings screens: the app's details page,
 * or the overlay permission page for a package.
 */
package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity

class WebViewDialogClickListener internal constructor(private val which: Int, private val param1: Any, private val param2: Any)
        : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Branches on the value fixed at construction, not on the clicked button; any value other
        // than 0 takes the overlay branch, so param1 must then be a String and param2 the
        // dashboard activity, or the casts throw.
        when (this.which) {
            0 -> {
                val context: Context = param1 as Context
                with(param2 as WebViewFragment) {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", context.packageName, null)
                    })
                }
            }
            else -> {
                val packageName: String = param1 as String
                with(param2 as LegacyDashboardActivity) {
                    // Started for a result, so the activity's result callback receives request
                    // code 713 when the user returns from settings.
                    startActivityForResult(
                            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:$packageName")),
                            713)
                }
            }
        }
    }
}
