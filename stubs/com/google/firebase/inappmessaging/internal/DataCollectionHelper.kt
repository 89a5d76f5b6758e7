// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

/** Whether In-App Messaging may collect data automatically, kept under "auto_init" in [storage]. */
class DataCollectionHelper(val storage: SharedPreferencesUtils) {

    /** The stored "auto_init" flag; collection is on until it is switched off. */
    fun isEnabled(): Boolean = storage.getBoolean("auto_init", true)
}
