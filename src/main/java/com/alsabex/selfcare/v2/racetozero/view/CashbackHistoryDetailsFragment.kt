/*
 * Shows the details of one cashback history entry: the entry is read from the fragment arguments,
 * its fields are bound to views looked up in onViewCreated, and an analytics event is sent for the
 * screen. The layout takes one of three shapes. Which one is chosen depends on the merchant name
 * and the number of purchased items: a list for several items, a single cashback row for one
 * special merchant name, or a single-item view with a cashback rate. Factory.newInstance attaches
 * the Bundle as given, so callers must put the entry under the key that onViewCreated reads.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.racetozero.data.CashbackSummaryDetails
import adapters.CashbackSummaryAdapter
import navigation.FragmentNavigator

class CashbackHistoryDetailsFragment : BaseFragment() {
    private var host: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast gives null instead of throwing when the hosting activity does not implement
        // FragmentNavigator.
        host = activity as? FragmentNavigator
    }

    override fun getScreenTitle() = "CashBackHistoryDetailsFragment"
    override fun getFragmentTag() = "CashBackHistoryDetailsFragment"
    override fun getToolbarTitle() = "Cashin Details"
    lateinit var logoImage: ImageView
    lateinit var statusImage: ImageView
    lateinit var amountText: TextView
    lateinit var brandText: TextView
    lateinit var purchaseDateText: TextView
    lateinit var totalPurchaseText: TextView
    lateinit var itemQuantityText: TextView
    lateinit var itemQuantityLabel: TextView
    lateinit var cashinRateLabel: TextView
    lateinit var cashinRateText: TextView

    lateinit var totalPurchaseLabel: TextView
    lateinit var cashbackLabel: TextView
    lateinit var cashbackText: TextView

    lateinit var purchaseDateLabel: TextView
    lateinit var orderIdText: TextView
    lateinit var itemListLayout: ConstraintLayout
    lateinit var orderIdLayout: ConstraintLayout
    lateinit var helpLayout: ConstraintLayout
    lateinit var historyItemsList: RecyclerView
    /**
     * Created only in the several-items branch, so it stays null for the other two layouts.
     */
    var adapter: CashbackSummaryAdapter? = null
    /**
     * Null when the arguments hold no usable entry; in that case no field, icon or click handler
     * is bound.
     */
    var details: CashbackSummaryDetails? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cash_back_history_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing Bundle, a missing key or a value of another type all give null here, and the
        // binding block below is then skipped.
        details = arguments?.getSerializable("cashback_history_details") as? CashbackSummaryDetails
        logoImage = view.findViewById(R.id.imgLogo)
        statusImage = view.findViewById(R.id.statusImageView)
        amountText = view.findViewById(R.id.tvAmount)
        brandText = view!!.findViewById(R.id.tvBrand)
        purchaseDateText = view!!.findViewById(R.id.purchaseDateValue)
        totalPurchaseText = view!!.findViewById(R.id.totalPurchaseValue)
        itemQuantityText = view!!.findViewById(R.id.itemQuantityValue)
        itemQuantityLabel = view!!.findViewById(R.id.itemQuantityLabel)
        cashinRateLabel = view!!.findViewById(R.id.itemCashhinRateLable)
        cashinRateText = view!!.findViewById(R.id.itemCashinRateValue)
        totalPurchaseLabel = view!!.findViewById(R.id.totalPurchaseLabel)
        cashbackLabel = view!!.findViewById(R.id.cashbackLabel)
        cashbackText = view!!.findViewById(R.id.cashbackValue)
        orderIdText = view!!.findViewById(R.id.orderId)
        val title = view!!.findViewById<TextView>(R.id.title)
        val contactUsSubtitle = view!!.findViewById<TextView>(R.id.contactUsSubtitle)

        itemListLayout = view!!.findViewById(R.id.itemList)
        orderIdLayout = view!!.findViewById(R.id.orderIdLayout)
        helpLayout = view!!.findViewById(R.id.helpLayout)
        historyItemsList = view!!.findViewById(R.id.historyItemsList)
        purchaseDateLabel = view!!.findViewById(R.id.purchaseDateLabel)
        // Sent on every view creation, even when details is null, with the same string resource as
        // both screen name and item location.
        ClevertapUtils.trackEvent(
            Item.CashinDetails,
            Owner.CX,
            mapOf(
                "Screen Name" to getString(R.string.ct_rtz_cashin_details),
                "Item Location" to getString(R.string.ct_rtz_cashin_details)
            )
        )
        // Only the three listed status values load an icon, and the match is case-sensitive; any
        // other status leaves statusImage as the layout defines it.
        details?.let { p ->

            when (p.status) {
                "confirmed" -> GlideUtils.getViewRequestManager(statusImage)
                    .load("https://circles-marketing.s3.ap-southeast-1.amazonaws.com/Race%2Bto%2Bzero/confirmed+status.png")
                    .into(statusImage)

                "pending" -> GlideUtils.getViewRequestManager(statusImage)
                    .load("https://circles-marketing.s3.ap-southeast-1.amazonaws.com/Race%2Bto%2Bzero/pending+status.png")
                    .into(statusImage)

                "rejected" -> GlideUtils.getViewRequestManager(statusImage)
                    .load("https://circles-marketing.s3.ap-southeast-1.amazonaws.com/Race%2Bto%2Bzero/rejected+status.png")
                    .into(statusImage)
            }
            GlideUtils.getViewRequestManager(logoImage).load(p.merchantImage).into(logoImage)

            // For the special merchant name the headline amount is the tracked cashback; for every
            // other merchant it is the purchased amount.
            if (p.merchantName == "Circles.Life") {
                amountText.text = p.cashbackTracked
            } else {
                amountText.text = p.purchasedAmount
            }
            brandText.text = p.merchantName
            orderIdText.text = p.orderId


            // Several purchased items from another merchant: show them as a list
            if (!p.purchasedItems.isNullOrEmpty() && p.purchasedItems?.size != 1 && p.merchantName != "Circles.Life") {
                // Reached only with two or more items from a merchant other than the special one.
                // For example, three items give a three-row list and a quantity of 3. A null,
                // empty or single-item list goes to the else branch.
                itemQuantityText.visibility = View.VISIBLE
                itemQuantityLabel.visibility = View.VISIBLE
                cashinRateLabel.visibility = View.GONE
                cashinRateText.visibility = View.GONE
                orderIdLayout.visibility = View.VISIBLE
                historyItemsList.visibility = View.VISIBLE

                itemListLayout.visibility = View.VISIBLE
                p.purchasedItems?.let {
                    adapter = CashbackSummaryAdapter(it)
                    historyItemsList.layoutManager = LinearLayoutManager(requireContext())
                    historyItemsList.adapter = adapter
                }
                purchaseDateText.text = p.purchaseDate
                totalPurchaseText.text = p.purchasedAmount
                // The item list was checked as non-empty above, so the size is never null here.
                itemQuantityText.text = "${p.purchasedItems?.size.toString()}"
                cashbackText.text = p.cashbackTracked
            } else {
                // The special merchant takes this path whatever its item count, even when it has
                // several items.
                if (p.merchantName == "Circles.Life") {
                    when{
                        // Only a confirmed entry whose first item has type DEBIT gets the
                        // bill-offset label followed by the purchase date. Any other status or
                        // type, or an empty item list, gets the confirm-cashin label. The cashback
                        // value is the same in both cases.
                        p.status =="confirmed" && p.purchasedItems?.getOrNull(0)?.type == "DEBIT"->{
                            cashbackLabel.text = "${getString(R.string.bill_offset_title)} ${p.purchaseDate}"
                            cashbackText.text = p.cashbackTracked
                        }
                        else ->{
                            cashbackLabel.text = getString(R.string.confirm_cashin)
                            cashbackText.text = p.cashbackTracked
                        }
                    }

                    // Leaves only the order-id and cashback rows in view; the purchase date, total
                    // purchase, quantity label and rate rows are hidden.
                    orderIdLayout.visibility = View.VISIBLE
                    itemListLayout.visibility = View.VISIBLE
                    purchaseDateLabel.visibility = View.GONE
                    purchaseDateText.visibility = View.GONE
                    totalPurchaseLabel.visibility = View.GONE
                    totalPurchaseText.visibility = View.GONE
                    itemQuantityLabel.visibility = View.GONE
                    cashinRateLabel.visibility = View.GONE
                    cashinRateText.visibility = View.GONE
                    cashbackLabel.visibility = View.VISIBLE
                    cashbackText.visibility = View.VISIBLE
                } else {
                    // Single-item or item-less entries from other merchants: they show purchase
                    // date, amount and cashback rate, with no quantity and no list.
                    purchaseDateText.text = p.purchaseDate
                    totalPurchaseText.text = p.purchasedAmount
                    // When purchasedItems is null this sets the text null, but the quantity views
                    // are hidden further down in this branch.
                    itemQuantityText.text = "${p.purchasedItems?.size.toString()}"
                    cashbackText.text = p.cashbackTracked

                    cashinRateLabel.visibility = View.VISIBLE
                    cashinRateText.visibility = View.VISIBLE
                    // The rate comes from the first item only; with no items, the rate view keeps
                    // the text it had in the layout.
                    p.purchasedItems?.getOrNull(0)?.let { cashinRateText.text = it.cashbackRate }

                    cashbackLabel.text = getString(R.string.confirm_cashin)
                    totalPurchaseLabel.text = getString(R.string.purchase_amount_title)

                    itemQuantityText.visibility = View.GONE
                    itemQuantityLabel.visibility = View.GONE
                    historyItemsList.visibility = View.GONE


                    orderIdLayout.visibility = View.VISIBLE
                    itemListLayout.visibility = View.VISIBLE
                }


            }

            // Both click handlers are attached only when details was loaded, so with no entry the
            // help and order-id rows do nothing on tap.
            helpLayout.setOnClickListener(FaqClickListener(8, this))
            orderIdLayout.setOnClickListener(SectionActionClickHandler(11, this))
        }
    }

    /**
     * A null args leaves the fragment's arguments null, so onViewCreated finds no details.
     */
    object Factory{
        fun newInstance(args: Bundle?): CashbackHistoryDetailsFragment {
            val frag = CashbackHistoryDetailsFragment()
            frag.arguments = args
            return frag
        }
    }
}
