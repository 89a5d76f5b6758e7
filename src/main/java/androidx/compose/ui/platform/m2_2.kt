package androidx.compose.ui.platform

import android.os.Build
import android.text.Layout
import android.widget.TextView
import androidx.annotation.RequiresApi

/** Text view calls that exist from Android M on. */
object m2_2 {

    /**
     * Breaks [view]'s text with the simple strategy, so a short label that changes often keeps
     * its line breaks stable.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.M)
    fun d(view: TextView) {
        view.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
    }
}
