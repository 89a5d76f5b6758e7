package androidx.compose.ui.graphics

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboard {

    /** Hides the soft keyboard that [view] of [activity] holds. */
    @JvmStatic
    fun hide(activity: Activity, view: View) {
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
