/*
 * Routes clicks from many unrelated views through one OnClickListener. clickType picks a branch,
 * and each branch casts firstArg and secondArg to the types it expects before acting. A mismatched
 * pair throws ClassCastException at click time, not at construction. Each branch dispatches an
 * action to a host or listener, changes adapter or view-model state, or calls another component's
 * handler. Any clickType outside 0 to 8, negative values included, falls to the attachment-menu
 * branch. The file-level suppression lets this code reach internal members that would otherwise be
 * invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import analytics3.ActionListener
import android.os.Bundle
import android.view.View
import app.cards2.ProfileCard
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SweetnerAdapter
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.v2.compatible5g.view.CompatibilityCheck5gFragment
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TelcoProfileDelegate
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.DiscountAddonView
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderViewModel
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.stripe.android.view.ShippingMethodAdapter
import app.compatibility.BottomCtaButtonData
import kotlin.jvm.internal.Ref
import app.shop.model.ProgressDetails as RtzProduct
import app.settings.items.RoamingRatesItem
import app.home.model.HeroComponentData
import zendesk.commonui.BottomSheetAttachmentAction
import zendesk.commonui.BottomSheetAttachmentViewMenu

// Shared click listener; clickType selects which handler runs with the two captured arguments.
class WidgetClickListener(val clickType: Int, val firstArg: Any, val secondArg: Any) : View.OnClickListener {

    /**
     * The clicked view v is used only by the fallback branch; the other branches ignore it.
     */
    override fun onClick(v: View?) {
        when(clickType) {
            // Hero item click. Only the "movie" and "event" types build an action; any other type
            // leaves action null, and the click does nothing.
            0 -> {
                val heroComponentData = firstArg as HeroComponentData
                val heroWidget = secondArg as HeroWidget

                var action: WidgetAction? = null
                if (heroComponentData.type == "movie") {
                    val movieId = heroComponentData.id
                    val movieName = heroComponentData.title
                    val moviePosterUrl = heroComponentData.image

                    val args = Bundle().apply {
                        putString("movie_id", movieId)
                        putString("movie_name", movieName)
                        putString("movie_poster_url", moviePosterUrl)
                    }
                    // For example, a movie with id "42" opens screen id 10037 with a Bundle
                    // carrying "42" as movie_id, plus its title and image URL.
                    action = WidgetAction(ActionType.OPEN_SCREEN, mapOf("screen_id" to 10037, "arguments" to args))
                } else if (heroComponentData.type == "event") {
                    val eventId = heroComponentData.id

                    val args = Bundle().apply {
                        putString("feed_article_id", eventId)
                    }
                    // Events reuse the item id under the feed_article_id key and open a different
                    // screen id.
                    action = WidgetAction(ActionType.OPEN_SCREEN, mapOf("screen_id" to 10009, "arguments" to args))
                }
                if (action != null) {
                    heroWidget.widgetHost.dispatchAction(action)
                }
            }
            1 -> {
                val sweetnerAdapter = firstArg as SweetnerAdapter
                val model = secondArg as CirclesInfiniteManageModel.TitleItem
                // Returns without acting when the adapter has no context. A non-null context must
                // implement ActionListener, or the cast on the next line throws.
                if (sweetnerAdapter.context == null) return
                (sweetnerAdapter.context as ActionListener).onAction(model.zendesk, null)
            }
            // Passes the BooleanRef holder object itself, so any change onSubmit makes to its
            // element is seen by whoever created this listener.
            2 -> {
                (firstArg as WhitePagesListingDialog).onSubmit(secondArg as Ref.BooleanRef)
            }
            3 -> {
                val buttonData = firstArg as BottomCtaButtonData
                val fragment = secondArg as CompatibilityCheck5gFragment
                // Only the first true condition fires. For example, with direct purchase eligible
                // and the device compatible, only directPurchaseAction is sent. If none holds, no
                // action is sent.
                when {
                    buttonData.isEligibleForDirectPurchase ->
                        fragment.host?.onAction(buttonData.directPurchaseAction, null)
                    fragment.compatible ->
                        fragment.host?.onAction(buttonData.esimAction, null)
                    fragment.eligible ->
                        fragment.host?.onAction(buttonData.psimAction, null)
                }
                // Runs on every click whichever condition matched, and records all three flags.
                ClevertapUtils.logEvent(
                    Item.Button, Owner.CX, Item.CompatibilityCheckSimCompatibility,
                    mapOf("Item Location" to fragment.getString(R.string.ct_what_device_compatibility),
                        "Item eSim" to fragment.compatible,
                        "Item pSim" to fragment.eligible,
                        "Item direct purchase" to buttonData.isEligibleForDirectPurchase
                    )
                )
            }
            4 -> {
                val telcoProfileDelegate = firstArg as TelcoProfileDelegate
                val profileCard = secondArg as ProfileCard

                // Forwards the card's own action through the delegate's emitter.
                telcoProfileDelegate.delegate.emitAction(profileCard.action)
            }
            5 -> {
                with (firstArg as RTZProductListFragment) {
                    // When listener is null, the click is dropped.
                    listener?.onAction((secondArg as RtzProduct).learnMoreAction, null)
                }
            }
            6 -> {
                with (firstArg as DiscountAddonView) {
                    val loadingView = secondArg as LoadingTextView
                    // If button is null, toString on the null title yields the text "null" instead
                    // of failing.
                    instrumentation.trackConfirmClick(addon.button?.title.toString())
                    // The status is set to ordering before refresh, so the refresh sees the
                    // in-progress state. Cancelling is then turned off and the loading view enters
                    // its loading state.
                    viewModel.status = RalneNorOrderViewModel.ActionStatus.ordering
                    viewModel.refresh(false)
                    setCancelable(false)
                    loadingView.setLoading(loadingView.context, true)
                }
            }
            7 -> {
                val settingsAdapter = firstArg as SettingsAdapter
                val roamingRatesItem = secondArg as RoamingRatesItem

                // Navigation uses the item's settingsId as the destination.
                settingsAdapter.viewModel.navigateTo(roamingRatesItem.settingsId)
            }
            // Selects the clicked view holder's row in the adapter.
            8 -> {
                (firstArg as ShippingMethodAdapter).selectedIndex =
                    (secondArg as ShippingMethodAdapter.ShippingMethodViewHolder).bindingAdapterPosition
            }
            else -> {
                // Passes both captured arguments and the clicked view to d.
                BottomSheetAttachmentViewMenu.d(
                    firstArg as BottomSheetAttachmentAction,
                    secondArg as BottomSheetAttachmentViewMenu,
                    v
                )
            }
        }
    }
}
