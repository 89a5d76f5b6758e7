/*
 * Routes one observer callback to one of five screen handlers, chosen by the fixed integer kind,
 * with target as the object that handler updates. Each branch casts target and the emitted value
 * to its own expected types, so pairing a kind with the wrong target or value type throws
 * ClassCastException on the first change. Kinds 0 and 1 turn Error states into a message dialog
 * built from a Bundle of string arguments. Kind 2 sets a ProgressBar's visibility, kind 3 fills a
 * month dropdown with bill labels, and any other kind refreshes the poll screen and its progress
 * header.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.commonui.views.SectionProgressUpdater
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.BillItemClickListener
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import app.dialog.MessageDialog as SphereDialogFragment
import app.dialog.MessageDialog.Builder.Options as SphereDialogOptions
import logging.Logger2

/**
 * Shared observer; [kind] selects which screen's handler runs for [target].
 */
class ObserverDispatcher(val kind: Int, val target: Any?) : Observer<Any?> {

    /**
     * Runs on every emitted value, but kind never changes, so one instance always drives the same
     * handler.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> run {
            val target = target as EventBookConfirmationFragment
            val values = value as EventBookConfirmationViewModel.EventBookConfirmationState?
            target.dialog?.dismiss()
            when (values) {
                is EventBookConfirmationViewModel.EventBookConfirmationState.Error -> {
                    // A null error message falls back to the generic loading-error string.
                    val configure: SphereDialogOptions.() -> Unit = {
                        title = target.getString(R.string.oops)
                        message = values.message ?: target.getString(R.string.data_loading_error_message_title)
                        positiveButton = target.getString(R.string.btn_got_it)
                    }
                    val builder = SphereDialogOptions()
                    configure.invoke(builder)
                    val dialog = SphereDialogFragment()
                    val arguments = Bundle()
                    // The dialog reads these keys back. negativeButton is not set in configure, so
                    // it keeps the options' default. extras are added last, so an extra with the
                    // same key replaces the entries above.
                    arguments.putString("x_title", builder.title)
                    arguments.putString("x_pos_btn", builder.positiveButton)
                    arguments.putString("x_neg_btn", builder.negativeButton)
                    arguments.putString("x-msg", builder.message)
                    arguments.putAll(builder.extras)
                    dialog.setArguments(arguments)
                    dialog.show(target.parentFragmentManager, "SphereDialogFragment")
                }
                is EventBookConfirmationViewModel.EventBookConfirmationState.PromoValidated -> {
                    // The discount is stored before updatePriceSummary runs so the summary uses
                    // it. The button then switches to clear, and the field locks so the applied
                    // code cannot be edited.
                    target.promoDiscount = values.promoCodeData
                    target.applyCodeButton.setText(R.string.btn_clear)
                    target.promoStatusText.setVisibility(View.VISIBLE)
                    target.promoStatusText.setEnabled(true)
                    target.promoStatusText.setText(R.string.soltavia_promo_code_apply_success)
                    target.promoCodeEditText.setEnabled(false)
                    target.updatePriceSummary()
                    // The field is disabled but its text is still the entered code, which is
                    // reported as applied.
                    target.paymentService.trackPromoCodeApplied(target.promoCodeEditText.getText().toString(), true)
                }
                is EventBookConfirmationViewModel.EventBookConfirmationState.Idle -> {
                    // Idle shows the failure text with the status view disabled, unlocks the
                    // field, hides the promo layout, and reports the code as not applied.
                    target.promoStatusText.setVisibility(View.VISIBLE)
                    target.promoStatusText.setEnabled(false)
                    target.promoStatusText.setText(R.string.soltavia_promo_code_apply_failed)
                    target.promoCodeEditText.setEnabled(true)
                    target.promoCodeLayout.setVisibility(View.GONE)
                    target.paymentService.trackPromoCodeApplied(target.promoCodeEditText.getText().toString(), false)
                }
                else -> {}
            }
        }
        1 -> run {
            val target = target as SelectEventTimingsFragment
            val values = value as EventTimingViewModel.EventTimingState?
            when (values) {
                is EventTimingViewModel.EventTimingState.Error -> {
                    // Same dialog path as kind 0, but no earlier dialog is dismissed first.
                    val configure: SphereDialogOptions.() -> Unit = {
                        title = target.getString(R.string.oops)
                        message = values.message ?: target.getString(R.string.data_loading_error_message_title)
                        positiveButton = target.getString(R.string.btn_got_it)
                    }
                    val builder = SphereDialogOptions()
                    configure.invoke(builder)
                    val dialog = SphereDialogFragment()
                    val arguments = Bundle()
                    arguments.putString("x_title", builder.title)
                    arguments.putString("x_pos_btn", builder.positiveButton)
                    arguments.putString("x_neg_btn", builder.negativeButton)
                    arguments.putString("x-msg", builder.message)
                    arguments.putAll(builder.extras)
                    dialog.setArguments(arguments)
                    dialog.show(target.parentFragmentManager, "SphereDialogFragment")
                }
                else -> {}
            }
        }
        2 -> run {
            val target = target as ProgressBar
            // The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
            // GONE.
            val values = value as Int
            target.setVisibility(values)
        }
        3 -> run {
            val target = target as OutstandingBillDialogFragment
            val values = value as List<BillHistoryModel>
            val context = target.requireContext()
            // Labels keep the bill list's order, so dropdown position i matches values[i] given to
            // the click listener.
            val list = ArrayList<Any?>()

            for (billHistory in values) {
                list.add(billHistory.billLabel)
            }
            val adapter = ArrayAdapter<Any?>(
                context, android.R.layout.simple_expandable_list_item_1, list)
            // If the fragment has no view or no dropdown, the update is skipped.
            target.view?.findViewById<AutoCompleteTextView>(R.id.monthDropdownList)?.let {
                it.setAdapter(adapter)
                it.setOnItemClickListener(BillItemClickListener(target, values))
                // TYPE_NULL keeps the keyboard away, so the field works only as a pick list.
                it.setInputType(InputType.TYPE_NULL)
            }
        }
        else -> run {
            val target = target as PGView
            val values = value as List<Poll>
            // Counts voted choices across all polls. For example, polls with 3 and 1 choices, of
            // which 2 and 0 are voted, give 2. Polls without choices add nothing.
            val totalVoteCount = values
                .filter { p -> p.choices != null }
                .mapNotNull { p ->
                    p.choices?.filter { choice -> choice.resultInfo?.voted == true }
                }
                .flatten()
                .size.toLong()
            Logger2.log("Voted count: %d", totalVoteCount)
            // Saved before the scroll check below, which reads this key back.
            target.userPreferences.value.putLong(totalVoteCount, "polling_game_vote_count")
            target.pollAdapter?.apply {
                this.polls.clear()
                // Unsupported layouts leave the adapter but were still counted above.
                this.polls.addAll(values.filter { it.choicesLayout?.type != PollType.UNSUPPORTED })
                this.notifyDataSetChanged()
            }
            // Only grid and hype polls feed the header.
            val completedVotesInHype = values.filter {
                it.choicesLayout?.type == PollType.GRID || it.choicesLayout?.type == PollType.HYPE
            }
            target.ppvHeader.apply {
                // total is voted choices in grid and hype polls, while completed is how many such
                // polls exist. For example, 4 such polls holding 5 voted choices give total 5 and
                // completed 4.
                total = completedVotesInHype.filter { p -> p.choices != null }
                    .mapNotNull { p -> p.choices?.filter { choice -> choice.resultInfo?.voted == true } }
                    .flatten()
                    .size
                // The progress update is posted only when the poll count changes, so repeated
                // emissions of the same list do not restart it.
                if (completed != completedVotesInHype.size) {
                    completed = completedVotesInHype.size
                    val size = completedVotesInHype.size
                    val progress = progressView
                    progress.post(SectionProgressUpdater(progress, size))
                }
            }
            // Runs on every emission, whether or not completed changed.
            target.ppvHeader.updateProgress()

            // A poll is taken as not voted when its first choice has no result info. The result is
            // -1 when none is found or there is no adapter.
            val firstIndexOfNonVoted = target.pollAdapter?.polls
                ?.indexOfFirst { t -> t.choices != null && t.choices!!.get(0).resultInfo == null } ?: -1
            // Scrolls if an unvoted poll exists, the onboarding flag is off, or the stored vote
            // count is nonzero. The count was just written, so any voted choice meets the last
            // test even when the index is -1.
            if (firstIndexOfNonVoted != -1
                || !target.userPreferences.value.getBoolean("is_onboarding_polling_game_visible", true)
                || target.userPreferences.value.getLong("polling_game_vote_count", 0L) != 0L
            ) {
                target.ScrollToPosition(firstIndexOfNonVoted, 0L)
            }
        }
        }
    }
}
