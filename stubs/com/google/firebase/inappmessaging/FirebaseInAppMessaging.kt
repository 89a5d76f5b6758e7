// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.internal.DataCollectionHelper

/** The In-App Messaging component of a Firebase app. */
class FirebaseInAppMessaging(val dataCollection: DataCollectionHelper)
