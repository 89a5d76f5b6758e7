package app.addon

import android.view.View
import analytics3.ActionListener
import app.data.addons.PlusOptionItem
import app.cards2.TileOptionsComponent
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.v2.faq.view.SectionsAdapter
import listener.WidgetEventListener
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileDropdownSearchComponentAdapter as TileDropdownSearchDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.CarouselMediumListDelegate
import referral.ticket.ArticlePageDataHolder
import referral.ticket.SectionsListDataHolder
import referral.ticket.SupportState

// kind selects which screen's click handling this listener performs
class DashboardClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Each kind expects fixed target and payload types, and a mismatch throws ClassCastException.
     * Every kind other than 0 to 3 is the carousel case.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val item = target as PlusOptionItem
                val card = payload as AddonCard2
                val enabled = item.enabled
                val title = item.title
                val id = item.id
                val shopInstrumentation = card.shopInstrumentation
                if (enabled) {
                    // Tracking reads item.enabled as it is, and nothing here changes it.
                    shopInstrumentation.addonTracker?.trackSubscribe(id, ViewIdentifierType.addon.toString(), title.orEmpty())
                } else {
                    shopInstrumentation.addonTracker?.trackUnsubscribe(id, ViewIdentifierType.addon.toString(), title.orEmpty())
                }
                val tracker = shopInstrumentation.addonTracker
                val action = item.acessoryAction
                val deepLink = action?.data?.deepLink?.link
                // An action with no deep link URL is tracked with an empty string.
                tracker?.trackActivate(id, deepLink ?: "")
                // Precedence: a blocked state shows only the blocked dialog. Otherwise an item
                // action goes to the context, and is dropped when the context is not an
                // ActionListener. Only an item without an action is pushed to plusOptionSubject.
                val blocked = AppDialogs.isCirclesAccountActive()
                val context = (card as BaseCardView).context
                if (blocked) {
                    AppDialogs.showAccountInfoDialog(context)
                } else if (action != null) {
                    (context as? ActionListener)?.onAction(action, null)
                } else {
                    card.viewModel.plusOptionSubject.onNext(item)
                }
            }
            1 -> {
                val handler = target as WidgetEventListener
                val action = payload as Action
                handler.handleAction(action, null)
            }
            2 -> {
                val section = target as SectionsListDataHolder
                val holder = payload as SectionsAdapter
                val article = section.ZDArticle
                // Sections without an article are ignored entirely, with no navigation or state
                // change.
                if (article != null) {
                    val viewModel = holder.viewModel
                    val name = section.text
                    val sectionId = section.id
                    viewModel.contactDataSubject.onNext(ArticlePageDataHolder(sectionId, name, article))
                    // remember the opened section
                    SupportState.email = name
                    SupportState.endId = sectionId
                    // SupportState is updated before tracking, so the stored section matches the
                    // one whose click is tracked.
                    viewModel.analytics.trackArticleClick(sectionId, name, true)
                }
            }
            3 -> {
                val viewHolder = target as TileDropdownSearchDelegate.SearchResultAdapter.SearchResultViewHolder
                val option = payload as TileOptionsComponent.TileOption
                // Only the option's action reaches the callback, not the option itself; an option
                // without an action does nothing.
                option.action?.let { viewHolder.onAction.invoke(it) }
            }
            else -> {
                val delegate = target as CarouselMediumListDelegate
                val action = payload as Action
                delegate.viewModel.emitAction(action)
            }
        }
    }
}
