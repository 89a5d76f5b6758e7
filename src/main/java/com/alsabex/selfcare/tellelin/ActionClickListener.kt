/*
 * Routes a click to one of seven handlers chosen by the integer action, casting target and data to
 * the types that handler needs. Whoever creates the listener must pair each code with matching
 * target and data types, or the cast throws ClassCastException on click. Codes 0 to 5 are matched
 * explicitly, and any other value falls through to the charge-selection branch.
 */
package com.alsabex.selfcare.tellelin

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.cards2.BannerCard
import app.cards2.GaugeCard
import adapters.CashbackHistoryAdapter
import app.adapters.SelectChargeAdapter
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BannerItem
import com.alsabex.selfcare.noncircles.ui.onboarding.NCLOnBoardingUserInterestsFragment
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.CardStackView
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.DestructiveButtonAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.UserBaseCardUsageAdapter
import com.alsabex.selfcare.v2.racetozero.data.CashbackSummaryDetails

/**
 * Click listener shared by several screens; [action] selects which handler runs on [target] with [data].
 */
class ActionClickListener(private val action: Int, private val target: Any, private val data: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // closeRequested is set before the dismiss so observers of the fragment's view
                // model see the close request; data must be the shown Dialog.
                val closeButtonClickAction = (target as TelleLinCustomDialogFragment).viewModel.closeRequested
                closeButtonClickAction.value = true
                (data as Dialog).dismiss()
            }
            1 -> (target as NCLOnBoardingUserInterestsFragment).rewindCard(data as CardStackView, Direction.Left)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (BannerItem) -> Unit
                clickListener.invoke(data as BannerItem)
            }
            3 -> (target as DestructiveButtonAdapter).viewModel.emitAction((data as BannerCard).action)
            4 -> (target as UserBaseCardUsageAdapter).viewModel.emitAction((data as GaugeCard.Data.DetailsButton).action)
            // callback is nullable, so with no callback the click does nothing; the summary
            // travels under the cashback_history_details key.
            5 -> (target as CashbackHistoryAdapter).callback?.createFragment(140006, Bundle().apply {
                putSerializable("cashback_history_details", data as CashbackSummaryDetails)
            }, false)
            else -> (target as SelectChargeAdapter).selectPosition((data as SelectChargeAdapter.ChargeViewHolder).bindingAdapterPosition)
        }
    }
}
