package app.dashboard.handlers

import android.database.Cursor
import app.dashboard.boost.BoostCard
import dialogs.DialogCallback
import io.reactivex.functions.Predicate as q_2
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import kotlin.jvm.functions.Function1 as l_2
import k.a_2
import kn.s_2

/**
 * One object serves several callback interfaces. Each method casts target to the type it needs, so
 * only the method matching target's real type may be called; any other throws ClassCastException.
 */
class DashboardCallback(
        val target: Any
) : BaseCardView.ExpandListener, DialogCallback, q_2,
        s_2.a_2, a_2 {

    override fun onExpandChanged(expanded: Boolean) {
        val container = target as DashboardCardContainerGraphApi
        container.setExpanded(expanded)
    }

    override fun b(ticket: Any?) {
        val callback = target as GooglePayLauncher.ResultCallback
        GooglePayLauncher.b(callback, ticket as GooglePayLauncher.Result)
    }

    override fun onDismiss() {
        val boostCard = target as BoostCard
        val userGuide = UserGuide(boostCard.context)
        // Records the tip as hidden under the "free_boost_tip" key.
        userGuide.putBoolean("free_boost_tip", true)
    }

    override fun test(t: Any?): Boolean {
        val predicate = target as l_2<Any?, Boolean>
        return predicate.invoke(t)
    }

    /**
     * Reads from the cursor's current position to the end. Column 0 is passed as an int and column
     * 1 as text. The cursor is not closed here, and the result is always null.
     */
    override fun apply(cursor: Any?): Any? {
        val store = target as s_2
        val mat = cursor as Cursor

        // Each row holds a drop count and the log source it belongs to
        while (mat.moveToNext()) {
            val rowId = mat.getInt(0)
            val eventData = mat.getString(1)
            store.f(rowId, LogEventDropped.Reason.MAX_RETRIES_REACHED, eventData)
        }

        return null
    }
}
