/*
 * Runs one of several deferred UI actions, chosen by an integer tag, and casts payload to the type
 * that tag expects. The actions are: showing a progress bar, auto-selecting a first show timing,
 * setting up a roaming dialog, logging out from the dashboard, saving a billing address, and two
 * messaging view actions. The tag and payload must be paired correctly when the runnable is built.
 * A mismatched payload fails with ClassCastException only when run is called.
 */
package app.ui.tasks

import android.view.View
import androidx.compose.foundation.e0_2
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.HeaderAdapter
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment
import com.alsabex.selfcare.ui.fragment.DashboardFragment2
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.conversation.actionbutton.ActionButtonView
import zendesk.ui.android.conversation.actionbutton.`ActionButtonView$animationLoopCallback$1`

class UiActionRunnable(@JvmField val tag: Int, @JvmField val payload: Any?): Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                (payload as ContentLoadingProgressBar).run {
                    System.currentTimeMillis()
                    visibility = View.VISIBLE
                }
            }

            1 -> {
                (payload as RecyclerView).let {
                    val adapter = it.adapter
                    if (adapter is HeaderAdapter) {
                        // Only the first timing is considered; getOrNull yields null on an empty
                        // list, so nothing is selected in that case.
                        val firstItem = adapter.showTimingsList.getOrNull(0) as EventShowTimings.ShowTiming?
                        firstItem?.let { timing ->
                            if (timing.availabilityStatus == "AVAILABLE") {
                                // Position 1 is set even though the timing came from index 0 of
                                // showTimingsList; notifyItemChanged then redraws adapter position
                                // 1.
                                adapter.selectedPosition = 1
                                adapter.listener.onTimingSelected(timing)
                                adapter.notifyItemChanged(adapter.selectedPosition)
                            }
                        }
                    }
                }
            }

            2 -> {
                (payload as UpdateRoamingSettingsDialog).run {
                    disposables.add(AmApplication.instance.appComponent.getStorage().getCustomizeScreenData())
                    finishOnConfirm = true
                }
            }

            3 -> {
                val activity: DashboardFragment2 = (payload as DashboardFragment2.DashboardDataCallback).fragment

                // Logout is skipped when isActivityGone reports the fragment's activity gone,
                // because requireActivity throws once the fragment has no activity.
                if (!e0_2.isActivityGone(activity.activity))
                {
                    activity.dashboardSettings.logoutAndRestart(activity.requireActivity())
                }
            }

            4 -> {
                (payload as BillingAddressFragment).run {
                    val formData = addressViewHolder.buildAddress()
                    saveAddress(formData, true)
                }
            }

            5 -> {
                ConversationsListView.a(payload as ConversationsListView)
            }

            else -> {
                // Every tag other than 0 to 5 ends up here, so the payload must then be an
                // ActionButtonView.
                `ActionButtonView$animationLoopCallback$1`.a(payload as ActionButtonView)
            }
        }
    }
}
