/*
 * Contract for settings rows. The implementations here return SettingsEnum ordinals, so reordering
 * that enum changes their ids.
 */
package app.settings.items

interface SettingItem {
    fun getId(): Int
}
