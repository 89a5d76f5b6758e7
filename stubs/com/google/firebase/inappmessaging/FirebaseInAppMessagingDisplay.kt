// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging

import messages.InAppMessage

/** Shows an in-app message; the callbacks report what the user did with it. */
fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks

/** The kinds of event logged for a message, with their wire numbers. */
enum class EventType(val number: Int) {
    UNKNOWN_EVENT_TYPE(0),
    IMPRESSION_EVENT_TYPE(1),
    CLICK_EVENT_TYPE(2),
}
