/*
 * Handles clicks for several adapters and a fragment with one listener class, choosing the handler
 * from an integer kind. Each kind casts `target` and `payload` to the types that branch expects,
 * so the caller must pair every kind with matching objects. A mismatch raises ClassCastException
 * when the view is clicked, not when the listener is created. Kinds 0 to 4 have their own
 * branches, and any other value falls through to the toggle-tile branch.
 */
package com.alsabex.selfcare.faq.article

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormBindingBase
import discover.carousel.CarouselAdapter
import com.alsabex.selfcare.model.bills.BillsAUServiceItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.notification.NotificationAdapter
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ToggleTileAdapter
import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.home.model.TileHorizontalComponentData
import app.cards2.TileHelpToggleComponent
import java.io.File

class ClickDispatcher(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 comes from ArticleAdapter: target is the adapter and payload is the tapped
            // article.
            0 -> (target as ArticleAdapter).onArticleClick((payload as ZDArticle))
            // Only items whose type is "movie" or "event" trigger a callback. Any other type,
            // including null, does nothing.
            1 -> (target as TileHorizontalComponentData).let { item ->
                (payload as CarouselAdapter).apply {
                    val isMovie = item.type.equals("movie")

                    if (isMovie) {
                        itemClickCallback.onMovieClick(
                            item.id,
                            item.title,
                            item.image
                        )
                    }
                    else if (item.type.equals("event")) {
                        itemClickCallback.onFeedArticleClick(
                            item.id
                        )
                    }
                }
            }
            // Name comes from inputB and phone from inputA. A subscription is submitted only when
            // a file URI is set and the compressed copy returns a file; otherwise the click has no
            // effect.
            2 -> (target as FormBindingBase).apply {
                (payload as SubscriptionBillFragment).apply {
                    val name = inputB.text.toString()
                    val phone = inputA.text.toString()
                    var imageFile: File? = null

                    fileUri?.also {
                        imageFile = ImageUtils.copyAndCompressFile(
                            context,
                            "my_profile_image.jpg",
                            it,
                            1
                        )

                        imageFile?.also {
                            viewModel.doBillSubscription(
                                it,
                                name,
                                phone,
                                selectedSubscriptionName
                            )
                        }
                    }
                }
            }

            // Publishes the service's action to the view model, then inverts the switch.
            // SwitchCompat has already toggled itself before calling the listener, so this
            // restores the state it had before the tap.
            3 -> (target as BillsAdapter).apply {
                (payload as BillsAUServiceItem).also {
                    viewModel.carrierBillingAction.value = it.auServices.action
                }

                (v as SwitchCompat).apply {
                    isChecked = isChecked.not()
                }
            }
            4 -> (target as NotificationAdapter.NotificationViewHolder).apply {
                (payload as NotificationAdapter).run {
                    // A holder that is no longer bound reports NO_POSITION, so the click is
                    // dropped instead of acting on a stale position.
                    adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.apply {
                        item?.let { onActionClick(it, this) }
                    }
                }
            }
            else -> (target as ToggleTileAdapter).apply {
                (payload as TileHelpToggleComponent).also {
                    viewModel.emitAction(it.data?.help?.action)
                }
            }
        }
    }
}
