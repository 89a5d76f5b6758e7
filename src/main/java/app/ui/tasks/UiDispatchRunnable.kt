/*
 * Runs one of several deferred UI steps, chosen by an integer tag, and casts the payload to the
 * type that tag expects. The steps are: hiding a progress bar, making a list of views invisible,
 * reloading a billing profile, or opening a dashboard fragment. Tags 2 and 4 have no branch of
 * their own and fall to the message composer case.
 */
package app.ui.tasks

import android.view.View
import android.widget.ImageButton
import androidx.core.widget.ContentLoadingProgressBar
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import zendesk.ui.android.conversation.composer.MessageComposerView

class UiDispatchRunnable(@JvmField val tag: Int, @JvmField val payload: Any?): Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                (payload as ContentLoadingProgressBar).run {
                    visibility = View.GONE
                }
            }

            1 -> {
                (payload as ArrayList<View>).let {
                    // INVISIBLE keeps each view's layout space, unlike the GONE used for tag 0.
                    for (view in it) view.visibility = View.INVISIBLE
                }
            }

            3 -> {
                (payload as BillingAddressFragment).run {
                    loadProfile()
                }
            }

            5 -> {
                (payload as LegacyDashboardActivity).createFragmentByType(2002, false)
            }

            else -> {
                // Every other tag ends here, so the payload must then be an ImageButton.
                MessageComposerView.b(payload as ImageButton)
            }
        }
    }
}
