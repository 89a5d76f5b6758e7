/*
 * Reacts to a like toggle on an event article screen in two stages, with all state held on the
 * passed fragment. onAnyCheck gives immediate feedback by adjusting the shown like count and the
 * giveaway claim button. onDebouncedCheck builds an EventCard, records the liked state in the view
 * model and its cached discover and filtered lists, and logs analytics. When liked, it also
 * redeems a giveaway reward and shows a success dialog, then sends the like or unlike action. A
 * guest is never left in the liked state.
 */
package com.alsabex.selfcare.data.map

import android.os.Bundle
import android.widget.CompoundButton
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper
import app.clicklisteners.BaseDialogFragment
import app.giveaway.GiveawayJoinedDialog as GiveawayDialogFragment
import app.discover.EventCard
import giveaway.GiveawayDetail
import io.reactivex.internal.operators.completable.CompletableDoFinally
import ui.widgets.DebouncedCheckedListener

class LikeCheckListener(
        val fragment: NCLEventArticleFragment,
        val articleTitle: String,
        val dateTimeRange: DateTimeRangeModel?,
        val giveaway: GiveawayDetail?
) : DebouncedCheckedListener() {

    override fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        // Runs for real presses by anyone, but for programmatic changes only when the user is not
        // a guest.
        if (buttonView?.isPressed == true || !fragment.analytics.isGuest) {
            // A guest counts as not liked even when the box is checked.
            val isLiked = isChecked && !fragment.analytics.isGuest

            if (!fragment.analytics.isGuest) {
                with(fragment) {
                    if (isLiked) likesCount += 1
                    else if (likesCount > 0) likesCount -= 1
                    DataScreenViewHelper.setLikes(likesCount, likeContainer, likeCount)
                }
            }

            // Liked disables the claim button and shows the saved label; not liked re-enables it.
            if (isLiked) {
                with(fragment.giveawayClaimBtn) {
                    isEnabled = false
                    text = fragment.getString(R.string.btn_giveaway_saved)
                }
            } else {
                with(fragment.giveawayClaimBtn) {
                    isEnabled = true
                    text = fragment.getString(R.string.btn_giveaway_save)
                }
            }
        }
    }

    override fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean) {
        val isLiked = isChecked && !fragment.analytics.isGuest
        // Forces the button back to unchecked for guests.
        buttonView?.isChecked = isLiked

        // Missing id, image or deeplink become empty strings, so an unknown id matches no cached
        // item.
        val event = EventCard(
                fragment.articleId ?: "",
                fragment.imageCarousel?.firstItem ?: "",
                fragment.deeplinkPath ?: "",
                articleTitle,
                dateTimeRange?.startTime,
                isLiked
        )

        fragment.eventsViewModel.apply {
            this.toggleLikedEvent(event, isLiked)
            // The matching item is updated in place and the object written back to value; every
            // list element is cast to DataScreenEventModel, so any other type throws.
            discoverEvents.value = discoverEvents.value?.apply {
                ((this as DataScreenGroupModel).mDataScreenModelList
                        ?.firstOrNull { (it as DataScreenEventModel).id == event.id } as DataScreenEventModel?)
                        ?.mDataScreenMetaDataModel?.let {
                            it.isLiked = isLiked
                        }
            }
            filteredPage.value = filteredPage.value?.apply {
                // Only the first group of the filtered page is searched, and an empty page is
                // skipped.
                if (this.mDataScreenModelList.isNotEmpty()) {
                    ((this.mDataScreenModelList.first() as DataScreenGroupModel)
                            .mDataScreenModelList
                            ?.firstOrNull { (it as DataScreenEventModel).id == event.id } as DataScreenEventModel?)
                            ?.mDataScreenMetaDataModel?.let {
                                it.isLiked = isLiked
                            }
                }
            }
        }

        fragment.instrumentation.trackEventLike(
                event.id,
                event.title,
                fragment.articleModel?.summary ?: "",
                isLiked,
                if (fragment.articleModel?.id != null) "Soltavia" else "Non-Soltavia"
        )

        val action = when {
            isLiked -> ArticleActionType.like
            else -> ArticleActionType.unlike
        }

        if (isLiked) {
            fragment.giveawayData?.let {
                // Redeems with the giveaway subtitle, falling back to the article id.
                fragment.eventsViewModel.redeemDailyPackReward(it.subtitle ?: fragment.articleId!!)

                fragment.fragmentManager?.apply {
                    // Only show the dialog while the fragment is added
                    takeIf { fragment.isAdded }?.let { manager ->
                        val builder: BaseDialogFragment.Builder = GiveawayDialogFragment.Builder()
                        builder.apply {
                            title = fragment.getString(R.string.dialog_giveaway_success_title)
                            positiveButton = fragment.getString(R.string.button_label_ok)
                        }
                        val dialog = GiveawayDialogFragment()
                        // Builder fields are copied into the dialog arguments under the x_ keys;
                        // the negative button is left at the builder's default.
                        dialog.arguments = Bundle().apply {
                            putString("x_title", builder.title)
                            putString("x_pos_btn", builder.positiveButton)
                            putString("x_neg_btn", builder.negativeButton)
                            putAll(builder.extras)
                        }
                        dialog.setTargetFragment(fragment, 100)
                        dialog.show(manager, "GiveawayDialogFragment")
                    }
                }
            }
        }

        // ArticleActionTask runs once the action completable finishes, whether it succeeds or
        // fails; the subscription joins the fragment's disposables.
        fragment.disposables.add(
                CompletableDoFinally(
                        fragment.createEventCompletable(fragment.articleId, action),
                        ArticleActionTask(fragment, action)
                ).subscribe()
        )
    }

}
