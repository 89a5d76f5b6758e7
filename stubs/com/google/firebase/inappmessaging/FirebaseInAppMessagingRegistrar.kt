// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.inappmessaging.internal.DataCollectionHelper
import com.google.firebase.inappmessaging.internal.SharedPreferencesUtils

/**
 * Registers [FirebaseInAppMessaging] with each Firebase app, found through the manifest's
 * ComponentDiscoveryService; its flags live in the app's "com.google.firebase.inappmessaging"
 * preferences.
 */
class FirebaseInAppMessagingRegistrar : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInAppMessaging::class.java)
            .add(Dependency.required(FirebaseApp::class.java))
            .factory { container ->
                val context = container.get(FirebaseApp::class.java).applicationContext
                FirebaseInAppMessaging(DataCollectionHelper(SharedPreferencesUtils(
                    context.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE))))
            }
            .build()
    )
}
