package app.firebase.core

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

object ServiceLocator {
    /**
     * Starts the default Firebase app with [config]; a second call keeps the app already started.
     */
    @JvmStatic
    fun initialize(context: Context, config: FirebaseAppConfig): FirebaseApp {
        FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }?.let { return it }
        val options = FirebaseOptions.Builder()
            .setApplicationId(config.applicationId ?: "")
            .setApiKey(config.apiKey ?: "")
            .setDatabaseUrl(config.databaseUrl)
            .setGaTrackingId(config.gaTrackingId)
            .setGcmSenderId(config.gcmSenderId)
            .setStorageBucket(config.storageBucket)
            .setProjectId(config.projectId)
            .build()
        return FirebaseApp.initializeApp(context, options)
    }
}
