/*
 * Feeds LiveData values into either the referrals screen or the quilt dashboard, using kind to
 * choose. For the quilt, an Ok state refreshes the survey subject, the sticky widgets, the widget
 * list with the selected tag's cards expanded, the scroll state, the pager index, the onboarding
 * flags and a displayPopup action, then records the load. A Maintenance state maps its error data
 * and either shows one overlay DashboardErrorDialog or dismisses one that is already showing. The
 * dialog is kept in the fragment's telcoDialog so that later updates can tell whether it is on
 * screen.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import app.adapter2.DelegateRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import app.cards2.ExpandableCard
import events.EventSubjects
import app.mapper.ErrorDataMapper

class DashboardObserver(private val fragment: BaseFragment, private val adapter: RecyclerView.Adapter<*>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A kind of 0 selects the quilt branch and every other value the referrals branch, so the
        // fragment, adapter and value must have the matching types for the casts.
        if (kind != 0) {
            ReferralsFragment.updateReferrals(fragment as ReferralsFragment, adapter as ReferralsAdapter, value as List<Any>)
        } else {
            val quiltFragment = fragment as QuiltV2Fragment
            val quiltAdapter = adapter as DelegateRecyclerAdapter
            // A State2 that is neither Ok nor Maintenance passes through both checks and changes
            // nothing.
            val state = value as QuiltDelegate.State2
            if (state is QuiltDelegate.State2.Ok) {
                val response = state.response
                val meta = response.metadata
                if (meta != null) {
                    val survey = meta.survey
                    if (survey != null) {
                        // Nothing is emitted when the survey has no id.
                        survey.id?.let { EventSubjects.surveySubject.onNext(it) }
                    }
                }
                val stickyWidgets = response.pageWidgets
                // Both views follow the same rule: no sticky widgets hides both, and one or more
                // shows both.
                quiltFragment.bottomStickyView.visibility = if (stickyWidgets.isEmpty()) View.GONE else View.VISIBLE
                quiltFragment.treasureView.visibility = if (stickyWidgets.isEmpty()) View.GONE else View.VISIBLE
                for (widget in stickyWidgets) {
                    // Views are built against requireView(), so the fragment must already have a
                    // view when data arrives.
                    widget.createView(quiltFragment.requireView(), quiltFragment.listener, null)
                }
                // The cards are marked expanded before setData, so the adapter receives data that
                // is already in its expanded state.
                val widgets = response.widgetList
                // Expand the cards of the widgets that carry the selected tag
                widgets.filter { it.tag?.name == quiltFragment.selectedTag }.forEach { widget ->
                    widget.components?.filterIsInstance<ExpandableCard>()?.forEach { card ->
                        card.data?.isExpanded = true
                    }
                }
                quiltAdapter.setData(widgets)
                // Runs after setData so the scroll state is worked out against the new list.
                quiltFragment.updateScrollState(quiltFragment.selectedTag)
                val arguments = quiltFragment.arguments
                if (arguments != null) {
                    // Gives 0 when the key is absent.
                    val position = arguments.getInt("arg_pos")
                    quiltFragment.sharedViewModel.selectedIndex.postValue(position)
                }
                // The onboarding config is read in three separate blocks, in this order:
                // coj_onboarding is stored, then has_wallet is stored before updateCojRedDot runs,
                // then any popup is sent.
                val dashboardMeta = response.metadata
                if (dashboardMeta != null) {
                    val config = dashboardMeta.onboarding
                    if (config != null) {
                        quiltFragment.injectedService.putBoolean("coj_onboarding", config.displayOnboarding)
                    }
                }
                if (dashboardMeta != null) {
                    val config = dashboardMeta.onboarding
                    if (config != null) {
                        quiltFragment.injectedService.putBoolean("has_wallet", config.hasWallet)
                        (quiltFragment.context as MainActivity).updateCojRedDot()
                    }
                }
                if (dashboardMeta != null) {
                    val config = dashboardMeta.onboarding
                    if (config != null) {
                        val popup = config.displayPopup
                        if (popup != null) {
                            // With no popupV2 content, popupAction stays null, but a displayPopup
                            // action is still sent, carrying popupV2 = null.
                            val content = popup.data?.popupV2
                            val popupAction = if (content != null) {
                                Action.Popup(
                                    button = content.button,
                                    title = content.title,
                                    description = content.description,
                                    imageUrl = content.imageUrl
                                )
                            } else {
                                null
                            }
                            // Nothing is sent when the fragment has no listener.
                            quiltFragment.listener?.onAction(
                                Action(
                                    "displayPopup",
                                    Action.Data(popupV2 = popupAction)
                                ),
                                null
                            )
                        }
                    }
                }
                // Only Ok states are tracked, and only after all the updates above.
                ClevertapUtils.trackDashboardLoaded(response)
            } else if (state is QuiltDelegate.State2.Maintenance) {
                val errorData = state.errorData
                val code = state.code
                val data = ErrorDataMapper.toDashboardErrorData(errorData)
                // Counts as not showing when there is no stored dialog or it has no dialog yet.
                val showing = quiltFragment.telcoDialog?.dialog?.isShowing ?: false
                // An overlay card shows a dialog only when none is showing. Any other card type
                // only dismisses one that is on screen.
                if (data.cardAction.type == CardAction.Type.OVERLAY) {
                    if (!showing) {
                        val bundle = Bundle()
                        bundle.putParcelable("dialog_data_key", data)
                        if (code != null) {
                            // The code is added only when present.
                            bundle.putInt("code", code.toInt())
                        }
                        val dialog = DashboardErrorDialog()
                        // The dialog is stored even if it is not committed. Its inner dialog then
                        // stays null, so the next Maintenance state counts as not showing and
                        // builds a new dialog.
                        quiltFragment.telcoDialog = dialog
                        dialog.arguments = bundle
                        if (quiltFragment.isActive) {
                            quiltFragment.telcoDialog?.let { errorDialog ->
                                quiltFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                                    val transaction = fragmentManager.beginTransaction()
                                    transaction.add(errorDialog, "DashboardErrorDialog")
                                    // Commits even after the activity has saved its state.
                                    transaction.commitAllowingStateLoss()
                                }
                            }
                        }
                    }
                } else if (showing) {
                    quiltFragment.telcoDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }
}
