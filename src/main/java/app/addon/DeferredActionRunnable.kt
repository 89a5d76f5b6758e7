/*
 * Runs work that a dialog or callback deferred, with the branch chosen by kind. Kind 0, created by
 * AddonToggleListener, commits an add-on toggle. Any other kind shows a card-on-file update
 * failure, but only on a fragment that is still attached.
 */
package app.addon

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import analytics.AnalyticsTracker
import app.data.addons.PlusOptionItem
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment

class DeferredActionRunnable(val kind: Int, val target: Any?, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val toggle = target as SwitchCompat
                val item = payload as PlusOptionItem
                val card = extra as AddonCard
                // The switch is set from the old enabled value before the item flips, so both end
                // in the same new state, which onAddonToggled then reports.
                toggle.isChecked = !item.enabled
                item.enabled = !item.enabled
                card.actionDialog?.onAction()
                val enabled = item.enabled
                val fragment = card.delightCallback.delegate as BaseDashBoardFragment
                fragment.onAddonToggled(item.title, enabled)
            }
            else -> {
                val fragment = target as UpdateCreditCardFragment
                val message = payload as String
                val title = extra as String
                if (!fragment.isActivityDetached()) {
                    // Removes the failure prefix text. For example, "TRANSACTION FAILED - Card
                    // declined" becomes "Card declined", while other messages show unchanged.
                    val reason = if (message.startsWith("TRANSACTION FAILED - ")) message.replace("TRANSACTION FAILED - ", "") else message
                    AnalyticsTracker.logEvent("cardOnFileUpdateFailure", "Update Credit Card", "Card on File Update Failure", "", 0)
                    fragment.views.showError(title, reason, fragment.retryHandler)
                    fragment.pageErrored = true
                    fragment.views.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
