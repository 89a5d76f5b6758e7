/*
 * Routes a click to one of eight handlers, chosen by the integer type fixed at construction. first
 * and second are cast to the classes that handler expects, so a mismatched pair throws
 * ClassCastException only when the click happens. Types 0 to 6 each have their own pair of
 * classes, and any other value falls to the carousel delegate branch.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.model.bills.BillData
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnGachaSurpriseFragment
import com.alsabex.selfcare.v2.ecosystem.orderhistory.TicketAdapter
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileDropdownSearchComponentAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.CarouselMediumListDelegate
import app.security.model.RewardsPageResult

/**
 * Click listener shared by several screens; [type] selects the action, [first] and [second] carry its targets.
 */
class SwitchClickListener(private val type:Int,
                          private val first:Any,
                          private val second:Any)
    : View.OnClickListener{
    override fun onClick(p0: View?) {
        when (type) {
            0-> {
                val adapterClass = first as CirclesInfiniteAdapter
                // Case 0 needs second to be a TitleDescFooterItem, because the cast below throws
                // before the adapter's listener runs if it is not.
                val item = second as CirclesInfiniteItem
                (item as TitleDescFooterItem)
                adapterClass.listener.onItemClick()
            }
            1-> {
                val billsAdapter = first as BillsAdapter
                val billData = second as BillData
                billsAdapter.viewModel.pendingBill.value = billData.billDate
            }
            2 -> {
                val creditCapDialog = first as CreditCapDialogFragment
                val loadingTextView = second as LoadingTextView
                creditCapDialog.submitPayment(loadingTextView)
            }
            3 -> {
                (first as EarnBurnGachaSurpriseFragment).apply {
                    val mResult = second as RewardsPageResult
                    // Plays one segment per click. With progressList [0, 0.4, 1] and currentIndex
                    // 0, the animation runs from 0 to 0.4 and currentIndex becomes 1. The next
                    // click runs 0.4 to 1, and once currentIndex reaches size minus one, further
                    // clicks do nothing.
                    if (currentIndex < mResult.redeemedRewardData.progressList.size - 1) {
                        animationLottie
                            .setMinAndMaxProgress(
                                (mResult
                                    .redeemedRewardData
                                    .progressList[currentIndex].toFloat()),
                                (mResult
                                    .redeemedRewardData
                                    .progressList[currentIndex + 1].toFloat())
                            )
                        // The index is advanced before playback, so the next click starts from
                        // this segment's end.
                        currentIndex += 1
                        animationLottie.playAnimation()
                    }
                }
            }
            4 ->{
                val ticketAdapter = first as TicketAdapter
                val ticketViewHolder = second as TicketAdapter.TicketViewHolder
                // adapterPosition is read when the click happens, so it reflects the holder's
                // position at that moment rather than at bind time.
                ticketAdapter.onItemClick(
                    ticketViewHolder.item,
                    false,
                    ticketViewHolder.adapterPosition
                )
            }
            5 -> {
                val dialog = first as NpsEndDialog
                val item = second as PopUpSection
                dialog.viewModel.onPopUpDismissed(item.type)
            }
            6 -> {
                val cAdapter = first as TileDropdownSearchComponentAdapter
                val action = second as Action
                // Type 6 and the default branch both emit the Action through their owner's view
                // model and differ only in the owner's class.
                cAdapter.viewModel.emitAction(action)
            }
            else -> {
                val wAdapter = first as CarouselMediumListDelegate
                val action = second as Action
                wAdapter.viewModel.emitAction(action)
            }
        }
    }
}
