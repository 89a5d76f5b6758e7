/*
 * Routes four action types to callbacks given by the owner: matches checks an action's type
 * against them, and perform switches on the same strings and calls the matching callback. perform
 * does nothing for any other type.
 */
package app.actions

import analytics3.AbstractActionListener
import android.os.Bundle
import cache.CacheStore
import com.alsabex.api.model.common.Action
import settings.SettingsOptionsSetRequest

class ActionHandler(
        val onLogout: () -> Unit,
        val onProfilePictureAction: () -> Unit,
        val onSettingsUpdate: (SettingsOptionsSetRequest) -> Unit,
        val onRefreshProfile: () -> Unit
) : AbstractActionListener() {

    override fun matches(action: Action): Boolean {
        return action.type in listOf( // action types handled here
                "logout-user",
                "profile_picture_action",
                "settings_options_update",
                "refresh_profile"
        )
    }

    override fun perform(action: Action, bundle: Bundle?) {
        when (action.type) {
            "logout-user" -> {
                onLogout.invoke()
            }
            "profile_picture_action" -> {
                onProfilePictureAction.invoke()
            }
            "settings_options_update" -> {
                // Without data or a payload the action is dropped and onSettingsUpdate is not
                // called.
                val settingsOptionsUpdate = action.data?.settingsOptionsUpdate ?: return
                // The copy replaces the incoming uuid with a fresh CacheStore.generateId() string,
                // and its other fields pass through unchanged.
                val request = settingsOptionsUpdate.copy(uuid = CacheStore.generateId().toString())
                onSettingsUpdate.invoke(request)
            }
            "refresh_profile" -> {
                onRefreshProfile.invoke()
            }
        }
    }
}
