/*
 * A dialog button listener that sends the user to this app's page in system settings, so the
 * splash activity receives the return under its phone-state request code.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsClickListener(private val context: Activity, private val splashActivity: SplashAnimationActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package name comes from context, while the launch goes through splashActivity.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        // Open this app's details page in the system settings and wait for the result
        splashActivity.startActivityForResult(intent, splashActivity.phoneStateRequestCode)
    }
}
