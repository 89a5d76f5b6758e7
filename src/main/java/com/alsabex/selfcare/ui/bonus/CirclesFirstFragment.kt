/*
 * Shows the Golden Circle screen: a list with one header row, then the affected add-ons, then the
 * perks, plus a purchase button whose label and click action come from the loaded details.
 * onCreateView binds the list and the button. onReload then fetches three sources in parallel,
 * saves all three to a file, and builds an ItemsAdapter from the first result only, reading
 * membership and the stored expiry from UserPreferences. ItemsAdapter maps flat positions onto
 * header, add-ons and perks, and picks one of three row layouts by item type.
 */
package com.alsabex.selfcare.ui.bonus

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.u2_2
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DashboardFileStore
import app.click.SwitchClickListener
import app.util2.ParseUtils
import app.prefs.UserPreferences
import logging.Logger2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.koin.android.ext.android.inject

class CirclesFirstFragment : BaseFragment(), BaseFragment.RetryCallback {

    /**
     * Injected lazily by Koin; it supplies both the typed api call and the plan and add-on
     * requests used in onReload.
     */
    private val repository: AccountRepository by inject()

    /**
     * Assigned in onCreateView; onReload reads both when its result arrives, so they must already
     * be set by then.
     */
    lateinit var circlesList: RecyclerView
    lateinit var purchaseButton: Button

    override fun getFragmentTag(): String =
                CirclesFirstFragment::class.java.canonicalName!!
    override fun getScreenTitle(): String = CirclesFirstFragment::class.java.simpleName
    override fun getToolbarTitle(): String = "Golden Circle"

    /**
     * Creates the fragment with no arguments; nothing in this class reads arguments.
     */
    object CirclesFirstFragmentFactory {
        fun newInstance(): CirclesFirstFragment {
            val fragment = CirclesFirstFragment()
            fragment.arguments = null

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    override fun onReload() {
        // Zip waits for all three requests and emits once, with the results as a Triple. If any
        // one fails, only the error branch runs. The plan and add-on results are typed as Any and
        // are only saved to the file, never shown.
        Single
                .zip(
                        // golden circle details are retried up to 3 times
                        u2_2.retryUnlessForbidden(3L, repository.api.getGoldenCircleDetails()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())),
                        repository.userPlanDetailsGet().subscribeOn(Schedulers.io()),
                        repository.generalAddonGet().subscribeOn(Schedulers.io()),
                        Function3<GoldenCircleDetailsGetResponse, Any, Any, Triple<GoldenCircleDetailsGetResponse, Any, Any>> {
                            t1, t2, t3 ->
                    Triple(t1, t2, t3)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Content is shown first, then the whole Triple, not only the details, is
                    // written to golden_circle.txt.
                    showContent()
                    //saving the data
                    DashboardFileStore.saveDashboard(
                            AmApplication.context,
                            it,
                            "golden_circle.txt"
                    )
                    Logger2.tag("GCircle").log("${it.first.addonDetails.toString()}")
                    val item = it.first.toGeneralAddonModel()
                    // All button and list setup depends on this conversion. When
                    // toGeneralAddonModel returns null, the list keeps its old adapter and the
                    // button keeps its old label and listener.
                    item?.let { model ->
                        purchaseButton.setOnClickListener(SubscribeClickListener(this, model))
                        if (TextUtils.isEmpty(it.first.expiry).not()) {
                            // A non-empty server expiry is reparsed and rewritten in one fixed ISO
                            // pattern; if parsing yields null, an empty string is stored instead,
                            // so the stored value is overwritten either way.
                            UserPreferences.getInstance().putString("golden_circle_expiry_date", ParseUtils.parseDate(it.first.expiry).run {
                                this?.let { date ->
                                    ParseUtils.formatDate(date, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                } ?: ""
                            }, false)
                        }
                        // Members get an empty header text, which the adapter treats as blank and
                        // hides; everyone else sees the server description.
                        val currentlyText: String = if (UserPreferences.getInstance().isGoldenCircleUser) ""  else it.first.description!!
                        // Expiry is read back from preferences rather than from this response, so
                        // a value stored by an earlier load is still shown when this response has
                        // no expiry.
                        val data = HeaderDetails(currentlyText, ParseUtils.parseDate(UserPreferences.getInstance().getString("golden_circle_expiry_date")), UserPreferences.getInstance().isGoldenCircleUser)
                        val addonList = it.first.affectedAddonDetails!!
                        val perkList = it.first.perks!!
                        circlesList.adapter = ItemsAdapter(data, addonList, perkList)
                        // Uses the regular price (isDiscounted is false), so discountedPrice never
                        // appears on the button.
                        purchaseButton.text = context?.getString(R.string.golden_circle_purchase_button, formatPrice(model.price, false))
                    }
                    // hide Button If user already subscribe the goldend circle subscribe
                    if (UserPreferences.getInstance().isGoldenCircleUser){
                        // This runs even when the model was null. The button is only ever hidden
                        // here and never made visible again.
                        purchaseButton.visibility = View.GONE
                    }


                }, {
                    // A failure from any of the three requests lands here; showLoadError gets no
                    // message.
                    showLoadError(null)
                    Logger2.tag("Gcircle").log("Err batch call: $it")
                })
    }

    /**
     * The ordinals serve as RecyclerView view type ids; getItemViewType and onCreateViewHolder
     * both use ordinal, so the two stay consistent if constants are reordered.
     */
    internal enum class ViewTypes {
        ADDON,
        PERKS,
        HEADER
    }

    /**
     * Header row data. equals and hashCode cover all four properties, including the constant
     * bannerTitle, so two instances match when details, expiry and membership agree.
     */
    class HeaderDetails(val details: String?, val bannerExpiry: Date?, val isGoldenCirclesUser:Boolean) {
        val bannerTitle: String = "GOLDEN CIRCLE"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderDetails) return false

            if (bannerTitle != other.bannerTitle) return false
            if (bannerExpiry != other.bannerExpiry) return false
            if (details != other.details) return false
            if (isGoldenCirclesUser != other.isGoldenCirclesUser) return false

            return true
        }

        override fun hashCode(): Int {
            // A 31-multiplier fold: a null expiry or null details contributes 0, and membership
            // adds 1 or 0.
            var result = bannerTitle.hashCode()
            result = 31 * result + (bannerExpiry?.hashCode() ?: 0)
            result = 31 * result + (details?.hashCode() ?: 0)
            result = 31 * result + (if (isGoldenCirclesUser) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "HeaderDetails(bannerTitle=$bannerTitle, bannerExpiry=$bannerExpiry, details=$details, isGoldenCirclesUser=$isGoldenCirclesUser)"
        }
    }

    /**
     * Flat list layout: position 0 is the header, then every add-on, then every perk. The class is
     * inner so add-on rows can pass the fragment to SwitchClickListener.
     */
    inner class ItemsAdapter(val headerDetails: HeaderDetails,
                             val addons: List<GoldenCircleDetailsGetResponse.AffectedAddon>,
                             val perks: List<GoldenCircleDetailsGetResponse.Perk>) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        fun getItem(position: Int): Any? {
            return if (position == 0) {
                headerDetails
            } else {
                // Example with 2 add-ons and 3 perks: positions 1–2 map to addons[0..1], positions
                // 3–5 map to perks[0..2] (position minus 3), and position 6 or above returns null.
                if (position > 0 && position < addons.size + 1) {
                    addons[position - 1]
                } else if (addons.size + 1 <= position && position < addons.size + 1 + perks.size) {
                    perks[position - addons.size - 1]
                } else {
                    null
                }
            }
        }

        /**
         * The header is always counted, so empty add-on and perk lists still give one row.
         */
        override fun getItemCount(): Int = addons.size + 1 + perks.size

        override fun getItemViewType(position: Int): Int {
            // Perk items match none of the typed arms and reach else, so they get PERKS, the same
            // as the String arm; a null item beyond the range also maps to PERKS.
            return when(getItem(position)){
                is GoldenCircleDetailsGetResponse.AffectedAddon -> ViewTypes.ADDON
                is String -> ViewTypes.PERKS
                is HeaderDetails -> ViewTypes.HEADER
                else -> ViewTypes.PERKS
            }.ordinal
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> {
                    val headerData = getItem(position) as? HeaderDetails
                    headerData?.let {
                        holder.bannerTitle.text = it.bannerTitle

                        // With no expiry, the text is cleared and hidden. With an expiry, the text
                        // is filled, but its visibility is set to VISIBLE only in the member
                        // branch below.
                        if(it.bannerExpiry == null) {
                            holder.bannerExpiry.visibility = View.GONE
                            holder.bannerExpiry.text = ""
                        } else
                            holder.bannerExpiry.text = "Active until "+ParseUtils.formatDate(it.bannerExpiry, false, "dd MMM yyyy")

                        // Null or blank details hide the row. This is always the case for members,
                        // since onReload passes them an empty string.
                        val isVisible = if (!it.details.isNullOrBlank()) View.VISIBLE else View.GONE
                        holder.details.apply {
                            visibility = isVisible
                            text = it.details
                        }
                        //handle the UI visibility in case of membership
                        val currentlyText = holder.currentlyText
                        val memberText = holder.memberText
                        val centerTextLayout = holder.centerLayout
                        // Members get centered text with the currently and member labels shown;
                        // others get start-aligned text without those labels.
                        if (it.isGoldenCirclesUser) {
                            centerTextLayout.gravity = Gravity.CENTER_HORIZONTAL
                            currentlyText.visibility = View.VISIBLE
                            memberText.visibility = View.VISIBLE
                            holder.bannerExpiry.visibility = View.VISIBLE
                        } else {
                            centerTextLayout.gravity = Gravity.START
                            currentlyText.visibility = View.GONE
                            memberText.visibility = View.GONE
                        }
                    }
                }

                is AddonViewHolder -> {
                    val addon = getItem(position) as? GoldenCircleDetailsGetResponse.AffectedAddon
                    addon?.let {
                        holder.title.text = it.title
                        holder.description.text = it.description
                        // Only add-ons with a deeplink get a click listener, built from the value
                        // 1, the fragment and the add-on.
                        if (it.deeplink != null) {
                            holder.itemView.setOnClickListener(SwitchClickListener(1, this@CirclesFirstFragment, it))
                        }
                        // The icon follows the stored membership flag, not
                        // headerDetails.isGoldenCirclesUser.
                        if(UserPreferences.getInstance().isGoldenCircleUser)
                            holder.nextIcon.setImageResource(R.drawable.ic_next_gray)
                        else
                            holder.nextIcon.setImageResource(R.drawable.ic_check_green)
                    }
                }

                is PerksViewHolder -> {
                    val perk = getItem(position) as? GoldenCircleDetailsGetResponse.Perk
                    perk?.let {
                        holder.title.text = perk.title
                        holder.description.text = perk.description
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Unknown view types fall back to the perks layout, matching the else arm of
            // getItemViewType.
            return when (viewType) {
                ViewTypes.HEADER.ordinal -> HeaderViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_first_fragment_header_listitem, parent, false))

                ViewTypes.ADDON.ordinal -> AddonViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_first_fragment_addon_listitem, parent, false))

                ViewTypes.PERKS.ordinal -> PerksViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_first_fragment_perks_listitem, parent, false))

                else -> PerksViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_first_fragment_perks_listitem, parent, false))
            }
        }

        inner class PerksViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = itemView.findViewById(R.id.circles_first_fragment_perks_listitem_title)
            val description: TextView = itemView.findViewById(R.id.circles_first_fragment_perks_listitem_description)
        }

        inner class AddonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = itemView.findViewById(R.id.circles_first_fragment_addon_listitem_title)
            val description: TextView = itemView.findViewById(R.id.circles_first_fragment_addon_listitem_description)
            val nextIcon: ImageView = itemView.findViewById(R.id.circles_first_fragment_addon_listitem_next)
        }

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val bannerTitle: TextView = itemView.findViewById(R.id.circles_first_fragment_header_listitem_banner_title)
            val bannerExpiry: TextView = itemView.findViewById(R.id.circles_first_fragment_header_listitem_banner_expiry)
            val details: TextView = itemView.findViewById(R.id.circles_first_fragment_header_listitem_details)
            val centerLayout: RelativeLayout = itemView.findViewById(R.id.goldencircle_relative_center)
            val currentlyText: TextView = itemView.findViewById(R.id.circles_first_fragment_header_listitem_banner_currently_text)
            val memberText: TextView = itemView.findViewById(R.id.circles_first_fragment_header_listitem_member_text)
        }
    }

    /**
     * Picks discountedPrice or value, then builds the text as prefix, the price rounded with
     * Math.round, and the per-year string. For example, value 49.6 gives the prefix, then 50, then
     * the per-year text. A null model returns the not-available string.
     */
    fun formatPrice(model: PriceModel?, isDiscounted: Boolean) : String {
        var text: String = getString(R.string.not_available)
        model?.apply {
            val price = if (isDiscounted) discountedPrice else value
            text = "${if( price < 0) "-" else ""}${prefix}${Math.round(price)}${getString(R.string.per_year)}"
        }
        return text
    }

    /**
     * Sets up the list's layout manager and vertical dividers before returning. createContentView
     * receives this fragment as the retry callback.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.circles_first_fragment, container, false)
        circlesList = view.findViewById(R.id.circles_first_fragment_list)
        purchaseButton = view.findViewById(R.id.circles_first_fragment_purchase)
        circlesList.layoutManager = LinearLayoutManager(context)
        circlesList.addItemDecoration(DividerItemDecoration(context,  DividerItemDecoration.VERTICAL))
        return createContentView(inflater, view, container, true, this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
