/*
 * Routes settings-panel actions to callbacks that the caller supplies. matches accepts only the
 * reset, toggle and update types. perform sends each of these to the matching lambda, and toggle
 * actions are further split by their toggle action into auto-boost or roaming IDD on/off calls.
 */
package app.settings.actions

import analytics3.AbstractActionListener
import android.os.Bundle
import logging.Logger2
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Toggle
import util.ListUtils
import settings.SettingsUpdate

class SettingsActionHandler(
    private val onSettingsReset: () -> Unit,
    private val onAutoBoostToggle: (enable: Boolean) -> Unit,
    private val onSettingsUpdate: (update: SettingsUpdate) -> Unit,
    private val onRoamingIddToggle: (enable: Boolean) -> Unit): AbstractActionListener() {
    /**
     * Builds the list anew on each call and accepts an action only when its type is one of these
     * three strings.
     */
    override fun matches(action: Action): Boolean {
        val settingsPanelActions = ListUtils.listOf(
            "settings_reset",
            "toggle",
            "settings_update"
        )
        return action.type in settingsPanelActions
    }

    override fun perform(action: Action, extras: Bundle?) {
        // Any other type falls through with no effect. For settings_update, a null settingsUpdate
        // skips the callback.
        when (action.type) {
            "settings_reset" -> onSettingsReset()
            "toggle" -> {
                // The !! throws if a toggle action has no data. A missing toggle gives null, which
                // reaches the else branch and is only logged.
                val toggleAction = action.data!!.toggle?.toggleAction
                when(toggleAction) {
                    Toggle.Actions.AUTO_BOOST_ENABLE -> onAutoBoostToggle(true)
                    Toggle.Actions.AUTO_BOOST_DISABLE -> onAutoBoostToggle(false)
                    Toggle.Actions.ROAMING_IDD_ENABLE -> onRoamingIddToggle(true)
                    Toggle.Actions.ROAMING_IDD_DISABLE -> onRoamingIddToggle(false)
                    else -> Logger2.i("Passed an unknown toggle action")
                }

            }
            "settings_update" -> action.data!!.settingsUpdate?.also(onSettingsUpdate)
        }
    }
}
