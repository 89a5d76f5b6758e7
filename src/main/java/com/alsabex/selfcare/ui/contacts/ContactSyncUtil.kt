/*
 * Reads the device contacts for a fragment once READ_CONTACTS is held, and otherwise asks for that
 * permission. With permission, syncContact shows a progress dialog while the fragment is added and
 * starts the load on an IO coroutine. syncContactTask then switches to the main thread, closes
 * that dialog and hands the list to the callback. Without permission it either shows an
 * explanation dialog whose Continue button requests the permission, or requests it directly. Every
 * request goes through the fragment with code 7005, so the answer arrives in the fragment's
 * permission result.
 */
package com.alsabex.selfcare.ui.contacts

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.ui.contacts.task.ContactLoader
import com.alsabex.selfcare.util.ErrorDialogs
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import androidx.core.app.ActivityCompat

/**
 * The activity is needed for the rationale check and the content resolver; a null context makes
 * syncContact do nothing.
 */
class ContactSyncUtil(
    private val activity: Activity?,
    private val context: Context?,
    val fragment: Fragment,
    private val listener: ContactSyncCallback?
) {

    /**
     * Holds at most one dialog; syncContactTask dismisses and clears it.
     */
    var progressDialog: ProgressDialog? = null

    fun syncContact() {
        context?.let {
            when (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS)) {
                PackageManager.PERMISSION_GRANTED -> {
                    // A fresh scope is built on each call, and its job has no parent, so nothing
                    // in this class cancels a running load.
                    val scope = CoroutineScope(Dispatchers.IO + Job(null))
                    if (fragment.isAdded) {
                        // The != true check treats a null dialog as not showing, so a new one is
                        // created after the last was cleared; a visible one is kept, so repeated
                        // calls do not stack dialogs.
                        if (progressDialog?.isShowing != true) {
                            progressDialog = ErrorDialogs.createProgressDialog(
                                    it,
                                    R.string.progress_contacts_sync_title,
                                    R.string.progress_contacts_sync_msg
                            ).apply { show() }
                        }
                    }
                    // The load starts whether or not the fragment is added; only the dialog
                    // depends on that.
                    scope.launch { syncContactTask() }
                }
                else -> if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.READ_CONTACTS)) {
                    // Reached when the permission is missing and the activity says a rationale
                    // should be shown; activity!! above throws if no activity was given.
                    Logger2.withTag("ContactSyncUtil").info("prompt rationale explanation")
                    // The fragment is asked as well: if it also wants a rationale the explanation
                    // dialog is shown, otherwise the permission is requested straight away.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        val fragmentActivity = fragment.activity!!
                        val title = context.getString(R.string.sync_contact_title)
                        val message = context.getString(R.string.sync_contact_title_description)
                        // Empty title or message strings fall back to the generic
                        // contacts-permission texts; Continue requests the permission and Back
                        // closes the dialog without requesting it.
                        ErrorDialogs.createDialogWithActions(
                                fragmentActivity,
                                if (TextUtils.isEmpty(title)) fragmentActivity.getString(R.string.dialog_title_contacts_permission) else title,
                                if (TextUtils.isEmpty(message)) fragmentActivity.getString(R.string.dialog_message_contacts_permission) else message,
                                Runnable {
                                    fragment.requestPermissions(
                                            arrayOf(Manifest.permission.READ_CONTACTS),
                                            7005
                                    )
                                },
                                Runnable { },
                                fragmentActivity.getString(R.string.continue_),
                                fragmentActivity.getString(R.string.back)
                        ).show()
                    } else {
                        // 7005 is the request code for the contacts permission
                        fragment.requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                7005
                        )
                    }
                } else {
                    // No rationale is due, as on a first request, so the system prompt is
                    // requested directly.
                    fragment.requestPermissions(
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            7005
                    )
                    Logger2.withTag("ContactSyncUtil").info("first time, prompt for permission")
                }
            }
        }
    }

    /**
     * Contacts load on the scope's dispatcher. On Main, the progress dialog is dismissed and
     * cleared before the listener gets the list. A null activity passes a null resolver to the
     * loader.
     */
    private suspend fun syncContactTask() {
        val contentResolver = activity?.contentResolver
        val contacts = ContactLoader.loadContacts(contentResolver)
        // The dialog and the listener are touched only on Main, because UI work must run on the
        // main thread.
        withContext(Dispatchers.Main) {
            Logger2.withTag("ContactSyncUtil").info("contacts loaded: ${contacts.size}")
            progressDialog?.dismiss()
            // Clearing the field lets the next syncContact create a new dialog.
            progressDialog = null
            listener?.onContactsSynced(contacts)
        }
    }

    /**
     * Called on the main thread after a load completes, with whatever list the loader returned.
     */
    interface ContactSyncCallback {
        fun onContactsSynced(contacts: List<Contact>)
    }

}
