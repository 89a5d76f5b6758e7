/*
 * Routes LiveData updates to many unrelated screens through one observer class, choosing the
 * handling branch by an integer id fixed at construction. Each branch casts the stored instance
 * and the incoming value to the types that branch expects, then writes into that screen's views,
 * adapters or view models. A mismatched id, instance or value fails with a ClassCastException. The
 * file-level suppression lets this code reach members outside its normal visibility, such as the
 * imported convert function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.dashboard.telco.view.cards

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import api.billing.CvsResponse
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.selfcare.discover.landing.BasicItemAdapter
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.tellelin.TelleLinAdapter as TelleLinViewAdapter
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.v2.insurance.view.ActionClickableSpan
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import com.alsabex.selfcare.v2.shop.view.WfhProductAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import tellelin.TelleLinResponse
import app.insurance2.InsuranceHomeResponse
import discover.liked.LikedEventsDataModel
import java.io.Serializable
import java.text.DecimalFormat
import com.stripe.android.paymentsheet.convert

/**
 * One instance serves one screen: id selects the branch in onChanged, and instance must be the
 * screen object that branch casts to.
 */
class CardUpdateObserver(
    private val id: Int,
    private val instance: Any
): Observer<Any?> {

    /**
     * Every id from 0 to 12 has its own branch, and any other id falls through to the payment
     * sheet branch at the end.
     */
    override fun onChanged(value: Any?) {
        when(id) {
            0 -> {
                // The cast is non-null, so a null value here throws instead of being skipped.
                val obj: CvsResponse.CvsError = value as CvsResponse.CvsError
                (instance as CvsWebViewFragment).errorTitle?.text = obj.title
                instance.errorMessage?.text = obj.message
                instance.progress?.visibility = View.GONE
            }
            1 -> {
                // A null payload returns early, leaving the adapter's current event lists
                // unchanged.
                val obj: LikedEventsDataModel? = value as LikedEventsDataModel?
                if (obj == null) return
                val likes: List<DiscoverEventItem> = obj.likedEventsList
                val adapter: DiscoverLandingAdapter = (instance as NCLDiscoverLandingFragment).adapter
                adapter.eventItems = likes
                // Built once so each lookup below is a set check rather than a list scan. Its ids
                // are also handed to the adapter as pendingItems.
                val likedEventsSet = likes.map { it.id }.toMutableSet()
                // The set keeps the order in which ids first appear and drops repeats, so ids [3,
                // 5, 3] become pendingItems [3, 5]. ArrayList copies the set, so the list and the
                // set are separate objects from here on.
                adapter.pendingItems = ArrayList(likedEventsSet)
                val items: List<DiscoverFeedItem> = adapter.items

                // Only BASIC, SOLTAVIA and FILTERED sections are updated. Their flags are set to
                // false as well as true, so an event missing from the set is shown as not liked.
                for (discoverLanding: DiscoverFeedItem in items) {
                    when(discoverLanding.type) {
                        ComponentType.BASIC, ComponentType.SOLTAVIA, ComponentType.FILTERED -> {
                            for (discoverEvent: DiscoverEventItem in discoverLanding.discoverEventItems) {
                                discoverEvent.isLiked = likedEventsSet.contains(discoverEvent.id)
                            }
                        }
                        else -> { }
                    }
                }
                // All bound adapters are redrawn first, and a second pass then calls onLoadRetry
                // on the ones that are BasicItemAdapter.
                val bound: List<RecyclerView.Adapter<*>> = adapter.boundAdapters
                for (listener: RecyclerView.Adapter<*> in bound) {
                    listener.notifyDataSetChanged()
                }
                for (listener: RecyclerView.Adapter<*> in bound) {
                    (listener as? BasicItemAdapter)?.onLoadRetry()
                }
            }
            2 -> {
                val telleLinResponse: TelleLinResponse? = value as TelleLinResponse?
                if (telleLinResponse != null) {
                    // Without a data block the method returns before any view is changed.
                    val telleLinPayLoad: TelleLinResponse.Data = telleLinResponse.data ?: return
                    val viewAdapter: TelleLinViewAdapter = (instance as TelleLinFragment).viewAdapter

                    // A null plan list clears the adapter to empty rather than keeping the old
                    // rows.
                    val planItems = telleLinPayLoad.basePlanDetails ?: listOf()
                    viewAdapter.items.clear()
                    viewAdapter.items.addAll(planItems)
                    viewAdapter.notifyDataSetChanged()
                    instance.headerTitleView.text = telleLinPayLoad.offerDetails?.title

                    val name: String? = telleLinPayLoad.customerInfo?.name
                    if (name != null) {
                        // A name shorter than 8 characters is used, so "Ana" gives "Ana's plan",
                        // while "Alexandra" gives "Your plan". A null name leaves the header as it
                        // was.
                        instance.cardHeaderView.text = if (name.length < 8 ) { name + "'s plan" } else { "Your plan" }
                    }
                    instance.cardTitleView.text = telleLinPayLoad.offerDetails?.product?.title
                    //? Description
                    telleLinPayLoad.offerDetails?.product?.subtitle?.let {
                        // An empty subtitle hides the description. A null subtitle skips the
                        // block, so the view keeps its previous state.
                        if (it.isEmpty()) {
                            instance.cardDescView.visibility = View.GONE
                        }else {
                            instance.cardDescView.text = it
                            instance.cardDescView.visibility = View.VISIBLE
                        }
                    }
                    //? Plan details
                    instance.planDetailsList.adapter = instance.viewAdapter
                    //? Plan rate
                    instance.planRateView.visibility = View.VISIBLE
                    // Always two decimals with no forced leading zero: 12.5 gives "12.50" and 0.5
                    // gives ".50". A null price or total is written as an empty string.
                    val decimalFormat = DecimalFormat("#.00")
                    // The price template comes from remote config. If it is missing, the template
                    // is empty and the rate text ends up empty.
                    val discountDef: String = instance.remoteConfig.getTelleLinPayLoad()?.offerPrice ?: ""
                    // Each placeholder is replaced with a formatted amount. For example, the
                    // template "<price_value> instead of <original_price_value>" with price 9.9
                    // and total 12 becomes "9.90 instead of 12.00".
                    var finalPrice: String = discountDef.replace("<price_value>", telleLinPayLoad.offerDetails?.price?.let { decimalFormat.format(it) } ?: "")
                    finalPrice = finalPrice.replace("<original_price_value>", telleLinPayLoad.offerDetails?.totalPrice?.let { decimalFormat.format(it) } ?: "")
                    instance.planRateView.text = finalPrice

                    // The template is parsed as HTML. API 24 and later use the compact mode flag,
                    // and older versions use the single-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        instance.planRateView.text = Html.fromHtml(finalPrice, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        instance.planRateView.text = Html.fromHtml(finalPrice)
                    }
                    //? Foot Note
                    instance.cardFootNoteView.visibility = View.GONE
                    //? Notes
                    instance.termsView.text = instance.remoteConfig.getTelleLinPayLoad()?.offerDescription?.inactive
                    // A null enabled flag is treated like false and shows the upgrade button. When
                    // the flag is true, this branch does not change the share or upgrade views.
                    if (telleLinPayLoad.enabled != true) {
                        instance.shareOnIgView.visibility = View.GONE
                        instance.upgradeButton.visibility = View.VISIBLE
                        // The upgrade label fills only the price placeholder, with the same
                        // two-decimal formatting as the rate.
                        instance.upgradeButton.text = instance.remoteConfig.getTelleLinPayLoad()?.upgradeButtonText?.replace("<price_value>", telleLinPayLoad.offerDetails?.price?.let { decimalFormat.format(it) } ?: "")
                    }
                }
            }
            3 -> {
                (instance as VelriVelFragment).errorLayout.visibility = (if (value as Boolean) View.VISIBLE else View.GONE)
            }
            4 -> {
                val state = value as SelectEventSeatViewModel.SelectEventSeatState
                // Only the Error state reacts here. A null message falls back to the loading-error
                // string resource.
                if (state is SelectEventSeatViewModel.SelectEventSeatState.Error) {
                    (instance as SelectEventSeatFragment).showErrorDialog(state.message ?: instance.getString(R.string.data_loading_error_message_title), null)
                }
            }
            5 -> {
                // The popup handling is delegated to the fragment's companion helper, which
                // receives the fragment itself.
                UnlimitedRollOverFragment.showDialogWithDeeplink(value as PopupModel, instance as UnlimitedRollOverFragment)
            }
            6 -> {
                // A null list stops here, so no payment dialog is launched.
                val value: List<*>? = value as List<*>?
                if (value == null) {
                    return
                }
                val data: MutableMap<String, Any> = mutableMapOf()
                val intent = Intent((instance as IntlBillHistory).activity, PayOutstandingBillsDialog::class.java)
                // Only one extra is put in the map, so the loop below writes just this entry.
                data["register_listener"] = true
                for (key in data.keys) {
                    // A boxed Boolean is Serializable, so the true stored above is written by this
                    // first branch.
                    if (data[key] is Serializable) {
                        intent.putExtra(key, data[key] as Serializable?)
                    } else if (data[key] is String) {
                        intent.putExtra(key, data[key] as String?)
                    } else if (data[key] is Boolean) {
                        intent.putExtra(key, data[key] as Boolean)
                    }
                }
                // The dialog's result comes back to the fragment under request code 7717.
                instance.startActivityForResult(intent, 7717)
            }
            7 -> {
                (instance as ContactBroadcastFragment).hasLoaded = false
                // The flag is reset before the select-all row is shown or hidden according to the
                // Boolean value.
                instance.binding.selectAllLayout.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            8 -> {
                // Any event other than NavigateEvent is ignored.
                if (value !is PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent) {
                    return
                }
                // The bundle carries an exit URL and a request value that are passed with the
                // event's action to the host.
                val param = Bundle()
                param.also {
                    it.putString(
                        "exit_url", "/dashboard"
                    )
                    it.putInt(
                        "web_view_action_req",
                        103
                    )
                }
                (instance as PlanRenewalOrderFragment).hostCallback?.onAction(value.action, param)

                if (instance.loaderOnly) {
                    instance.fragmentManager?.popBackStack()
                }
            }
            9 -> {
                val response = value as InsuranceHomeResponse
                val fragment = instance as OrderDetailsFragment
                val status: String? = response.result?.accountStatus
                // Links and coverage are set only for these two account statuses. Any other
                // status, including null, leaves the fragment unchanged.
                if (status == "unsubscribed" || status == "unavailable") {
                    val view: TextView? = fragment.termsTextView
                    val buttons: Array<Action.Button?> = arrayOf(
                        response.result?.data?.pageLinks?.termsAndConditions,
                        response.result?.data?.pageLinks?.axaTermsStatement
                    )
                    if (view != null) {
                        val string = SpannableString(view.text)
                        // Turn each button title found in the text into a clickable link
                        for (button in buttons) {
                            val span = ActionClickableSpan(fragment, button)
                            val title = button?.title
                            if (title != null) {
                                // Only the first occurrence of each title is linked. For example,
                                // in "Read Terms and Conditions" the title "Terms and Conditions"
                                // spans positions 5 to 25, and a title that is not found is
                                // skipped.
                                val start = view.text.toString().indexOf(title)
                                if (start != -1) {
                                    string.setSpan(span, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        // Without LinkMovementMethod the TextView would not pass taps on to the
                        // clickable spans.
                        view.movementMethod = LinkMovementMethod.getInstance()
                        view.setText(string, TextView.BufferType.SPANNABLE)
                    }
                    // The coverage text is set only inside the status check above.
                    fragment.coverageView?.text = response.result?.data?.sumInsured?.title
                }
            }
            10 -> {
                // The items are copied into a new list before they are handed to the adapter.
                val products = ArrayList<WfhResponse.ProductsItem>()
                @Suppress("UNCHECKED_CAST")
                products.addAll(value as List<WfhResponse.ProductsItem>)
                (instance as WfhProductAdapter).setProducts(products)
            }
            11 -> {
                // Only a Loaded state changes anything. The current card is merged with the loaded
                // card, and if no card is held yet, the LiveData is set to null.
                if (value is SphereManageAccountViewModel.State2.Loaded) {
                    val card: Card? = (instance as SphereManageAccountFragment).getHomeViewModel().cardLiveData.value
                    (instance.getHomeViewModel().cardLiveData as MutableLiveData<Card>).value = card?.merge(value.card)
                }
            }
            12 -> {
                (instance as SpherePinResetLinkSentFragment).binding.subtitleView.isEnabled = value as Boolean
            }
            else -> {
                // This branch runs for every id outside 0 to 12, so such ids must pair a
                // PaymentSheetActivity with PaymentSheetViewState values.
                val activity = instance as PaymentSheetActivity
                val viewState = value as PaymentSheetViewState
                if (viewState is PaymentSheetViewState.Reset) {
                    // On Reset, the last selected payment method is applied again before the error
                    // message and button are refreshed.
                    activity.viewModel.updateSelection(activity.viewModel.lastSelectedPaymentMethod)
                }
                // updateErrorMessage is protected in the SDK's base sheet activity.
                BaseSheetActivity::class.java.getDeclaredMethod("updateErrorMessage", TextView::class.java, BaseSheetViewModel.UserErrorMessage::class.java)
                    .apply { isAccessible = true }.invoke(activity, activity.viewBinding.topMessage, viewState.errorMessage)
                // convert maps the sheet's view state to the state type the Google Pay button
                // expects.
                activity.viewBinding.googlePayButton.updateState(viewState.convert())
            }
        }
    }
}
