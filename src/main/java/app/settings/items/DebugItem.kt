package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class DebugItem : SettingItem {
    // Construction always fails; this item is never meant to be created.
    init {
        // The NullPointerException is thrown on purpose, not from a null value.
        throw NullPointerException()
    }
    override fun getId(): Int {
       return SettingsEnum.DEBUG_ITEM.ordinal
    }
}
