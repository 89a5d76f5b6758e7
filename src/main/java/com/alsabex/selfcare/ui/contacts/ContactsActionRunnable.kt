/*
 * Runs one of several fixed UI actions chosen by actionId and casts the payload to the type that
 * action needs; a payload of another type throws ClassCastException. Ids 0 to 4 are handled
 * explicitly, and any other id falls to the last branch.
 */
package com.alsabex.selfcare.ui.contacts

import android.Manifest
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import logging.Logger
import app.dispatch.DispatchRunnable
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.DashboardFragment2
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.LegacyDashboardRunnable
import android.webkit.WebView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class ContactsActionRunnable(private val actionId:Int, private val payload:Any?):Runnable {

    override fun run() {
        when(actionId){
            0 ->{
                // Requests the contacts permission on the util's fragment with the same 7005 code
                // that ContactSyncUtil uses.
                val contactSyncUtil = payload as ContactSyncUtil
                Logger.tag("ContactSyncUtil").log("contact sync permission granted")
                contactSyncUtil.fragment.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 7005)
            }
            1 ->{
                (payload as AlertDialog).dismiss()
            }
            2 ->{
                val fragment = payload as DashboardFragment2
                // Replays the dashboard list's layout animation: its controller's animation, restarted.
                fragment.callbacks.homeList.layoutAnimation?.animation?.start()
            }
            3 ->{
                val activity = payload as LegacyDashboardActivity
                // Shows a logout confirmation whose yes and no buttons run the two given
                // runnables.
                val dialog = ErrorDialogs.createDialogWithActionsFromResources(activity, R.string.setting_logout, R.string.logout_message, DispatchRunnable(1, activity), LegacyDashboardRunnable(), R.string.yes, R.string.no)
                dialog.show()
            }
            4 ->{
                val view = payload as WebView
                // A javascript: URL runs the script in the page currently loaded, so that page
                // must define playVideo.
                view.loadUrl("javascript:playVideo()")
            }
            else -> MessageReceiptView.b(payload as TextView)
        }
    }
}
