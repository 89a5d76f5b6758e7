/*
 * Routes each value emitted to a LiveData observer to one of seven screen updates, picked by the
 * kind code given at construction, with target being the screen object that update acts on.
 * onChanged casts target and the value to the types its branch expects. A kind paired with the
 * wrong target or value type therefore fails with a ClassCastException on the first emission, not
 * at construction. The observer keeps no state between calls, so each emission updates the screen
 * from scratch or only touches the parts the value carries.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import app.sphere2.ProductFeatures
import app.click.TicketDecrementListener
import app.click.TicketIncrementListener

/**
 * Any kind outside 0 to 6 matches no branch, so onChanged silently does nothing.
 */
class ObserverDispatcher3(@JvmField val kind: Int, @JvmField val target: Any?) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SelectEventSeatFragment
                // The generic cast is unchecked, so a list of another element type only fails
                // later, when an element is read as EventTicketPrice.
                val ticketTypes = t as List<EventTicketPrice>
                var qty: Int? = null
                // Each emission resets the view, removing old rows and clearing the selected
                // counts, so rows from an earlier list never mix with the new ones.
                with(fragment.ticketTypesView) {
                    setListener(fragment)
                    qty = fragment.seatOfferView.selectedQty
                    removeAllViews()
                    selectedCounts.clear()
                    totalQty = 0
                    selectedQty = 0
                    // The seat offer's selected quantity becomes the ticket cap, with 12 used when
                    // none is selected.
                    totalQty = qty ?: 12
                    // The header is added only when there is at least one ticket type, so an empty
                    // list leaves the view fully empty.
                    if (ticketTypes.isNotEmpty()) {
                        val view = TextView(context).apply {
                            setPadding(
                                ViewUtils.dpToPx(context, 16.0f),
                                ViewUtils.dpToPx(context, 16.0f),
                                ViewUtils.dpToPx(context, 16.0f),
                                ViewUtils.dpToPx(context, 8.0f)
                            )
                            val resources = context.getString(R.string.event_soltavia_select_ticket_type)
                            setText(resources)
                            // The single-argument setTextAppearance exists only from API 23, so
                            // older devices use the overload that takes a Context.
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                setTextAppearance(R.style.H6)
                            } else {
                                setTextAppearance(context, R.style.H6)
                            }
                            // Style 1 is Typeface.BOLD, applied on top of the H6 appearance.
                            setTypeface(typeface, 1)
                        }
                        addView(view)
                    }
                    for (i in ticketTypes) {
                        // attachToRoot is false because the row is added explicitly at the end of
                        // the loop.
                        val view = LayoutInflater.from(context).inflate(R.layout.layout_event_ticket_type, this, false)
                        val ticketName = view.findViewById<TextView>(R.id.ticketTypeText)
                        val ticketPrice = view.findViewById<TextView>(R.id.ticketPriceText)
                        val ticketCount = view.findViewById<TextView>(R.id.ticketQty)
                        val tktAdd = view.findViewById<TextView>(R.id.tktAdd)
                        val tktRemove = view.findViewById<TextView>(R.id.tktSubtract)
                        ticketName.text = i.priceCatAlias
                        ticketPrice.text = i.priceValueAmount.formatted
                        // availableQty is a comma-separated list, so "1,2,4" becomes
                        // ["0","1","2","4"]; the prepended "0" makes index 0 mean no tickets,
                        // which is what each row shows first.
                        val quantities = ArrayList(i.availableQty.split(",")).apply {
                            add(0, "0")
                        }
                        ticketCount.text = quantities[0]
                        // Both listeners get the same quantities list and count view, so they work
                        // on one shared set of steps for this row.
                        tktAdd.setOnClickListener(TicketIncrementListener(this, i, quantities, ticketCount))
                        tktRemove.setOnClickListener(TicketDecrementListener(this, i, quantities, ticketCount))
                        addView(view)
                    }
                }
                // Posted so the scroll runs after the new rows are laid out, when
                // ticketTypesView.top has its final value.
                fragment.scrollView.post {
                    with(fragment) {
                        scrollView.scrollTo(0, ticketTypesView.top)
                    }
                }
            }
            1 -> {
                val fragment = target as UnlimitedRollOverFragment
                // A null response leaves every view as it was.
                val response = t as UnlimitedDataRollOverResponse?
                if (response != null) {
                    with(fragment.viewAdapter) {
                        val list = response.dataBreakdown?.breakdownItems
                        // Items are cleared before adding, so a response without a breakdown
                        // empties the list rather than keeping stale rows.
                        items.clear()
                        list?.let { items.addAll(it) }
                        notifyDataSetChanged()
                    }
                    if (response.overlay != null) {
                        fragment.notificationPopup.visibility = View.VISIBLE
                        fragment.notificationPopup.text = response.overlay?.title
                    } else {
                        fragment.notificationPopup.visibility = View.GONE
                    }
                    if (response.subscribeButton != null) {
                        fragment.tvSubscribe.visibility = View.VISIBLE
                        fragment.tvSubscribe.text = response.subscribeButton?.title
                    } else {
                        fragment.tvSubscribe.visibility = View.GONE
                    }
                    if (response.shareInstaButton != null) {
                        fragment.tvShareToIG.visibility = View.VISIBLE
                        fragment.tvShareToIG.text = response.shareInstaButton?.title
                    } else {
                        fragment.tvShareToIG.visibility = View.GONE
                    }
                    response.dataBreakdown?.also { breakdown ->
                        fragment.tvListTitle.text = breakdown.title
                        fragment.tvLearnMore.text = breakdown.externalLinkDetails?.title
                    }
                    // The unsubscribe view is hidden when there is no button and shown with its
                    // title otherwise.
                    if (response.unsubscribeButton == null) {
                        fragment.unsubscribe.visibility = View.GONE
                    }
                    response.unsubscribeButton?.also { unsub ->
                        fragment.unsubscribe.visibility = View.VISIBLE
                        fragment.unsubscribe.text = unsub.title
                    }
                    // Banners and header are replaced only when present, so a response without
                    // them keeps the previous banners and header text.
                    response.banners?.also { banners ->
                        fragment.bannerPagerAdapter.apply { this.banners = banners }.notifyDataSetChanged()
                    }
                    response.header?.also { header ->
                        fragment.headerTitle.text = header.title
                        fragment.headerSubTitle.text = header.subTitle
                        fragment.headerDescription.text = header.description
                    }
                    // The footer is set even when footerText is null, which clears the previous
                    // text.
                    fragment.footerView.text = response.footerText
                }
            }
            2 -> {
                val fragment = target as IntlBillHistory
                val billType = t as String?
                fragment.analyticsTracker.onBillsPageViewed()
                // The page view is recorded on every emission, but the list is refreshed only
                // for a non-empty bill type.
                if (!billType.isNullOrEmpty()) {
                    fragment.viewModel.getBillsHistory()
                }
            }
            3 -> {
                val fragment = target as PlanRenewalFragment
                val (frag, bundle1) = t as Pair<Int, Bundle>
                // When hostListener is null the request is dropped without error.
                fragment.hostListener?.createFragment(frag, bundle1, false)
            }
            4 -> {
                val fragment = target as NetworkDiagnosisFragment
                val newState = t as ReportNetworkIssuesViewModel.ConnectivityState?
                with(fragment.internetConnViewBinding) {
                    // Idle hides the whole section, and Checking hides only the title, so both
                    // transitions happen on the same emission.
                    rootLayout.visibility = if (newState is ReportNetworkIssuesViewModel.ConnectivityState.Idle) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    titleText.visibility = if (newState is ReportNetworkIssuesViewModel.ConnectivityState.Checking) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Every state but Disconnected, including null, shows the success text and
                    // hides the action button.
                    if (newState is ReportNetworkIssuesViewModel.ConnectivityState.Disconnected) {
                        titleText.text = fragment.getString(R.string.network_diagnosis_internet_connectivity_description_error)
                        actionButton.visibility = View.VISIBLE
                    } else {
                        titleText.text = fragment.getString(R.string.network_diagnosis_internet_connectivity_description_success)
                        actionButton.visibility = View.GONE
                    }
                }
            }
            5 -> {
                val fragment = target as ShopTelcoFragment
                val dialogModel = t as PopupModel?
                fragment.roamDialog?.dismiss()
                // A dialog appears only when roamDialogShown is set, and a null model falls back
                // to the generic bad-request error dialog.
                if (fragment.roamDialogShown) {
                    if (dialogModel != null) {
                        AppDialogs.showCustomDialog(
                            fragment.activity,
                            dialogModel.title,
                            dialogModel.message,
                            dialogModel.buttonTitle,
                            null
                        )
                    } else {
                        val appContext = fragment.appContext
                        val int_bad_request_title = fragment.getString(R.string.dialog_error_message_bad_request_title)
                        val int_error_message_unknown = fragment.getString(R.string.dialog_error_message_unknown)
                        ErrorDialogs.createSimpleDialog(appContext, int_bad_request_title, int_error_message_unknown)
                    }
                }
            }
            6 -> {
                val fragment = target as SphereOrderConfirmationFragment
                val productFeatures = t as ProductFeatures
                with(fragment.adapter) {
                    // Null features become an empty list, which clears the adapter rather than
                    // keeping earlier items.
                    val emptyList = productFeatures.features ?: emptyList()
                    items = emptyList
                    fragment.adapter.notifyDataSetChanged()
                }
                // Tutorial cards are copied into the fragment arguments under "tutorial_cards";
                // nothing is stored when there are no cards or the fragment has no arguments.
                productFeatures.tutorialCards?.also { cards ->
                    fragment.arguments?.putParcelableArrayList("tutorial_cards", ArrayList(cards))
                }
            }
        }
    }
}
