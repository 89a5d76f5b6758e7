// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

/** Whether this device is a test device or a fresh install, and how many fetches it has made. */
class TestDeviceHelper(
    @JvmField val a: SharedPreferencesUtils,
    @JvmField var b: Boolean,
    @JvmField var c: Boolean,
) {
    @JvmField
    var d: Int = 0
}
