package sync

import android.app.Application
import app.network3.UrlBuilder
import app.prefs.UserPreferences
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.bumptech.glide.Glide
import logging.Logger2
import java.io.File

/**
 * Keeps the user's stored data in step with the server: the notification table and the copy of
 * the profile picture the profile screens load from disk.
 */
class NotificationStore(
    private val context: Application,
    val database: NotificationDatabase
) {

    /**
     * Fetches the picture of the stored avatar id and records where its copy is kept. Default
     * avatars are app drawables, so nothing is fetched for them. It blocks while the picture
     * loads, so it must run off the main thread; a failed fetch keeps the stored path.
     */
    fun downloadAvatar() {
        val prefs = UserPreferences(context)
        val externalId = prefs.avatarExternalId
        if (externalId.isNullOrEmpty() || externalId.contains("default")) return
        val url = UrlBuilder().buildUrl("api/v3/profile/image/get/$externalId/", false, false)
        try {
            val downloaded = Glide.with(context).downloadOnly().load(url).submit().get()
            val file = File(context.cacheDir, "avatar_$externalId.jpg")
            downloaded.copyTo(file, overwrite = true)
            prefs.avatarLocalPath = file.absolutePath
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
