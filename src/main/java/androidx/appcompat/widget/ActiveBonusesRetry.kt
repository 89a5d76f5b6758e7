package androidx.appcompat.widget

import app.dashboard.views.HomeViews
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment

/** Retry action of the active bonuses error panel: the bonuses load again. */
class ActiveBonusesRetry(private val fragment: ActiveBonusesFragment) : HomeViews.RetryCallback {

    override fun onRetry() {
        fragment.refreshBonuses(fragment.autoScrollEnabled)
    }
}
