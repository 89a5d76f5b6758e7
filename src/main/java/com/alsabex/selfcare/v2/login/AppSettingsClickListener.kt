/*
 * Dialog button handler that opens the system app-details settings screen for this app, started
 * from the given fragment.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsClickListener(
    private val context: Context,
    private val fragment: WebSignUpFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package-scheme URI carrying this app's package name tells the settings screen which
        // app to show.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        fragment.startActivity(intent)
    }
}
