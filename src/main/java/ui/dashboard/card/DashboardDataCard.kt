/*
 * Binds a mapped dashboard plan-card model into two view trees, a small summary card and a large
 * details card, and reacts to expand and collapse toggles. update casts the incoming model to
 * DashboardResponse, maps it through BaseCardMapper into cardData and rebinds without animation.
 * inflateContent looks up both view trees, marks the card expanded and binds with animation.
 * bindCardData passes the data to bindGraph, bindComponent and bindComponentPair, and stores the
 * centre counter views and values in a shared GraphState. onToggled later uses that GraphState to
 * replay the counter animation once. Until inflateContent assigns largeCard and smallCard, the
 * safe calls on them skip those views.
 */
package ui.dashboard.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.analytics4.AnalyticsTracker
import app.dashboard.handlers.DashboardCallback
import app.mapper.BaseCardMapper
import analytics3.ActionListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.MessageModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardData
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.Component as CardComponent
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import com.alsabex.selfcare.util.AnimationUtils2
import com.alsabex.selfcare.util.UnitFormatter
import navigation.FragmentNavigator
import org.koin.java.KoinJavaComponent.inject

/**
 * A BaseCardView whose layout id comes from getViewType. The dashboardCallback passed in becomes
 * the base class's expandListener in init, so expand events reach the caller.
 */
class DashboardDataCard(
        context: Context,
        dashboardInstrumentation: AnalyticsTracker,
        var cardData: BaseCardData?,
        dashboardCallback: DashboardCallback?,
        private val formatter: FragmentNavigator?,
        val eventLogger: ActionListener?,
        val apiViewModel: DashBoardApiViewModel
) : BaseCardView(context) {
    companion object {

        /**
         * The view is hidden only when checkVisibility is true and the field's visible flag is
         * false. With checkVisibility false, the flag is ignored and the view is always made
         * visible. The text is assigned even when the view ends up GONE.
         */
        private fun bindTextField(textView: TextView?, field: BaseCardTextField, checkVisibility: Boolean) {
            textView?.visibility = if (checkVisibility && !field.visible.value) View.GONE else View.VISIBLE
            textView?.text = field.value
        }

        /**
         * Fills the two side-by-side slots from the first two entries of components; entries past
         * index 1 are ignored. A null or empty list hides both slots. A one-element list shows
         * comp1 and hides comp2. Returns without doing anything when the pair views are null, for
         * example before the large card is inflated.
         */
        private fun bindComponentPair(componentPairViews: ComponentPairViews?, components: ArrayList<CardComponent>?) {
            componentPairViews ?: return
            val comp2 = componentPairViews.component2
            val comp1 = componentPairViews.component1
            if (components == null || components.isEmpty()) {
                comp1.rootView.visibility = View.GONE
                comp2.rootView.visibility = View.GONE
            } else {

                // getOrNull stops a short list from throwing at a missing index. The let yields
                // true only when an entry exists. Only the description honours its visible flag;
                // title and subtitle are always shown.
                val comp1Visible = components.getOrNull(0)?.let { component ->
                    bindTextField(comp1.titleView, component.title, false)
                    bindTextField(comp1.subtitleView, component.subtitle, false)
                    bindTextField(comp1.descriptionView, component.description, true)
                    true
                } ?: false
                comp1.rootView.visibility = if (comp1Visible) View.VISIBLE else View.GONE
                val comp2Visible = components.getOrNull(1)?.let { component ->
                    bindTextField(comp2.titleView, component.title, false)
                    bindTextField(comp2.subtitleView, component.subtitle, false)
                    bindTextField(comp2.descriptionView, component.description, true)
                    true
                } ?: false
                comp2.rootView.visibility = if (comp2Visible) View.VISIBLE else View.GONE

            }
        }

    }

    /**
     * Looks up the details block views once, at construction, so the passed view must already
     * contain every one of these ids.
     */
    class DetailsViews(detailsView: View) {
        val ffImage: ImageView = detailsView.findViewById(R.id.basecard_details_ff_image)
        val centerUnit: TextView = detailsView.findViewById(R.id.basecard_details_center_data_unit)
        val graphContainer: CustomDataGraph = detailsView.findViewById(R.id.basecard_details_graph_container)
        val centerValue: TextView = detailsView.findViewById(R.id.basecard_details_center_data_value)
        val componentsHolder: ViewGroup = detailsView.findViewById(R.id.basecard_details_components_holder)
    }

    class ComponentViews(componentView: View) {
        val rootView: View = componentView
        val titleView: TextView = componentView.findViewById(R.id.basecard_component_title)
        val subtitleView: TextView = componentView.findViewById(R.id.basecard_component_subtitle)
        val descriptionView: TextView = componentView.findViewById(R.id.basecard_component_description)
        /**
         * Nullable because the lookup may find nothing. Callers make it visible only when the
         * component has an action.
         */
        val infoView: View? = componentView.findViewById(R.id.basecard_component_info)
    }

    class ComponentPairViews(componentPairView: View) {
        val component1: ComponentViews = ComponentViews(componentPairView.findViewById(R.id.comp1))
        val component2: ComponentViews = ComponentViews(componentPairView.findViewById(R.id.comp2))
    }

    class OffersViews(offersView: View) {
        val offersLayout: ViewGroup? = offersView.findViewById(R.id.large_cardview_offers_layout)
    }

    internal inner class SmallCardViews(cardView: View) {
        val unlimitedImage: ImageView = cardView.findViewById(R.id.basecard_summary_unlimited_image)
        val graphContainer: CustomDataGraph = cardView.findViewById(R.id.basecard_summary_graphview_container)
        val leftLayout: ComponentViews = ComponentViews(cardView.findViewById(R.id.basecard_summary_left_layout))
        val rightLayout: ComponentViews = ComponentViews(cardView.findViewById(R.id.basecard_summary_right_layout))
    }

    /**
     * Counter state kept across binds for the details centre value. graphAnimated starts true and
     * is cleared by the first expand replay in onToggled. lastValue holds the previously bound
     * chart value; it decides whether the next bind animates, and it is the replay target.
     */
    internal class GraphState {
        var graphAnimated = true
        var valueView: TextView? = null
        var unitView: TextView? = null
        /**
         * A value of 0 means no earlier bind, so the first bind never animates the counter.
         */
        var lastValue = 0f
        var unitText: String? = null
    }

    inner class LargeCardViews(cardView: View) {
        val details: DetailsViews = DetailsViews(cardView.findViewById(R.id.large_cardview_details_layout))
        val offers: OffersViews = OffersViews(cardView.findViewById(R.id.large_cardview_offers_layout))
        val talktime: ComponentPairViews = ComponentPairViews(cardView.findViewById(R.id.large_cardview_talktime_layout))
        val iddTalktime: ComponentPairViews = ComponentPairViews(cardView.findViewById(R.id.large_cardview_idd_talktime_layout))
        val sms: ComponentPairViews = ComponentPairViews(cardView.findViewById(R.id.large_cardview_sms_layout))
        val footerTitle: TextView = cardView.findViewById(R.id.basecard_footer_title)
    }

    private val cardContext: Context = context
    private val instrumentation: AnalyticsTracker = dashboardInstrumentation
    private val dashboardMapper: BaseCardMapper = BaseCardMapper
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val graphState: GraphState = GraphState()
    private var largeCard: LargeCardViews? = null
    /**
     * Resolved through Koin on first use, which is the meta branch of bindCardData.
     */
    private val analytics: Lazy<UserGuide> = inject(UserGuide::class.java)
    private var smallCard: SmallCardViews? = null

    init {
        expandListener = dashboardCallback
    }

    /**
     * The chart is shown only when the representation has info and its type is CHART; otherwise
     * the image is shown. Each fill option becomes one data point whose filled amount is total
     * minus left. For example, total 10 and left 4 fill 6 of 10.
     */
    protected fun bindGraph(graphContainer: CustomDataGraph?, unlimitedImage: ImageView?, representation: BaseCardRepresentationView, animate: Boolean) {
        val mayDisplayChart = representation.info != null && representation.type == BaseCardRepresentationView.Type.CHART
        unlimitedImage?.visibility = if (mayDisplayChart) View.GONE else View.VISIBLE
        graphContainer?.visibility = if (mayDisplayChart) View.VISIBLE else View.GONE
        representation.info?.fillOptions?.let { fillOptions ->
            if (fillOptions.isNotEmpty()) {
                val data = CustomDataGraph.Series()
                for (point in fillOptions) {
                    val fillColor = ContextCompat.getColor(cardContext, R.color.circlesPrimary)
                    // The empty part uses the same colour with alpha 55 out of 255, so the unused
                    // share appears as a faint version of the filled colour.
                    val emptyColor = ColorUtils.setAlphaComponent(fillColor, 55)
                    val data1 = CustomDataGraph.DataPoint((point.total - point.left), fillColor, point.total, emptyColor)
                    data.addPoint(data1)
                }
                // A collapsed card also gets the highlight and animate flags, but when animate is
                // false the duration below is 0 ms, so the change is immediate.
                data.withHighlight = animate|| collapsed
                data.animate = animate|| collapsed
                data.duration = if (animate) 1000L else 0L
                graphContainer?.setData(data)
            }
        }
        // A negative icon id hides the image even on the non-chart path, so in that case neither
        // the chart nor the image is visible.
        if (unlimitedImage != null) {
            val icon = representation.getIcon()
            if (icon >= 0) {
                unlimitedImage.setImageResource(icon)
            } else {
                unlimitedImage.visibility = View.GONE
            }
        }
    }

    protected fun bindCardData(cardData: BaseCardData?, animate: Boolean) {
        cardData?.meta?.let {
            // Adds the data and bonus amounts left and stores the sum in UserGuide; toInt drops
            // any fractional part.
            val value = it.dataValue.left + it.bonusValue.left
            analytics.value.putInt(value.toInt(), "remaining_data_in_kilobytes")
        }

        cardData?.summary?.let { summary ->
            bindTextField(holder.titleView, summary.header, false)
            bindGraph(smallCard?.graphContainer, smallCard?.unlimitedImage, summary.representation, animate)
            bindComponent(smallCard?.leftLayout, summary.leftRegion)
            bindComponent(smallCard?.rightLayout, summary.rightRegion)
            // Runs after bindComponent, so the right region title's visible flag overrides the
            // VISIBLE that bindComponent just set.
            smallCard?.rightLayout?.rootView?.visibility = if (summary.rightRegion.title.visible.value) View.VISIBLE else View.GONE
        }
        cardData?.details?.let { details ->
            bindGraph(largeCard?.details?.graphContainer, largeCard?.details?.ffImage,
                    details.data.representation, animate)
            val detailsViews = largeCard?.details
            val chartRepresentation = details.data.representation
            val chartInfo = chartRepresentation.info
            if (chartInfo != null) {
                detailsViews?.centerValue?.visibility = View.VISIBLE
                detailsViews?.centerUnit?.visibility = View.VISIBLE

                val mainTitle = chartInfo.title
                val subtitle = chartInfo.subtitle

                val mainColor = resolveColor(R.color.circlesText_02, mainTitle.color)
                val subtitleColor = resolveColor(R.color.circlesText_02, subtitle.color)

                // The views and the unit text are kept in graphState so onToggled can rerun the
                // counter without the card data.
                graphState.valueView = detailsViews?.centerValue
                graphState.valueView?.setTextColor(mainColor)
                graphState.unitView = detailsViews?.centerUnit
                graphState.unitView?.setTextColor(subtitleColor)
                graphState.unitText = subtitle.value

                val newValue: Float = mainTitle.value

                // Example: lastValue 1000 and newValue 12000 differ by 11000, which exceeds 9000,
                // so the counter animates from 1000 to 12000. A decrease, a small rise, or a first
                // bind with lastValue 0 takes the direct path.
                val lastValue = graphState.lastValue
                // Large increases are animated from the previous value; otherwise the new value is shown directly
                if (lastValue > 0 && newValue - lastValue > 9000) {

                    AnimationUtils2.animateCounter(graphState.valueView, graphState.unitView, lastValue.toInt(), newValue.toInt(), true)
                } else {

                    // The number is formatted by UnitFormatter, but the unit text comes from the
                    // chart subtitle rather than from the formatter result.
                    val result = UnitFormatter.toDataSizeResult(newValue.toDouble())
                    val value = result.value
                    graphState.valueView?.text = value
                    graphState.unitView?.text = "${graphState.unitText}"
                }

                // Saved after either branch so the next bind compares against this value.
                graphState.lastValue = newValue
            } else {
                detailsViews?.centerValue?.visibility = View.GONE
                detailsViews?.centerUnit?.visibility = View.GONE
            }
            // Runs after the info check, so a non-chart representation hides the centre texts even
            // when info is present.
            if (chartRepresentation.type != BaseCardRepresentationView.Type.CHART) {
                detailsViews?.centerValue?.visibility = View.GONE
                detailsViews?.centerUnit?.visibility = View.GONE
            }
            // Component rows are rebuilt from scratch on every bind; clearing first stops repeated
            // update calls from stacking duplicate rows.
            detailsViews?.componentsHolder?.removeAllViews()
            val inflater = layoutInflater
            details.data.components.forEach { cardComponent ->
                val root = inflater.inflate(R.layout.data_basecard_component_layout, detailsViews?.componentsHolder, false)
                bindTextField(root.findViewById(R.id.basecard_component_title), cardComponent.title, false)
                bindTextField(root.findViewById(R.id.basecard_component_subtitle), cardComponent.subtitle, false)
                // Unlike bindComponentPair, the description here ignores its visible flag.
                bindTextField(root.findViewById(R.id.basecard_component_description), cardComponent.description, false)
                val clickableView = root.findViewById<View>(R.id.basecard_component_layout)
                val infoIcon = root.findViewById<View>(R.id.basecard_component_info)
                // Only components with an action get a visible info icon and a click handler that
                // forwards the action to eventLogger.
                cardComponent.action?.let { action ->

                    infoIcon?.let { icon ->
                        icon.visibility = View.VISIBLE

                    }
                    clickableView?.setOnClickListener { eventLogger?.onAction(action, null) }
                }
                detailsViews?.componentsHolder?.addView(root)
            }
            // Offers are cleared and re-inflated on every bind, in the same way as the component
            // rows.
            largeCard?.offers?.offersLayout?.removeAllViews()
            details.offers.forEach { detailOffer ->
                val root = inflater.inflate(R.layout.data_basecard_offer_layout, largeCard?.offers?.offersLayout, false)
                bindTextField(root.findViewById(R.id.basecard_offer_title), detailOffer.title, false)
                largeCard?.offers?.offersLayout?.addView(root)
            }
            // Each pair shows at most the first two components of its section.
            bindComponentPair(largeCard?.talktime, details.calls.components)
            bindComponentPair(largeCard?.iddTalktime, details.intlCalls.components)
            bindComponentPair(largeCard?.sms, details.sms.components)

            // The footer honours its visible flag, so it can be hidden by the data.
            bindTextField(largeCard?.footerTitle, details.footer, true)
        }
    }

    override fun getViewType(): Int {
        return R.layout.dashboard_view_base_plan_card_layout
    }

    override fun update(baseData: BaseDataModel) {
        this.expandedHeight = -1
        // The expandedHeight reset above happens first, so even a model that is not a
        // DashboardResponse clears it without being bound.
        val dashboardResponse = baseData as? DashboardResponse
        dashboardResponse?.let {
            val baseCardModel = it.base
            cardData = dashboardMapper.mapCard(baseCardModel)
            // Binds without animation; animated binding happens only from inflateContent.
            bindCardData(cardData, false)
        }
    }

    /**
     * Falls back to the string resource when the summary or its header is missing.
     */
    override fun getTitle(): String
        = cardData?.summary?.header?.value ?: context.getString(R.string.dashboard_data_info_title)

    override fun usesCrossFade(): Boolean {
        return true
    }

    override fun isActionable(): Boolean {
        // Actionable only when details exist and are marked visible; missing details give false.
        cardData?.details?.let {
            return it.isVisible
        } ?: return false
    }

    /**
     * Both view holders must be created before bindCardData runs, because the safe calls would
     * otherwise skip every small and large card view. The card is then marked expanded and bound
     * with animation.
     */
    override fun inflateContent(cardDetailView: View) {
        val largeCardView = cardDetailView.findViewById<View>(R.id.large_cardview)
        largeCard = LargeCardViews(largeCardView)
        val smallCardView = cardDetailView.findViewById<View>(R.id.small_cardview)
        smallCard = SmallCardViews(smallCardView)
        collapsed = false
        holder.actionIcon.setImageResource(R.drawable.ic_show_less)
        bindCardData(cardData, true)

        cardData?.summary?.let {
            if (it.toolTip != null) {
                holder.infoIcon.visibility = View.VISIBLE
            }
        }
        // The listener is attached whether or not a tooltip exists. It posts the summary header
        // and tooltip description, either of which may be null, as a MessageModel on
        // errorsData.call.
        holder.infoIcon.setOnClickListener {
            val summary = cardData?.summary
            apiViewModel.errorsData.call.value = MessageModel(R.id.generic_popup_info, summary?.header?.value, summary?.toolTip?.action?.data?.popup?.description)
        }
    }

    /**
     * On expand, the method opts the tracker in, runs the graph animation, and replays the centre
     * counter from 0 to lastValue. Because graphAnimated is then cleared, the replay happens only
     * on the first expand. On collapse, it opts the tracker out. A null cardData does nothing in
     * either case.
     */
    override fun onToggled() {
        val card = cardData
        val tracker = instrumentation
        if (card != null && !collapsed) {
            tracker.setOptedIn(true)
            largeCard?.details?.graphContainer?.animateGraph(false, 0)
            if (graphState.graphAnimated) {
                graphState.graphAnimated = false
                // The counter is reset to a zero placeholder before animating, so the count
                // visibly starts from 0.
                graphState.valueView?.text = "0.0"
                graphState.unitView?.text = "${graphState.unitText}"
                AnimationUtils2.animateCounter(graphState.valueView, graphState.unitView, 0, graphState.lastValue.toInt(), true)
            }
        } else if (card != null && collapsed) {
            tracker.setOptedIn(false)
        }
    }

    /**
     * A null component hides the whole slot. Otherwise, the slot is shown and all three texts are
     * bound with their visible flags ignored. The info icon and click handler are set only when
     * the component has an action.
     */
    private fun bindComponent(componentViews: ComponentViews?, component: CardComponent?) {
        if (component != null) {
            componentViews?.rootView?.visibility = View.VISIBLE
            bindTextField(componentViews?.titleView, component.title, false)
            bindTextField(componentViews?.subtitleView, component.subtitle, false)
            bindTextField(componentViews?.descriptionView, component.description, false)
            val rootView = componentViews?.rootView
            val infoIcon = componentViews?.infoView
            component.action?.let { action ->
                infoIcon?.visibility = View.VISIBLE
                rootView?.setOnClickListener { eventLogger?.onAction(action, null) }
            }
        } else {
            componentViews?.rootView?.visibility = View.GONE
        }
    }

}
