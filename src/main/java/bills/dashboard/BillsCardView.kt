/*
 * Renders the bills card on the dashboard from a BillsCardData model: a header title, plus an
 * optional content block with icon, description, caret and button. inflateContent binds the views
 * and fills them. update swaps in a model built from a DashboardResponse and refills the views.
 * Every tap goes through handleDeepLink, which dispatches only deep-link actions with a non-empty
 * link and then records a dashboard click. inflateContent must run before update, because
 * updateContent writes to the lateinit views.
 */
package bills.dashboard

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.bills.AnalyticsTracker
import app.bills.BillsCardData
import app.callback.CallbackHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import dashboard.card.ActionCardData
import navigation.FragmentNavigator

internal class BillsCardView(
    private val context: Context,
    private val billsInstrumentation: AnalyticsTracker,
    private var cardModel: BillsCardData,
    private val deepLinkCallback: FragmentNavigator,
    private val glide: CircleRequestManager,
) : BaseCardView(context) {

    /**
     * Set in inflateContent; calling updateContent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var ivIcon: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var btnAction: Button
    private lateinit var ivCaret: View

    override fun getViewType(): Int =
        R.layout.dashboard_bills_layout

    override fun inflateContent(view: View) {
        contentView = view
        ivIcon = view.findViewById(R.id.ivIcon)
        tvDesc = view.findViewById(R.id.tvDesc)
        btnAction = view.findViewById(R.id.btnAction)
        ivCaret = view.findViewById(R.id.ivCaret)
        updateContent()
    }

    override fun getIconResId(): Int {
        return R.drawable.ic_next_gray
    }

    override fun getTitle(): String {
        // Falls back to the billing string resource when the header has no value.
        return cardModel.data.header.value
            ?: context.getString(R.string.support_faq_billing)
    }

    override fun isActionable(): Boolean {
        // True only when the header action has deep link info and there is no content block to
        // show.
        return cardModel.data.action.deepLinkInfo != null && cardModel.content == null
    }

    /**
     * The card does not expand: a tap on its header follows the header's deep link instead.
     */
    override fun setExpanded(collapse: Boolean) {
        handleDeepLink(cardModel.data.action)
    }

    override fun update(model: BaseDataModel?) {
        if (model is DashboardResponse) {
            // When the response has no bills, an empty model with null content is used, so
            // updateContent hides the content area.
            cardModel = model.bills?.toCardModel()
                ?: BillsCardData(
                    data = ActionCardData(
                        header = BaseCardTextField(),
                        action = CardAction(),
                    ),
                    content = null,
                )
            updateContent()
        }
    }

    fun handleDeepLink(action: CardAction) {
        // The link is kept only for DEEP_LINK actions. For example, a DEEP_LINK action with an
        // empty link, or a link on another action type, dispatches nothing and logs no analytics.
        val link = action.deepLinkInfo?.link?.takeIf {
            action.type == CardAction.Type.DEEP_LINK && it.isNotEmpty()
        }
        link?.let {

            // The card title is passed along as the label of the dispatched link.
            CallbackHandler.Dispatcher.dispatchEvent(deepLinkCallback, it, getTitle())
            billsInstrumentation.onDashboardClick()

        }
    }

    private fun updateContent() {
        if (cardModel.content == null) {
            contentView.visibility = View.GONE
            isActionable()
        } else {
            contentView.visibility = View.VISIBLE
            // Copied to a local because cardModel is a var property, which Kotlin cannot
            // smart-cast to non-null.
            val content = cardModel.content!!
            val iconRequest = glide.load(content.iconUrl)
            iconRequest.into(ivIcon)
            tvDesc.text = content.description
            val click = content.getAction()
            contentView.setOnClickListener { handleDeepLink(click) }
            // Checks only that a link exists, not the action type or whether the link is empty.
            ivCaret.visibility = if (click.deepLinkInfo?.link == null) View.GONE else View.VISIBLE
            // No button hides btnAction; a button with a null title shows empty text.
            content.button?.let { button ->
                btnAction.text = button.title ?: ""
                val link = button.getAction()
                btnAction.setOnClickListener { handleDeepLink(link) }
                btnAction.visibility = View.VISIBLE
            } ?: run { btnAction.visibility = View.GONE }
        }
    }
}
