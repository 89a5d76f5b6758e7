/*
 * Shows a dashboard card of plan add-ons built from an AddonsData model, one inflated row per item
 * with a subscribe switch and an optional label. inflateContent must run first, because it
 * captures the small and large containers that rebuildRows fills; until then, rebuilds skip both.
 * update maps a DashboardResponse into a new model and rebuilds the rows only when the title or
 * the list changed. A click on a row's details area hands the switch, this card and the item to
 * AddonToggleListener, whose dialog later runs DeferredActionRunnable to flip the stored state.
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
import app.dashboard2.DashboardCallbacks
import app.mapper.PlusOptionsMapper
import logging.Logger2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.view.CallbackAdapter
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.htmlToSpanned
import helpers.ListUtils
import instrumentation2.ClickStreamTracker

/**
 * Dashboard card listing the plan add-ons, with a toggle on each row.
 *
 */
class AddonCard(
        val context: Context,
        shopInstrumentation: ShopTracker,
        model: AddonsData,
        val delightCallback: CallbackAdapter,
        val actionDialog: CommonActionDialog.ActionCallback?,
        val callback: AddonCardListener?)
    : BaseAddonCard(context, shopInstrumentation) {

    /**
     * Collapsed view. It holds at most the first add-on row and stays null until inflateContent.
     */
    var smallContainer: ViewGroup? = null
    /**
     * Expanded view, holding one row for every add-on.
     */
    var largeContainer: ViewGroup? = null
    /**
     * update replaces this model rather than changing it. rebuildRows and getTitle read it on each
     * call.
     */
    var addonModel = model


    init {
        this.expandListener = DashboardCallbacks(this)
    }

    interface AddonCardListener

    /**
     * Each container is cleared before rows are added, so repeated calls after update never stack
     * duplicate rows. A null container is skipped.
     */
    private fun rebuildRows() {
        smallContainer?.apply {
            removeAllViews()

            // An empty list leaves the small container empty instead of failing.
            addonModel.list.getOrNull(0)?.let {
                addView(createAddonRow(it))
            }
        }

        largeContainer?.apply {
            val items = mutableListOf<PlusOptionItem>()

            removeAllViews()
            items.addAll(addonModel.list)
            items.forEach {
                addView(createAddonRow(it))
            }
        }
    }

    override fun getViewType(): Int {
        return R.layout.dashboard_addon_layout
    }

    /**
     * Any model other than DashboardResponse is ignored. plusAddon is used when present, otherwise
     * plusOptions. The list is compared with !=, which checks it element by element, so an
     * unchanged response only logs and keeps the current rows.
     */
    public override fun update(data: BaseDataModel) {
        if (data is DashboardResponse) {
            // New response from server
            // Check new Addon Data to update UI
            val receivedData = PlusOptionsMapper
                    .mapPlusOptions(data.plusAddon ?: data.plusOptions)

            //Compare if it is different from stored Addon data
            if (receivedData.title != addonModel.title || receivedData.list != addonModel.list) {
                // It is different. Update addon data

                addonModel = receivedData.copy()

                //rebuild rows
                rebuildRows()
            } else {
                // Data seems to be the same. Ignore update
                Logger2.log("AddonsCardGraphApi data is the same. Skipp card update")
            }
        }
    }

    override fun getTitle(): String {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // generic add-on title string.
        return if (TextUtils.isEmpty(addonModel.title)) {
            context.resources.getString(R.string.screen_general_addon)
        } else {
            addonModel.title
        }
    }

    /**
     * Only a list of two or more items makes the card expandable. With one item, the small
     * container already shows it.
     */
    override fun isActionable(): Boolean {
        return addonModel.list.isNotEmpty() && addonModel.list.size > 1
    }

    override fun inflateContent(view: View) {
        smallContainer = view.findViewById(R.id.small_cardview)
        largeContainer = view.findViewById(R.id.large_cardview)

        // The card starts expanded, so the action icon is set to the show-less image to match.
        collapsed = false
        holder.actionIcon.setImageResource(R.drawable.ic_show_less)
        rebuildRows()
    }

    override fun onToggled() {
        // Sends the click-stream event only when collapsed is false at the time of the toggle.
        if (!collapsed)
            ClickStreamTracker.sendTracked(
                    "547e84b6-943a-4beb-b634-516257a9a648",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    ListUtils.fromArray(arrayOf("8142451b-9efc-4507-880f-e598917dde29")),
                    null)
    }

    private fun createAddonRow(item: PlusOptionItem): View {
        // The row is inflated without a parent, and the caller adds it to a container.
        val addonView = View.inflate(context, R.layout.dashboard_addon_row, null)

        //grab all the needed views
        val detailsAndPriceContainer = addonView.findViewById<View>(R.id.addon_details_and_price_container)
        val title = addonView.findViewById<TextView>(R.id.addon_title)
        val price = addonView.findViewById<TextView>(R.id.addon_price)
        val subBrief = addonView.findViewById<TextView>(R.id.addon_short_description)
        val activeDesc = addonView.findViewById<TextView>(R.id.active_description)
        val subscribeButton = addonView.findViewById<SwitchCompat>(R.id.addon_subscribe_button)
        val addonLabel = addonView.findViewById<ImageView>(R.id.ivLabel)

        //set the names
        title.text = item.title
        subBrief.text = item.subtitle
        activeDesc.text = item.description
        // The color comes from resolveColor, given the default circlesText_02 and the item's own
        // descriptionColor.
        activeDesc.setTextColor(resolveColor(R.color.circlesText_02, item.descriptionColor))

        //set the correct position
        subscribeButton.isChecked = item.enabled

        //set the prices if there is any
        price.text = item.price?.htmlToSpanned()

        //Show label for new addon or upgraded
        val hasLabel =
                if (!item.labels.contains("new-offer") && !item.labels.contains("upgraded")) {
                    addonLabel.visibility = View.GONE
                    false
                } else {
                    true
                }

        //Set label image
        if (hasLabel) {
            if (item.labels.contains("upgraded")) {
                addonLabel.setImageDrawable(context.resources.getDrawable(R.drawable.label_upgraded))
            }
            // When both labels are present, the new_offer image is set last and wins. For example,
            // labels ["upgraded","new-offer"] show new_offer.
            if (item.labels.contains("new-offer")) {
                addonLabel.setImageDrawable(context.resources.getDrawable(R.drawable.new_offer))
            }
            addonLabel.visibility = View.VISIBLE
        } else {
            addonLabel.visibility = View.GONE
        }

        //display sub description only when it is not empty
        activeDesc.visibility = if (TextUtils.isEmpty(item.description)) View.GONE else View.VISIBLE

        //Handle click on Addon plans
        detailsAndPriceContainer.setOnClickListener(AddonToggleListener(subscribeButton, this, item))

        // The row reaches AddonToggleListener only through the click listener on the
        // details-and-price container, not through the switch.
        return addonView
    }

}
