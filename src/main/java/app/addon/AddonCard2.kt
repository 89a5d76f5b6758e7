/*
 * Shows a dashboard card of add-on rows built from AddonsData, with a small container holding only
 * the first item and a large container holding all of them. update maps a DashboardResponse
 * through PlusOptionsMapper and rebuilds both containers only when the title or list differs from
 * the current data. inflateContent binds the containers, starts the card expanded and fills it.
 * The CallbackAdapter set in init then switches which container is visible on each expand change.
 * Each row's details area gets a DashboardClickListener that holds the item and this card.
 */
package app.addon

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import analytics4.ShopTracker
import app.data.addons.AddonsData
import app.data.addons.PlusOptionItem
import app.mapper.PlusOptionsMapper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.SwitchingConsumer
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.htmlToSpanned
import instrumentation2.ClickStreamTracker
import logging.Logger2
import utils.ListUtils

/**
 * New addon banner integrated with graphapi
 *
 * @see AddonsData
 */
class AddonCard2(
        context: Context, shopInstrumentation: ShopTracker, addonData: AddonsData,
        repository: SwitchingConsumer, apiViewModel: DashBoardApiViewModel
) : BaseAddonCard(context, shopInstrumentation) {

    /**
     * Both containers stay null until inflateContent binds them, and refreshAddons skips a
     * container that is still null.
     */
    var smallContainer: ViewGroup? = null
    var largeContainer: ViewGroup? = null

    private val context: Context = context
    val repository: AddonRepository = repository
    private var addonData: AddonsData = addonData
    val viewModel: DashBoardApiViewModel = apiViewModel


    /**
     * CallbackAdapter casts its owner back to AddonCard2, so expand changes reach this card's
     * containers and repository.
     */
    init {
        expandListener = CallbackAdapter(this)
    }

    /**
     * Each container is cleared first, so repeated calls from update never stack duplicate rows.
     * An empty list leaves both containers empty.
     */
    private fun refreshAddons() {
        smallContainer?.run {
            removeAllViews()
            addonData.list.firstOrNull()?.let { addView(createAddonRow(it)) }
        }

        largeContainer?.run {
            removeAllViews()
            // Rows are built from a separate list filled here, one per item in list order; for
            // three items the large container gets three rows.
            val list: List<PlusOptionItem> = ArrayList<PlusOptionItem>().also { it.addAll(addonData.list) }
            for (i in list.indices)
                addView(createAddonRow(list[i]))
        }
    }

    override fun getViewType() = R.layout.dashboard_addon_layout

    /**
     * Models other than DashboardResponse are ignored. plusAddon is used when non-null, otherwise
     * plusOptions.
     */
    override fun update(model: BaseDataModel) {
        if (model is DashboardResponse) {
            val addons = PlusOptionsMapper.mapPlusOptions(model.plusAddon ?: model.plusOptions)
            // Equality here uses the list's element equality, so a response with identical items
            // causes no rebuild and the existing rows stay.
            if (addons.title == addonData.title && addons.list == addonData.list)
                Logger2.log("AddonsCardGraphApi data is the same. Skip card update")
            else {
                addonData = addons.copy()
                refreshAddons()
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and length zero, so either case falls back to the
     * generic add-on screen string.
     */
    override fun getTitle(): String {
        return if (!TextUtils.isEmpty(addonData.title)) addonData.title else
            context.resources.getString(R.string.screen_general_addon)
    }

    override fun usesCrossFade(): Boolean {
        return true
    }

    /**
     * True only for two or more items; a single-item list gives false, as does an empty one.
     */
    override fun isActionable(): Boolean {
        return addonData.list.isNotEmpty() && addonData.list.size > 1
    }

    /**
     * The containers must be bound before refreshAddons runs, or no rows are added.
     */
    override fun inflateContent(view: View) {
        smallContainer = view.findViewById<ViewGroup>(R.id.small_cardview)
        largeContainer = view.findViewById<ViewGroup>(R.id.large_cardview)

        // The card always starts expanded with the show-less icon, so the large container is the
        // one in use at first.
        collapsed = false
        holder.actionIcon.setImageResource(R.drawable.ic_show_less)

        // add children
        refreshAddons()
    }

    override fun onToggled() {
        // The click event is sent only when collapsed is false at the time of the call.
        if (!collapsed) {
            ClickStreamTracker.sendTracked("547e84b6-943a-4beb-b634-516257a9a648", ViewIdentifierType.uuid, null,
                    UserAction.click, ListUtils.asList(arrayOf("8142451b-9efc-4507-880f-e598917dde29")), null)
        }
    }

    fun createAddonRow(addOn: PlusOptionItem): View {
        // A new row view is inflated on every call with no parent, and the caller adds it to a
        // container.
        val view = View.inflate(context, R.layout.dashboard_addon_row_v2, null)
        val detailsContainer = view.findViewById<View>(R.id.addon_details_and_price_container)
        val tvTitle = view.findViewById<TextView>(R.id.addon_title)
        val tvPrice = view.findViewById<TextView>(R.id.addon_price)
        val tvSubtitle = view.findViewById<TextView>(R.id.addon_short_description)
        val tvDescription = view.findViewById<TextView>(R.id.active_description)
        val tvActive = view.findViewById<TextView>(R.id.tvActive)
        val subscribe = view.findViewById<SwitchCompat>(R.id.addon_subscribe_button)
        val icNext = view.findViewById<ImageView>(R.id.ic_next)
        val ivLabel = view.findViewById<ImageView>(R.id.ivLabel)

        tvTitle.text = addOn.title
        tvSubtitle.text = addOn.subtitle
        tvActive.visibility = if (addOn.enabled) View.VISIBLE else View.GONE
        val labels = addOn.labels
        // When both labels are present, new-offer is set last and wins; for labels ["upgraded",
        // "new-offer"] the new_offer drawable shows. With neither label the image is hidden.
        var visibility = if (labels.contains("new-offer") || labels.contains("upgraded")) {
            if (labels.contains("upgraded")) {
                ivLabel.setImageDrawable(context.resources.getDrawable(R.drawable.label_upgraded))
            }
            if (labels.contains("new-offer")) {
                ivLabel.setImageDrawable(context.resources.getDrawable(R.drawable.new_offer))
            }
            View.VISIBLE
        } else View.GONE

        ivLabel.visibility = visibility
        subscribe.isChecked = addOn.enabled

        // For "detail_button" the switch turns INVISIBLE and keeps its space, and tvActive shows
        // the accessory title whatever enabled is. Any other type hides tvActive even for an
        // enabled item and leaves the switch to show the enabled state.
        if (addOn.acessoryType == "detail_button") {
            subscribe.visibility = View.INVISIBLE
            icNext.visibility = View.VISIBLE
            tvActive.visibility = View.VISIBLE
            tvActive.text = addOn.acessoryTitle
        } else {
            subscribe.visibility = View.VISIBLE
            tvActive.visibility = View.GONE
            icNext.visibility = View.INVISIBLE
        }

        val desc = addOn.description
        tvDescription.text = desc
        tvDescription.setTextColor(resolveColor(R.color.circlesText_02, addOn.descriptionColor))
        // A null price leaves the price text null.
        tvPrice.text = addOn.price?.htmlToSpanned()

        // The description view is hidden when the description is null or empty.
        visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        tvDescription.visibility = visibility
        detailsContainer.setOnClickListener(DashboardClickListener(0,addOn, this))
        return view
    }

    interface AddonRepository
}
