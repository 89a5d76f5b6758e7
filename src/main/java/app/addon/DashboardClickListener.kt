package app.addon

import android.view.View
import actions.ActionHandler
import app.data.addons.PlusOptionItem
import app.cards2.TileOptionsComponent
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.ClickHandler
import com.alsabex.selfcare.v2.faq.view.ArticlesHolder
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
                    shopInstrumentation.addonTracker().trackAddonOn(id, ViewIdentifierType.addon.toString(), title)
                } else {
                    shopInstrumentation.addonTracker().trackAddonOff(id, ViewIdentifierType.addon.toString(), title)
                }
                val tracker = shopInstrumentation.addonTracker()
                val action = item.action
                val deepLink = action?.data?.deepLink?.url
                // An action with no deep link URL is tracked with an empty string.
                tracker.trackAddonDeepLink(id, deepLink ?: "")
                // Precedence: a blocked state shows only the blocked dialog. Otherwise an item
                // action goes to the context, and is dropped when the context is not an
                // ActionHandler. Only an item without an action is pushed to addonClicks.
                val blocked = AppDialogs.isBlocked()
                val context = card.cardContext
                if (blocked) {
                    AppDialogs.showBlockedDialog(context)
                } else if (action != null) {
                    (context as? ActionHandler)?.handle(action, null)
                } else {
                    card.viewModel.addonClicks.onNext(item)
                }
            }
            1 -> {
                val handler = target as ClickHandler
                val action = payload as Action
                handler.handleAction(action)
            }
            2 -> {
                val section = target as SectionsListDataHolder
                val holder = payload as ArticlesHolder
                val article = section.article
                // Sections without an article are ignored entirely, with no navigation or state
                // change.
                if (article != null) {
                    val viewModel = holder.viewModel
                    val name = section.name
                    val sectionId = section.id
                    viewModel.articleClicks.onNext(ArticlePageDataHolder(sectionId, name, article))
                    // remember the opened section
                    SupportState.sectionName = name
                    SupportState.sectionId = sectionId
                    // SupportState is updated before loading, so the stored section matches the
                    // one whose articles are requested.
                    viewModel.repository.loadArticles(sectionId, name, true)
                }
            }
            3 -> {
                val viewHolder = target as TileDropdownSearchDelegate.SearchResultAdapter.SearchResultViewHolder
                val option = payload as TileOptionsComponent.TileOption
                // Only the option's value reaches the callback, not the option itself.
                viewHolder.onOptionSelected.invoke(option.value)
            }
            else -> {
                val delegate = target as CarouselMediumListDelegate
                val action = payload as Action
                delegate.actionListener.onAction(action)
            }
        }
    }
}
