/*
 * Dispatches a dialog button press on ACTION: 0 finishes the BillPDFViewActivity passed as
 * taskOrHandler, and any other value treats taskOrHandler as an ExploreFragment and opens this
 * app's system settings details page.
 */
package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alsabex.selfcare.v2.explore.view.ExploreFragment

/**
 * Handles a dialog click, either closing the bill PDF screen or opening the app's settings.
 */
class DialogActionListener(private val ACTION: Int, taskOrHandler: Any) :
    DialogInterface.OnClickListener {
    private val taskOrHandler: Any
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // taskOrHandler must have the type that ACTION's branch casts to, or the cast throws
        // ClassCastException.
        when (ACTION) {
            0 -> (taskOrHandler as BillPDFViewActivity).finish()
            else -> {
                val fragment: ExploreFragment =
                    taskOrHandler as ExploreFragment
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package URI built from the fragment's own package name points the settings
                // screen at this app.
                intent.data = Uri.fromParts(
                    "package", fragment
                        .requireContext()
                        .packageName, null
                )
                fragment.startActivity(intent)
            }
        }
    }

    init {
        this.taskOrHandler = taskOrHandler
    }
}
