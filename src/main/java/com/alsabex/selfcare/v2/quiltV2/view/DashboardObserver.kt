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
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import app.cards2.ExpandableCard
import events.EventSubjects
import app.mapper.ErrorDataMapper

/**
 * kind 0 means the quilt dashboard and any other value means referrals. The fragment, adapter and
 * value must match kind, or the casts throw.
 */
class DashboardObserver(private val fragment: BaseFragment, private val adapter: RecyclerView.Adapter<*>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) {
            ReferralsFragment.updateReferrals(fragment as ReferralsFragment, adapter as ReferralsAdapter, value as List<*>)
        } else {
            val quiltFragment = fragment as QuiltV2Fragment
            val quiltAdapter = adapter as DelegateRecyclerAdapter
            // States other than Success and Error are ignored.
            val state = value as QuiltUiState.State
            if (state is QuiltUiState.State.Success) {
                val response = state.response
                val meta = response.meta
                if (meta != null) {
                    val survey = meta.survey
                    if (survey != null) {
                        // Sent on every Success, so the same survey id can be emitted again.
                        EventSubjects.surveySubject.onNext(survey.id)
                    }
                }
                val stickyWidgets = response.stickyWidgets
                // Both sticky views show only when there is at least one sticky widget.
                quiltFragment.btmSticky.visibility = if (stickyWidgets.isEmpty()) View.GONE else View.VISIBLE
                quiltFragment.treasureView.visibility = if (stickyWidgets.isEmpty()) View.GONE else View.VISIBLE
                for (widget in stickyWidgets) {
                    // requireView() throws if the fragment has no view at this point.
                    widget.bind(quiltFragment.requireView(), quiltFragment.actionListener, null)
                }
                val widgets = response.widgets
                // Expand the cards of the widgets that carry the selected tag
                widgets.filter { it.info?.tag == quiltFragment.selectedTag }.forEach { widget ->
                    widget.content?.components?.filterIsInstance<ExpandableCard>()?.forEach { card ->
                        card.state?.setExpanded(true)
                    }
                }
                // Cards were expanded before this call so they are bound already open.
                quiltAdapter.setItems(widgets)
                // This runs after setItems so the tagged widget exists in the adapter.
                quiltFragment.updateScrollState(quiltFragment.selectedTag)
                val arguments = quiltFragment.arguments
                if (arguments != null) {
                    // getInt returns 0 when "arg_pos" is absent.
                    val position = arguments.getInt("arg_pos")
                    quiltFragment.quiltDelegate.selectedPosition.postValue(position)
                }
                // The three config blocks below are independent. Each one is skipped when meta or
                // config is null.
                val dashboardMeta = response.meta
                if (dashboardMeta != null) {
                    val config = dashboardMeta.config
                    if (config != null) {
                        quiltFragment.onboardingPrefs.save("coj_onboarding", config.cojOnboarding)
                    }
                }
                if (dashboardMeta != null) {
                    val config = dashboardMeta.config
                    if (config != null) {
                        quiltFragment.onboardingPrefs.save("has_wallet", config.hasWallet)
                        (quiltFragment.context as MainActivity).updateWalletState()
                    }
                }
                if (dashboardMeta != null) {
                    val config = dashboardMeta.config
                    if (config != null) {
                        val popup = config.popup
                        if (popup != null) {
                            val content = popup.content
                            // A popup without content is still dispatched, with null popup data.
                            val popupAction = if (content != null) {
                                Action.Popup(
                                    content.details?.title,
                                    Action.PopupBody(
                                        Action.PopupContent(
                                            content.details?.title,
                                            content.details?.message,
                                            content.details?.imageUrl,
                                            content.details?.button?.let { Action.Button(it.title, it.link) }
                                        )
                                    )
                                )
                            } else {
                                null
                            }
                            quiltFragment.actionListener?.onAction(
                                Action(
                                    "displayPopup",
                                    Action.Data(
                                        null, null, null, null, null, null, null, null, null,
                                        null, null, null, popupAction, Int.MAX_VALUE
                                    )
                                ),
                                null
                            )
                        }
                    }
                }
                // Tracked only on Success, after every UI update above.
                ClevertapUtils.trackDashboardLoaded(response)
            } else if (state is QuiltUiState.State.Error) {
                val errorData = state.errorData
                val code = state.code
                val data = ErrorDataMapper.map(errorData)
                // A missing dialog or inner dialog counts as not showing.
                val showing = quiltFragment.errorDialog?.dialog?.isShowing ?: false
                if (data.cardAction.type == CardAction.Type.OVERLAY) {
                    // This stops a second overlay dialog from being stacked on a visible one.
                    if (!showing) {
                        val bundle = Bundle()
                        bundle.putParcelable("dialog_data_key", data)
                        // "code" is left out of the bundle when null, so readers must handle its
                        // absence.
                        if (code != null) {
                            bundle.putInt("code", code.toInt())
                        }
                        val dialog = DashboardErrorDialog()
                        // The dialog is kept even when the fragment is inactive, so later showing
                        // checks read this unshown dialog.
                        quiltFragment.errorDialog = dialog
                        dialog.arguments = bundle
                        if (quiltFragment.isFragmentActive()) {
                            quiltFragment.errorDialog?.let { errorDialog ->
                                quiltFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                                    val transaction = fragmentManager.beginTransaction()
                                    transaction.add(errorDialog, "DashboardErrorDialog")
                                    transaction.commitAllowingStateLoss()
                                }
                            }
                        }
                    }
                } else if (showing) {
                    // An error that isn't an overlay closes any overlay still on screen.
                    quiltFragment.errorDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }
}
