/*
 * Handles clicks for seven screens, picking the branch by the constructor's action number and
 * casting owner and payload to match. Most branches forward an action to a delegate, view model or
 * listener. The bills branch either reloads outstanding bills or fetches all bills through RxJava
 * and parses what is owed, keeping the subscription in the view model's disposables. The video
 * branch shows the player and stores the player instance once it is ready, so later clicks can
 * load videos into it.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.compose.animation.core.e0_2
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ShopbackInfoCardAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileButtonSecondaryDestructiveDelegate
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.VideoViewHolder
import app.cards2.ProgressCard
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import referral.ticket.OtherItemsItem
import referral.ticket.SupportState
import adapters.ExplorePartnersAdapter
import app.shop.model.ShopPartnersItemsList

class BillsMultiClickListener2(val action: Int, val owner: Any, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner as BillsAdapter
                payload as BillsPayNowItem
                owner.viewModel.run {
                    // Credit-cap bills fetch the full bills first and then derive the payable from
                    // what is still owed on them.
                    if (!payload.isCreditCapBill) {
                        loadOutstandingBills()
                    } else {
                        val observer = billsRepository.getBills()
                            .doOnSubscribe {
                                // Progress shows on subscribe and hides on success or error.
                                progressVisibility.value = View.VISIBLE
                            }
                            .doOnSuccess {
                                // doOnSuccess runs before the subscriber's success callback, so
                                // progress is hidden before parseOutstandingSummary runs.
                                progressVisibility.value = View.GONE
                            }
                            .subscribe(
                                { parseOutstandingSummary(it.items) },
                                {
                                    progressVisibility.value = View.GONE
                                    // Errors are published as a pair whose first element is true,
                                    // with the throwable as the second.
                                    error.value = Pair(true, it)
                                }
                            )
                        // Kept in disposables so this subscription is disposed along with the view
                        // model's other work.
                        disposables.add(observer)
                    }
                }
            }
            1 -> {
                owner as ProfileAdapter
                payload as ProfileAdapter.DirectoryViewHolder
                val viewModel = owner.viewModel
                val isListed = viewModel.isUploading.get()
                // A null isUploading value leaves both the view model and the switch untouched.
                // For true, refreshing becomes true and the switch is unchecked.
                if (isListed != null) {
                    viewModel.refreshing.value = isListed
                    payload.binding.switchView.isChecked = !isListed
                }
            }
            2 -> {
                owner as OtherItemsItem
                payload as FaqViewModel
                // SupportState is a shared object: its fields are overwritten and the same
                // instance is emitted. Subscribers that read it later see the values from the
                // latest click.
                SupportState.title = owner.itemId
                SupportState.action = owner.action
                payload.chatActionSubject.onNext(SupportState)
            }
            3 -> {
                owner as TileButtonSecondaryDestructiveDelegate
                payload as Action?
                owner.delegate.emitAction(payload)
            }
            4 -> {
                owner as ShopbackInfoCardAdapter
                payload as ProgressCard
                // A card without data emits a null action.
                owner.delegate.emitAction(payload.data?.action)
            }
            5 -> {
                owner as ShopPartnersItemsList
                payload as ExplorePartnersAdapter
                if (!owner.comingSoon) {
                    payload.listener?.onAction(owner.action, null)
                }
            }
            else -> {
                owner as VideoViewHolder
                payload as EntertainerResponse.Attachment
                owner.playerView.apply {
                    // The player is shown first; when the call on the URL yields null, no video
                    // loads but the player stays visible. The player is kept once it is ready.
                    visibility = View.VISIBLE
                    e0_2.h(payload.videoUrl)?.let {
                        // youTubePlayer is set only by the ready callback below, so until that
                        // callback has stored a player this call does nothing. Later clicks reuse
                        // the stored player.
                        owner.youTubePlayer?.loadVideo(it, 0.0f)
                    }
                    getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                            owner.youTubePlayer = youTubePlayer
                        }
                    })
                }
            }
        }
    }
}
