package app.firebase.core

/**
 * The values Firebase is started with.
 */
data class FirebaseAppConfig(
    val applicationId: String?,
    val apiKey: String?,
    val databaseUrl: String?,
    val gaTrackingId: String?,
    val gcmSenderId: String?,
    val storageBucket: String?,
    val projectId: String?
)
