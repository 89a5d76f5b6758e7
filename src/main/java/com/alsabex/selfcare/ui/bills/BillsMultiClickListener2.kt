package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.compose.animation.core.e0_2
import androidx.compose.ui.text.style.m_2
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ShopbackInfoCardAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileButtonSecondaryDestructiveDelegate
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.VideoViewHolder
import app.cards2.ProgressCard
import app.binding.SwitchRowBinding
import app.log.ViewHelpers
import referral.ticket.OtherItemsItem
import referral.ticket.SupportState
import adapters.ExplorePartnersAdapter
import app.shop.model.ShopPartnersItemsList

class BillsMultiClickListener2(val action: Int, val owner: Any, val payload: Any?) :
    View.OnClickListener {
    /**
     * Same rule as the other listeners: one owner and payload type pair per code, with codes above
     * 5 falling to the last branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner as BillsAdapter
                payload as BillsPayNowItem
                owner.viewModel.run {
                    // Credit-cap bills fetch the full bills first and then derive the payable from
                    // outstandingPayable.
                    if (!payload.isCreditCapBill) {
                        loadOutstandingBills()
                    } else {
                        val observer = billsRepository.fetchBills()
                            .doOnSubscribe {
                                // billsData goes to Loading on subscribe. It is set to Success in
                                // doOnSuccess, before getPrepaidCapOutstandingPayable runs, and
                                // errors become Unexpected.
                                billsData.value = Resource.Loading()
                            }
                            .doOnSuccess {
                                billsData.value = Resource.Success(it, null)
                            }
                            .subscribe(
                                { getPrepaidCapOutstandingPayable(it.billDetails.outstandingPayable) },
                                { billsData.value = Resource.Unexpected(it) }
                            )
                        m_2.g(disposables, observer)
                    }
                }
            }
            1 -> {
                owner as ProfileAdapter
                payload as ProfileAdapter.DirectoryViewHolder
                val viewModel = owner.viewModel
                val isListed = viewModel.directoryListed.value
                // Nothing happens while the listing value is null. The update receives the current
                // value while the switch is set to its negation.
                if (isListed != null) {
                    viewModel.directoryListingUpdate.value = isListed
                    (payload.binding as SwitchRowBinding).toggle.isChecked = !isListed
                }
            }
            2 -> {
                owner as OtherItemsItem
                payload as FaqViewModel
                // SupportState is one shared object that is mutated before each emit, so
                // subscribers see the latest title and action on the same instance.
                SupportState.title = owner.itemId
                SupportState.action = owner.action
                payload.chatUsEvents.onNext(SupportState)
            }
            3 -> {
                owner as TileButtonSecondaryDestructiveDelegate
                payload as Action?
                owner.viewModel.emitAction(payload)
            }
            4 -> {
                owner as ShopbackInfoCardAdapter
                payload as ProgressCard
                owner.viewModel.emitAction(payload.data?.action)
            }
            5 -> {
                owner as ShopPartnersItemsList
                payload as ExplorePartnersAdapter
                // Coming-soon partners ignore clicks.
                if (!owner.isComingSoon) {
                    payload.navigator?.onAction(owner.getAction(), null)
                }
            }
            else -> {
                owner as VideoViewHolder
                payload as EntertainerResponse.Attachment
                owner.playerView.apply {
                    // The player is shown first; when the call on the URL yields null, no video
                    // loads but the player stays visible.
                    visibility = View.VISIBLE
                    e0_2.h(payload.videoUrl)?.let {
                        owner.youTubePlayer?.loadVideo(0.0f, it)
                    }
                    a(ViewHelpers())
                }
            }
        }
    }
}
