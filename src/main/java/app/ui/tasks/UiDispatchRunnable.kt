package app.ui.tasks

import android.view.View
import android.widget.ImageButton
import androidx.core.widget.ContentLoadingProgressBar
import com.alsabex.selfcare.circleszero.ui.dashboard.CirclesZeroDashboardCardContainer
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar
import pending.PendingItems
import processing.PendingItemProcessor
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * Several posted UI actions share this Runnable. The tag picks the branch, and the payload must be
 * the type that branch casts to, or run() throws ClassCastException.
 */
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
                    // The list cast is unchecked, so a list holding non-View elements fails only
                    // when an element is read.
                    for (view in it) view.visibility = View.INVISIBLE
                }
            }

            2 -> {
                (payload as CirclesZeroDashboardCardContainer).run {
                    setBackportedScrollingEnabled()
                }
            }

            3 -> {
                (payload as BillingAddressFragment).run {
                    updateWidth()
                }
            }

            4 -> {
                (payload as DashboardFragment).run {
                    // This fails with a NullPointerException before the index lookup if
                    // cardsContainerApi is null.
                    cardsContainerApi!!
                    val cardIndex: Int = DashboardCardContainerGraphApi.findCardIndex(dummyCardContainerApi)
                    cardsContainerApi!!.scrollToCard(cardIndex)
                }
            }

            5 -> {
                (payload as LegacyDashboardActivity).createFragmentByType(2002, false)
            }

            6 -> {
                (payload as PendingItems).run {
                    // Each list is locked on itself while it is walked, so writers using the same
                    // lock cannot change it mid-loop. pendingStops is left as is here.
                    synchronized(pendingStops) {
                        for (item in pendingStops) {
                            PendingItemProcessor.process(item)
                        }
                    }
                    synchronized(pendingViewLoads) {
                        for (item in pendingViewLoads) {
                            PendingItemProcessor.process(item)
                        }
                        // The list is emptied only after every item is processed, and inside the
                        // same lock, so no item added meanwhile is lost unprocessed.
                        pendingViewLoads.clear()
                    }
                }
            }

            7 -> {
                (payload as YouTubePlayerSeekBar).run {
                    f.text = ""
                }
            }

            else -> {
                // Every tag outside 0..7 ends here, so the payload must then be an ImageButton.
                MessageComposerView.b(payload as ImageButton)
            }
        }
    }
}
