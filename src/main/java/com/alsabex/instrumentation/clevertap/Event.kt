/*
 * Lists the event kinds, each tied to a string resource id; getResValue returns the raw id, so
 * callers resolve the text themselves with their own Context.
 */
package com.alsabex.instrumentation.clevertap

import androidx.annotation.StringRes
import com.alsabex.selfcare.R

enum class Event constructor(
    @StringRes
    private val resValue: Int
) {

    Activate(R.string.ct_evt_activate),
    DisplayItem(R.string.ct_evt_display_item),
    DisplayScreen(R.string.ct_evt_display_screen),
    Tap(R.string.ct_evt_tap),
    Scroll(R.string.ct_evt_scroll),
    TextEnter(R.string.ct_evt_text_enter);

    fun getResValue(): Int {
        return resValue
    }
}
