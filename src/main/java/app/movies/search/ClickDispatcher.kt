/*
 * Routes clicks from several list items and views through one View.OnClickListener. Each instance
 * stores a kind code plus two captured objects, and onClick casts them to the types that kind
 * expects before calling into them. Instances share no state, so the creating site must pair kind
 * with matching objects, and a mismatch only shows up as a ClassCastException when the view is
 * clicked. Most branches hand the click to a callback, controller or delegate held by the target,
 * while kinds 3 and 7 also do tracking or navigation around that hand-off.
 */
package app.movies.search

import android.view.View
import app.cards2.ColouredButtonCard
import app.home.model.HeaderWidgetData
import app.velrivel.view.DetailListAdapter
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.container.FeedItemModel
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.BaseWidget
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SweetnerAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.NotificationTileAdapter
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackUnlockedView
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.standalone_5g.view.ActionDetailsAdapter
import instrumentation2.ClickStreamTracker
import referral.card.ReferralCardFactory
import referrals.data.ReferralsInfo

/**
 * Click listener shared by several click sites. [kind] selects the site's handling;
 * [target] and [payload] are the objects that site captured.
 *
 * kind 0 MovieSearchAdapter (target) + MovieViewHolder (payload)
 * kind 1 item click callback (target) + FeedItemModel (payload)
 * kind 2 HeaderWidgetData (target) + BaseWidget (payload)
 * kind 3 CirclesInfiniteManageModel.ActivateItem (target) + SweetnerAdapter (payload)
 * kind 4 ReferralCardFactory.ShareReferralCard (target) + code string (payload)
 * kind 5 DetailListAdapter (target) + DetailData (payload)
 * kind 6 NotificationTileAdapter (target) + ColouredButtonCard.ColouredCardData (payload)
 * kind 7 RTZCashbackUnlockedView (target) + Action (payload)
 * kind 8 ReferralsAdapter (target) + ReferralsInfo.TermsAndConditions (payload)
 * any other kind: ActionDetailsAdapter.DetailViewHolder (target) + Action.Popup (payload)
 */
class ClickDispatcher(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as MovieSearchAdapter
                val holder = payload as MovieSearchAdapter.MovieViewHolder
                // adapterPosition is read at click time rather than when the listener was built,
                // so it follows moves in the list; it is RecyclerView.NO_POSITION (-1) while the
                // holder has no bound position.
                val position = holder.adapterPosition
                // getOrNull turns -1, or an index past a shrunk results list, into null, so such a
                // click does nothing; for example, position 5 with 3 results returns here.
                val result = adapter.results.getOrNull(position) ?: return
                // onItemClick is nullable, so with no callback the click is dropped. The poster's
                // transition name, set during binding, keys both the MovieTransition and the
                // shared-element map.
                adapter.onItemClick?.invoke(
                    result,
                    MovieTransition(holder.poster.transitionName),
                    mapOf(holder.poster.transitionName to holder.poster),
                    position
                )
            }
            1 -> {
                // Only the function arity is checked by this cast. The callback receives the
                // model's deeplink and title, followed by two empty strings.
                val callback = target as (Any?, Any?, Any?, Any?) -> Unit
                val model = payload as FeedItemModel
                callback.invoke(model.deeplink, model.title, "", "")
            }
            2 -> {
                val headerWidgetData = target as HeaderWidgetData
                val widget = payload as BaseWidget
                // Only the first component's action is used; a null component list, an empty list
                // or a null action skips both the dispatch and the tracking.
                val action = headerWidgetData.components?.getOrNull(0)?.action
                if (action != null) {
                    val screenName = headerWidgetData.subtitle
                    val params = mapOf("widget_action" to action!!)
                    widget.widgetHost.dispatchAction(WidgetAction(ActionType.DO_WIDGET_ACTION, params))
                    // Tracking follows the dispatch and uses the header subtitle as the screen
                    // name.
                    widget.discoverInstrumentation.trackSeeAllClick(0, screenName)
                }
            }
            3 -> {
                val item = target as CirclesInfiniteManageModel.ActivateItem
                val adapter = payload as SweetnerAdapter
                // The click-stream event, tagged with the popup id, is sent before the listener is
                // told which SKU was chosen.
                ClickStreamTracker.trackPageAndNotify(
                    R.string.xp_activate_click,
                    ViewIdentifierType.unlimitedXP,
                    UserAction.click,
                    null,
                    mapOf("activation-product-id" to item.popupInfo.popupId)
                )
                adapter.listener.onSkuSelected(item.popupInfo, PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value)
            }
            4 -> {
                val card = target as ReferralCardFactory.ShareReferralCard
                val code = payload as String
                card.cardCallback.onCodeSelected(code)
            }
            5 -> {
                val adapter = target as DetailListAdapter
                val data = payload as TileElevatedCardDetailListComponent.DetailData
                adapter.actionTypeController.onAction(data.iconAction, null)
            }
            6 -> {
                val adapter = target as NotificationTileAdapter
                val item = payload as ColouredButtonCard.Data
                adapter.delegate.emitAction(item.primaryButton.action)
            }
            7 -> {
                val view = target as RTZCashbackUnlockedView
                val action = payload as Action
                // callback may be null, but the back stack is popped either way, so this screen
                // closes even when nothing handles the action.
                view.callback?.onAction(action, null)
                view.requireActivity().supportFragmentManager.popBackStack()
            }
            8 -> {
                val adapter = target as ReferralsAdapter
                val termsAndCons = payload as ReferralsInfo.TermsAndConditions
                adapter.viewModel.handleShareResult(termsAndCons.action, 15006)
            }
            else -> {
                val holder = target as ActionDetailsAdapter.DetailViewHolder
                val popup = payload as Action.Popup
                // The bare popup is wrapped in an Action of type "popup" so the controller handles
                // it through the same onAction entry point as other actions.
                val action = Action("popup", Action.Data(popup = popup))
                holder.actionTypeController.onAction(action, null)
            }
        }
    }
}
