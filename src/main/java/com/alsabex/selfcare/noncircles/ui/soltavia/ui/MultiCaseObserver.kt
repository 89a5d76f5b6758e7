/*
 * Pushes each value from an observed LiveData into one of eight unrelated screens or adapters. The
 * case number given at construction fixes both the target's type and the value's expected type,
 * and both are cast again on every change, so a mismatched pairing fails at runtime with a cast
 * exception. The observer keeps only its case and target, so no state is carried between calls.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.click.DispatchingClickListener
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.shop.view.WfhProductAdapter
import app.movies.seats.SeatClickListener
import app.survey.SurveyHolder

/**
 * Shared observer; [caseId] picks which screen [target] is and how the value is applied.
 */
class MultiCaseObserver(val caseId: Int, val target: Any): Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when(caseId) {
        // The value must be a non-null Boolean; true shows the fragment's progress bar and false
        // removes it from the layout.
        0-> {
 (target as EventBookConfirmationFragment). progressBar.visibility = if (it as Boolean) View.VISIBLE else View.GONE }
        1-> {
 (target as ProgressBar). visibility = (it as Int?) ?: View.GONE }
        2-> {
            val target = (target as DiscountAddonDialogFragment)
            val discountAddon = it as DiscountAddon?

            discountAddon?.let {
                // A null addon leaves the button as it is; INVISIBLE hides the button but keeps
                // its space in the layout.
                if (discountAddon.enabled) {
                    target.tvBtn.visibility = View.INVISIBLE
                } else {
                    target.tvBtn.visibility = View.VISIBLE
                }
            }
        }
        // Any emission swaps the loading spinner for the dialog content; both lookups are skipped
        // while the fragment has no view.
        3-> {
 (target as OutstandingBillDialogFragment).run {
            it as Boolean?
            view?.findViewById<ProgressBar>(R.id.dialog_progress)?.visibility =
                View.GONE
            view?.findViewById<ConstraintLayout>(R.id.dialog_content_container)?.visibility =
                View.VISIBLE
        } }
        4-> {
 (target as PGView).run {
            val (vote, updatedPoll) = it as Pair<PollChoiceAdapter.Vote, Poll>
            // Without an adapter there is no list to update.
            val adapter = pollAdapter ?: return
            // Matches by equality, so the updated poll must compare equal to the one already in
            // the list; with no match nothing is marked, counted or shared, but the scroll below
            // still runs.
            val index = adapter.polls.indexOfFirst { item -> item == updatedPoll }
            val pos = if (index > -1) {
                adapter.selectedPosition = index
                adapter.polls[index] = updatedPoll
                adapter.notifyItemChanged(index)
                widgetHost.dispatchAction(WidgetAction(ActionType.POLL_SHARE_RATING, null))
                true
            } else {
                false
            }
            if(pos) {
                val header = ppvHeader
                // Progress is capped at total, so at 5 of 5 it stays 5. The header is
                // refreshed either way.
                if (header.completed < header.total) {
                    header.completed = header.completed + 1
                }
                header.updateProgress()
                val v = adapter.pollTracker
                // The stored vote count is read with a default of 0 and written back plus one, so
                // the first recorded vote stores 1.
                v.putLong(v.getLong("polling_game_vote_count", 0L) + 1, "polling_game_vote_count")
            }
            // Scroll to the first later poll that is still unanswered or is a marketing poll
            var cell = vote.pollPosition
            // Only positions after the voted one are checked. A poll counts as unanswered when its
            // first choice has no result info, which also holds when it has no choices. For
            // example, with the vote at 2, position 3 answered and position 4 unanswered, the
            // target becomes 4; with no match the target stays at the voted position.
            for ((index, item) in adapter.polls.withIndex()) {
                if (index > cell) {
                    if (item.choices?.firstOrNull()?.resultInfo == null) {
                        cell = index
                        break
                    }
                    if (item.choicesLayout?.type == PollType.MARKETING) {
                        cell = index
                        break
                    }
                }
            }
            ScrollToPosition(cell, 1500)
        } }
        5-> {
 (target as NpsStartDialog).run {
            // A null holder leaves the dialog untouched. When the maximum supported version is
            // above 1 the dialog is dismissed, yet the start popup is still returned and bound
            // below.
            val popupContext = (it as SurveyHolder?)?.run {
                maxSupportedVersion?.takeIf { version -> version > 1 }?.also {
                    dismissAllowingStateLoss()
                }
                startPopup
            }
            popupContext?.let {popup ->
                binding.startButton.apply {
                    // Each button's label comes from its own footer entry: the action button title
                    // for start and the dismiss button title for negative.
                    setOnClickListener(SeatClickListener(4, this@run, popup))
                    popup.footer.actionButton.title.also {
                        text = it
                    }
                }
                binding.negativeButton.apply {
                    setOnClickListener(DispatchingClickListener(5, this@run, popup))
                    popup.footer.dismissButton.title.also {
                        text = it
                    }
                }
                binding.title.text = popup.title

                binding.description.text = popup.description

                GlideUtils.with(binding.image)
                    .load(popup.media.high).into(binding.image)
            }
        } }
        6-> {
 (target as NetworkDiagnosisFragment).run {
            // Only Idle hides the completion container; every other state, and null too, shows it.
            val nextStep = it as ReportNetworkIssuesViewModel.NextStep?
            completionViewBinding.container.visibility =
                if (nextStep is ReportNetworkIssuesViewModel.NextStep.Idle) View.GONE else View.VISIBLE
            // ShowSpeedTest shows the icon and subtitle with the "awesome" label; any other state
            // hides them and shows the exit label.
            if (nextStep is ReportNetworkIssuesViewModel.NextStep.ShowSpeedTest) {
                completionViewBinding.icon.visibility = View.VISIBLE
                completionViewBinding.subtitle.visibility = View.VISIBLE
                completionViewBinding.primaryButton.text = getString(R.string.network_diagnosis_completion_awesome)
            } else {
                completionViewBinding.icon.visibility = View.GONE
                completionViewBinding.subtitle.visibility = View.GONE
                completionViewBinding.primaryButton.text = getString(R.string.network_diagnosis_completion_exit)
            }
        } }
        7-> {
 (target as WfhProductAdapter).apply {
            // element type is the adapter's own
            setProducts(it as List<Nothing>)
        } }
    }
} }
