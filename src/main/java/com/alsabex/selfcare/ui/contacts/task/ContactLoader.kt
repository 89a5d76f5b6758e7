package com.alsabex.selfcare.ui.contacts.task

import android.content.ContentResolver
import android.provider.ContactsContract
import com.alsabex.selfcare.model.sync.Contact

/**
 * Reads the phone numbers of the device's contacts, ordered by display name. A null resolver gives
 * an empty list; a contact without a name is listed under its number.
 */
object ContactLoader {

    fun loadContacts(contentResolver: ContentResolver?): List<Contact> {
        val contacts = ArrayList<Contact>()
        val cursor = contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        ) ?: return contacts
        cursor.use {
            while (it.moveToNext()) {
                val number = it.getString(2) ?: continue
                contacts.add(Contact(it.getString(0), it.getString(1) ?: number, number))
            }
        }
        return contacts
    }
}
