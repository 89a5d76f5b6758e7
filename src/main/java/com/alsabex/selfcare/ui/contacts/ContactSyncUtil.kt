package com.alsabex.selfcare.ui.contacts

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.ui.contacts.task.ContactLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactSyncUtil(var activity: Context?, var fragment: Fragment, var listener: ContactSyncListener) {

    var progressDialog: Dialog? = null

    /**
     * Contacts load on the IO dispatcher. On Main, the progress dialog is dismissed and cleared
     * before the listener gets the list. A null activity passes a null resolver to the loader.
     */
    fun syncContact() {
        CoroutineScope(Dispatchers.IO).launch {
            val contentResolver = activity?.contentResolver
            val contacts = ContactLoader.loadContacts(contentResolver)
            withContext(Dispatchers.Main) {
                contacts.forEach {
                    println("The element is $it")
                }
                progressDialog?.dismiss()
                progressDialog = null
                listener.onContactsSynced(contacts)
            }
        }
    }
}
