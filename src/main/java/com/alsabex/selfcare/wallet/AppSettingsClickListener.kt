/*
 * Dialog button handler that opens the system app details settings screen for this app's own
 * package, started through the wallet fragment, so a refused permission can be granted there.
 */
package com.alsabex.selfcare.wallet

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class AppSettingsClickListener(
    private val context: Context,
    private val fragment: WalletDashboardFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val packageUri = Uri.fromParts("package", context.packageName, null)
        fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
    }
}
