/*
 * Holds the views, model and dialog reference for an account accessibility popup, and supplies a
 * card update callback for the card update screen. A submitted result is posted to the main thread
 * after 300 ms as a DialogRunnable with code 1, while a finished signal only dismisses the stored
 * dialog, if any.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.api.model.account.AccountAccessibilityModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import app.dispatch.DialogRunnable

@Deprecated("")
class AccountAccessibilityDialog : ImageDialog() {
    internal var context: Context? = null
    /**
     * Must be assigned before its first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var views: AccountAccessibilityViewHolder
    internal var accessibilityModel: AccountAccessibilityModel? = null
    internal var view: View? = null
    internal var dialog: Dialog? = null

    private val handler = Handler(Looper.getMainLooper())

    internal val callback = object: CreditCardUpdateActivity.CardUpdateCallback {
        override fun onSubmitted(accessibilityStatus: String?, accessibilityMessage: String?) {
            handler.postDelayed(DialogRunnable(1, this@AccountAccessibilityDialog, accessibilityStatus, accessibilityMessage), 300L)
        }

        override fun onFinished() {
            dialog?.dismiss()
        }
    }

    /**
     * Looks up the five views once; each id must exist in the inflated layout, since a missing one
     * fails the non-null property.
     */
    class AccountAccessibilityViewHolder(v: View) {
        val accessibilityHeader: TextView = v.findViewById(R.id.account_accessibility_header)
        val accessibilityImage: ImageView = v.findViewById(R.id.account_accessibility_image)
        val accessibilityButton: TextView = v.findViewById(R.id.account_accessibility_button)
        val accessibilityMessage: TextView = v.findViewById(R.id.account_accessibility_message)
        val closeButton: ImageView = v.findViewById(R.id.close_button)
    }
}
