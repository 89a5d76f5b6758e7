package app.dashboard.handlers

import app.dashboard.boost.BoostCard
import dialogs.DialogCallback
import io.reactivex.functions.Predicate
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import kotlin.jvm.functions.Function1
import androidx.activity.result.ActivityResultCallback

/**
 * Adapts one object to four callback interfaces, with each method casting target to the type it
 * needs and delegating to it. Expand changes go to the card container, Google Pay results go to a
 * ResultCallback, and predicate tests go to a Function1. A target that is not the type a called
 * method expects throws ClassCastException.
 */
class DashboardCallback(
        val target: Any
) : BaseCardView.ExpandListener, DialogCallback, Predicate<Any>,
        ActivityResultCallback<GooglePayLauncher.Result> {

    override fun onExpandChanged(expanded: Boolean) {
        val container = target as DashboardCardContainerGraphApi
        container.onCardToggled(expanded)
    }

    override fun onActivityResult(ticket: GooglePayLauncher.Result) {
        val callback = target as GooglePayLauncher.ResultCallback
        callback.onResult(ticket)
    }

    override fun onDismiss() {
        val boostCard = target as BoostCard
        val userGuide = UserGuide(boostCard.context)
        // Sets the "free_boost_tip" flag to true in UserGuide when the dialog is dismissed.
        userGuide.putBoolean("free_boost_tip", true)
    }

    override fun test(t: Any): Boolean {
        val predicate = target as Function1<Any?, Boolean>
        return predicate.invoke(t)
    }
}
