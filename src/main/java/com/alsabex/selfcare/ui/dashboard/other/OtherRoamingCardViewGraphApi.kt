/*
 * Shows a roaming dashboard card as a small summary layout and a large detail layout, both filled
 * from one RoamingData. inflateContent finds the two layouts, marks the card expanded and calls
 * bindCardData, which rebuilds the active-pack rows, buy-pack block, price totals and visibility
 * flags in both layouts. update maps a DashboardResponse to RoamingData and rebinds only when the
 * result differs from the stored card. Expanding or collapsing cross-fades the two layouts and
 * then asks the dashboard container to scroll to this card's section.
 */
package com.alsabex.selfcare.ui.dashboard.other

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.ResultCallbackAdapter
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import com.alsabex.selfcare.util.UnitFormatter
import androidx.core.content.ContextCompat
import graphics.ClickTagHolder
import app.mapper.RoamingCardMapper
import navigation.FragmentNavigator
import roaming.BuyRoamingPack
import roaming.RoamingData
import instrumentation2.ClickStreamTracker

class OtherRoamingCardViewGraphApi(
    private val context: Context,
    private var cardData: RoamingData,
    val menuController: FragmentNavigator,
    listener: ResultCallbackAdapter,
    private val navigator: ActionListener
) : BaseCardView(context) {

    interface CardCallback

    /**
     * Held under the CardCallback type; animateCardViews casts it back to ResultCallbackAdapter to
     * reach its delegate.
     */
    private val listener: CardCallback = listener
    /**
     * Both holders stay null until inflateContent runs, so a bindCardData call before that only
     * replaces cardData and skips every view.
     */
    private var largeCard: LargeCardHolder? = null
    private var smallCard: SmallCardHolder? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun bindCardData(cardData: RoamingData) {
        this.cardData = cardData

        // Small-card part: buy block first, then one summary row per active pack, then the price
        // totals.
        bindBuyButton(smallCard?.buyPack, cardData.buyPack)

        val summaryContainer = smallCard?.activePacks
        // Cleared before rebuilding so that a second bind replaces the rows instead of appending
        // duplicates.
        summaryContainer?.removeAllViews()
        for (pack in cardData.activePacks) {
            // Inflated with attachToRoot false and added by hand after its fields are set; the
            // summary subtitle comes from pack.subTitle, while the detail rows use
            // pack.description.
            val summaryView = inflater.inflate(R.layout.roamingcard_graph_summary_layout, summaryContainer, false)
            val graph = summaryView.findViewById<CustomDataGraph>(R.id.roamingcard_summary_graphview_container)
            val title = summaryView.findViewById<TextView>(R.id.roamingcard_component_title)
            val subTitle = summaryView.findViewById<TextView>(R.id.roamingcard_component_subtitle)
            val description = summaryView.findViewById<TextView>(R.id.roamingcard_component_description)
            bindGraph(graph, pack.representation)
            title.text = pack.title
            subTitle.text = pack.subTitle
            summaryContainer?.addView(summaryView)
        }
        val visible = cardData.buyPack != null || !cardData.activePacks.isEmpty()
        smallCard?.delimiter?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        smallCard?.generalDetails?.let {
            it.globalValue.text = cardData.globalPrice
            it.roamingValue.text = cardData.price
            // The roaming flag decides the final delimiter visibility
            val visibility = if (cardData.roaming.visible) View.VISIBLE else View.GONE
            smallCard?.delimiter?.visibility = visibility
            it.root.visibility = visibility
            it.container.visibility = visibility
        }

        // Large-card part: same buy-block binding, then one detail row per active pack with graph,
        // centre value and validity lines.
        bindBuyButton(largeCard?.buyPack, cardData.buyPack)

        val detailContainer = largeCard?.activePacks
        detailContainer?.removeAllViews()
        for (pack in cardData.activePacks) {
            val packView = inflater.inflate(R.layout.roamingcard_graph_details_layout, detailContainer, false)
            val title = packView.findViewById<TextView>(R.id.roamingcard_component_title)
            val subTitle = packView.findViewById<TextView>(R.id.roamingcard_component_subtitle)
            val graph = packView.findViewById<CustomDataGraph>(R.id.roam_details_graph_container)
            val dataGb = packView.findViewById<TextView>(R.id.roamingcard_details_center_data_value)
            val dataValue = packView.findViewById<TextView>(R.id.roamingcard_details_center_data_unit)
            val validitiesHolder = packView.findViewById<ViewGroup>(R.id.roamingcard_graph_validity_holder)
            title.text = pack.title
            subTitle.text = pack.description
            val chartInfo = pack.representation
            bindGraph(graph, chartInfo)
            val data = chartInfo.info
            // With no info or title the centre value falls back to 0f before UnitFormatter turns
            // it into a data-size string.
            val valueData = data?.title?.value ?: 0f
            dataGb.text = UnitFormatter.toDataSizeResult(valueData.toDouble()).value
            // resolveColor is passed circlesText_02 together with the optional color from the
            // data; the subtitle below uses the same pair.
            dataGb.setTextColor(resolveColor(R.color.circlesText_02, data?.title?.color))
            dataValue.text = data?.subtitle?.value
            dataValue.setTextColor(resolveColor(R.color.circlesText_02, data?.subtitle?.color))
            // Drops any children the freshly inflated holder already has, so it shows only one row
            // per validity.
            validitiesHolder.removeAllViews()
            for (validity in pack.validities) {
                val validityView = inflater.inflate(R.layout.roamingcard_graph_validity_details_layout, validitiesHolder, false)
                // Looked up as nullable, so a layout without these ids just leaves that side's
                // text unset.
                val leftValidity = validityView.findViewById<TextView?>(R.id.roam_validity_left_txt)
                leftValidity?.text = validity.leftText
                val rightValidity = validityView.findViewById<TextView?>(R.id.roam_validity_right_txt)
                rightValidity?.text = validity.rightText
                validitiesHolder.addView(validityView)
            }
            detailContainer?.addView(packView)
        }

        largeCard?.details?.let {
            it.title.text = cardData.heading
            it.iddCallValue.text = cardData.global.calls
            it.iddSmsValue.text = cardData.global.sms
            it.roamDataValue.text = cardData.roaming.data
            it.roamCallValue.text = cardData.roaming.calls
            it.roamSmsValue.text = cardData.roaming.sms
            // Roaming flag first; the global flag then overwrites generalDetails.root and
            // ratesButtonContainer. Example: roaming.visible true and global.visible false leaves
            // the roaming rows shown but hides the totals block and the rates buttons.
            val visibility = if (cardData.roaming.visible) View.VISIBLE else View.GONE
            it.roamingTotalContainer.visibility = visibility
            it.roamLayout.visibility = visibility
            it.divider.visibility = visibility
            it.settingsButtonContainer.visibility = visibility
            it.disclaimerContainer.visibility = visibility
            largeCard?.generalDetails?.root?.visibility = visibility
            it.ratesButtonContainer?.visibility = visibility

            val globalVisibility = if (cardData.global.visible) View.VISIBLE else View.GONE
            it.iddSmsLayout.visibility = globalVisibility
            it.iddCallLayout.visibility = globalVisibility
            largeCard?.generalDetails?.root?.visibility = globalVisibility
            it.ratesButtonContainer?.visibility = globalVisibility
        }

        // Click listeners are set again on every bind, each replacing the previous one; 3015 and
        // the x-path bundle match the info icon's target in inflateContent.
        largeCard?.let { holder ->
            holder.details.settingsButton.setOnClickListener {
                menuController.createFragment(3015, Bundle().apply { putString("x-path", "settings-roaming-status") }, true)
            }
        }
        largeCard?.let { holder ->
            holder.details.seeRatesButton.setOnClickListener {
                menuController.createFragmentByType(5003, true)
            }
        }
        largeCard?.generalDetails?.globalValue?.text = cardData.globalPrice
        largeCard?.generalDetails?.roamingValue?.text = cardData.price

        // Unlike the small card, the large delimiter depends only on active packs, not on the buy
        // pack or the roaming flag.
        largeCard?.delimiter?.visibility = if (cardData.activePacks.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Expanding fades the summary out and the details in; collapsing passes the same pair
     * reversed.
     */
    override fun animateExpand(summaryContainer: View?, detailsContainer: View?, needSmoothCloseAnimation: Int) {
        animateCardViews(summaryContainer, detailsContainer)
    }

    override fun animateCollapse(summaryContainer: View?, detailsContainer: View?) {
        animateCardViews(detailsContainer, summaryContainer)
    }

    /**
     * Two chained fades: hideView goes to alpha 0.2 over 500 ms and then to GONE, after which
     * showView starts from alpha 0 and fades to 1 over 500 ms. If hideView is null nothing runs,
     * and showView stays as it was. When the second fade's callback runs, the delegate must be a
     * DashboardCardContainerGraphApi or the cast throws ClassCastException.
     */
    fun animateCardViews(hideView: View?, showView: View?) {
        hideView?.let {
            it.animate().alpha(0.2f).setDuration(500).setListener(
                AnimationEndListener {
                    it.visibility = View.GONE
                    showView?.let {
                        it.alpha = 0f
                        it.visibility = View.VISIBLE
                        it.animate().alpha(1f).setDuration(500).setListener(
                            AnimationEndListener {
                                ((listener as ResultCallbackAdapter).delegate as DashboardCardContainerGraphApi)
                                    .scrollToSection(true)
                            }
                        )
                    }
                }
            )
        }
    }

    override fun getTitle(): String = context.getString(R.string.dashboard_other_title)

    /**
     * The view type is a layout resource id.
     */
    override fun getViewType(): Int = R.layout.dashboard_payasuse_cardview

    override fun isActionable(): Boolean = true

    override fun usesCrossFade(): Boolean = true

    /**
     * The holders must exist before bindCardData, which skips every view through safe calls when
     * they are null. collapsed is set false first, so bindGraph builds the first graphs with
     * animation and highlight off.
     */
    override fun inflateContent(parent: View) {
        largeCard = LargeCardHolder(parent.findViewById(R.id.large_cardview))
        smallCard = SmallCardHolder(parent.findViewById(R.id.small_cardview))
        collapsed = false
        holder.actionIcon.setImageResource(R.drawable.ic_show_less)
        bindCardData(cardData)

        // The info icon is visible only when a tooltip is present; its click opens the same 3015
        // destination as the settings button.
        if (cardData.toolTip != null) {
            holder.infoIcon.visibility = View.VISIBLE
        } else {
            holder.infoIcon.visibility = View.GONE
        }
        holder.infoIcon.setOnClickListener {
            menuController.createFragment(3015, Bundle().apply { putString("x-path", "settings-roaming-status") }, true)
        }
    }

    /**
     * Tracks an expand event only when collapsed is false at this point; collapsing sends nothing.
     */
    override fun onToggled() {
        if (!collapsed) {
            ClickStreamTracker.trackPage(R.string.roaming_dashboard_expand, UserAction.click,
                ViewIdentifierType.uuid, R.string.dashboard_uuid)
        }
    }

    /**
     * Returns without change when model is not a DashboardResponse or its roamingModel is null.
     * The mapped card is compared with equals, so unchanged data skips the full view rebuild.
     */
    override fun update(model: BaseDataModel?) {
        var card = RoamingCardMapper.toRoamingCard((model as? DashboardResponse)?.roamingModel ?: return)
        if (card != cardData) {
            bindCardData(card)
        }
    }

    /**
     * A null pack hides the whole block; otherwise it sets title and icon and wires the button.
     */
    private fun bindBuyButton(buyPack: BuyPackHolder?, buyRoaming: BuyRoamingPack?) {
        if (buyRoaming != null) {
            buyPack?.root?.visibility = View.VISIBLE
            buyPack?.title?.text = buyRoaming.title
            buyPack?.image?.setImageResource(buyRoaming.representation.getIcon())
            buyPack?.button?.let {
                val button2 = buyRoaming.button
                // Counts as a deep link only for DEEP_LINK actions with a non-empty link. Example:
                // type DEEP_LINK with an empty or null link gives false.
                val hasDeepLink = button2.action.type == CardAction.Type.DEEP_LINK &&
                    (button2.action.deepLinkInfo?.link?.length ?: 0) > 0
                it.text = button2.title
                // A null or empty button title hides the button but keeps its click listener set.
                it.visibility = if (!TextUtils.isEmpty(button2.title)) View.VISIBLE else View.GONE
                it.setOnClickListener(
                    RoamingCardClickListener(
                        it,
                        hasDeepLink,
                        this,
                        buyRoaming
                    )
                )
            }
        } else {
            buyPack?.root?.visibility = View.GONE
        }
    }

    /**
     * The graph is made visible even when there is nothing to plot; with null or empty fillOptions
     * setData is not called and the graph keeps any earlier series.
     */
    private fun bindGraph(graph: CustomDataGraph, representationView: BaseCardRepresentationView) {
        graph.visibility = View.VISIBLE
        val chartInfo = representationView.info
        val fillOptions = chartInfo?.fillOptions
        if (fillOptions != null && fillOptions.isNotEmpty()) {
            val series = CustomDataGraph.Series()
            // One point per fill option, valued as used out of total. Example: total 10 and left 4
            // give a point of 6 of 10. Every point gets circlesPrimary and its alpha-55 variant
            // from ClickTagHolder.withAlpha.
            for (fillOption in fillOptions) {
                val color = ContextCompat.getColor(context, R.color.circlesPrimary)
                val highlightColor = ClickTagHolder.withAlpha(color, 55)
                val graphDataPoint = CustomDataGraph.DataPoint(
                    fillOption.total - fillOption.left, color, fillOption.total, highlightColor
                )
                series.addPoint(graphDataPoint)
            }
            // Animation and highlight follow collapsed, and duration is always 0.
            series.animate = collapsed
            series.withHighlight = collapsed
            series.duration = 0L
            graph.setData(series)
        }
    }

    /**
     * Views of the expanded layout; the fields declared with non-null types fail when the holder
     * is built if the layout lacks one of their ids.
     */
    private inner class LargeCardHolder(
        view: View
    ) {
        /**
         * Both holders look up the same buy-pack id, each inside its own card root, so the two
         * blocks stay separate.
         */
        val buyPack: BuyPackHolder = BuyPackHolder(view.findViewById(R.id.roamingcard_summary_buy_pack))
        val activePacks: ViewGroup = view.findViewById(R.id.roamingcard_details_active_packs)
        val delimiter: View = view.findViewById(R.id.roaming_large_card_delimiter)
        val generalDetails: TotalHolder = TotalHolder(view.findViewById(R.id.roamingcard_general_details))
        val details: DetailsHolder = DetailsHolder(view)
    }

    /**
     * Views of the collapsed summary layout, looked up inside the small_cardview root only.
     */
    private inner class SmallCardHolder(
        view: View
    ) {
        val buyPack: BuyPackHolder = BuyPackHolder(view.findViewById(R.id.roamingcard_summary_buy_pack))
        val activePacks: ViewGroup = view.findViewById(R.id.roamingcard_summary_active_packs)
        val delimiter: View = view.findViewById(R.id.roaming_small_card_delimiter)
        val generalDetails: TotalHolder = TotalHolder(view.findViewById(R.id.roamingcard_summary_general_details))
    }

    /**
     * Price totals block shared by both cards; bindCardData fills only the two value texts and
     * toggles root and container.
     */
    private inner class TotalHolder(
        val root: View
    ) {
        val globalValue: TextView = root.findViewById(R.id.global_total_value)
        val roamingValue: TextView = root.findViewById(R.id.roaming_total_value)
        val roamingText = root.findViewById<TextView>(R.id.roaming_total)
        val globalImage: ImageView = root.findViewById(R.id.global_image)
        val container: View = root.findViewById(R.id.roaming_total_container)
    }

    /**
     * Searches the whole large card view rather than a sub-container.
     */
    private inner class DetailsHolder(view: View) {
        val title = view.findViewById<TextView>(R.id.roam_details_title)
        val iddCallValue = view.findViewById<TextView>(R.id.idd_call_value)
        val iddSmsValue = view.findViewById<TextView>(R.id.idd_sms_value)
        val roamingTotalContainer = view.findViewById<View>(R.id.roaming_total_container)
        val roamLayout = view.findViewById<View>(R.id.roam_layout)
        val roamDataValue = view.findViewById<TextView>(R.id.roam_data_value)
        val roamCallValue = view.findViewById<TextView>(R.id.roam_call_value)
        val roamSmsValue = view.findViewById<TextView>(R.id.roam_sms_value)
        val disclaimerContainer = view.findViewById<View>(R.id.roaming_disclaimer_container)
        val divider = view.findViewById<View>(R.id.divider)
        val iddCallLayout = view.findViewById<View>(R.id.idd_call_layout)
        val iddSmsLayout = view.findViewById<View>(R.id.idd_sms_layout)
        val settingsButtonContainer = view.findViewById<View>(R.id.settings_button_container)
        val settingsButton = view.findViewById<TextView>(R.id.settings_button)
        val seeRatesButton = view.findViewById<TextView>(R.id.see_rates_button)
        /**
         * Nullable, so a layout without the rates container skips its visibility changes through
         * the safe calls in bindCardData.
         */
        val ratesButtonContainer: LinearLayout? = view.findViewById(R.id.rates_button_container)
    }

    /**
     * Buy-pack block; bindBuyButton reads all three fields through safe calls.
     */
    private inner class BuyPackHolder(
        val root: View
    ) {
        val image = root.findViewById<ImageView>(R.id.roaming_summary_buy_image)
        val title = root.findViewById<TextView>(R.id.roaming_summary_buy_txt)
        val button = root.findViewById<TextView>(R.id.roaming_summary_buy_button)
    }
}
