package app.shared.common.ui.settings.base

/**
 * What a setting screen is opened with; title, when set, replaces the screen's default title.
 */
open class SettingItemState {
    var title: String? = null
}
