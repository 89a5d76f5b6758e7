/*
 * Routes each value emitted to one Observer to one of many screen updates, chosen by the integer
 * fixed at construction, with the second constructor argument holding the screen that receives the
 * update. Each branch casts both the emitted value and that target to the exact types it needs, so
 * a code paired with the wrong target or value type fails with a ClassCastException on the first
 * emission. Branches refresh views and adapters, swap child fragments, show dialogs or toasts, or
 * finish an activity. The observer keeps no state of its own between calls, so every emission is
 * handled independently of earlier ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.dashboard.telco.view.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.f_2
import androidx.lifecycle.Observer
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatSectionType
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.bills.IntlBillHistoryRunnable
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.ui.planrenewal.PlanSummaryAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeFragment
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeViewModel
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetRequestFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.ui.core.Amount
import com.stripe.android.view.PaymentMethodsActivity
import api.billing.CvsResponse
import app.orders.OrderHistory
import app.util.AndroidUtils
import app.quilt.QuiltFragment
import java.text.DecimalFormat
import com.google.android.material.snackbar.Snackbar

/**
 * Both properties are read on every emission and never change, so one instance serves a single
 * target and a single kind of value for its whole life.
 */
class TelcoCardObserver(
    val delegateMethod: Int,
    val obj: Any?,
) : Observer<Any?> {
    /**
     * A code with no matching branch, including negative ones or ones above 13, falls through to
     * the final Snackbar branch.
     */
    override fun onChanged(value: Any?) {
        when (delegateMethod) {

            0 -> {
                // The HTML is loaded with a null base URL, so the WebView resolves any relative
                // links against about:blank.
                val cvsResponse = value as CvsResponse
                (obj as CvsWebViewFragment).webView?.loadDataWithBaseURL(null, cvsResponse.html, "text/html", "UTF-8", null)
            }
            1 -> {
                // The pair is (total, currency label); only the total decides whether the amount
                // row is shown, and it hides only when the total is exactly 0.0.
                val totalAmount = (value as Pair<Double, String>).first
                (obj as SelectEventSeatFragment).totalAmountView.visibility = if (totalAmount == 0.0) View.GONE else View.VISIBLE
                // Reserved seating needs every ticket placed, while other sections need at least
                // one; with totalQty 3 and selectedQty 2, reserved seating stays disabled but
                // general admission is enabled.
                obj.nextBtn.isEnabled = when(obj.selectedSection?.seatSectionType == EventSeatSectionType.RESERVED_SEATING.value) {
                    true -> obj.ticketTypesView.selectedQty == obj.ticketTypesView.totalQty
                    false -> obj.ticketTypesView.selectedQty > 0
                }
                // The pattern pads to two decimals, so the pair (12.5, "USD") becomes "USD 12.50".
                val currencyFormatter = DecimalFormat("0.00")
                obj.totalAmountText.text = value.second + " " + currencyFormatter.format(value.first)

            }
            2 -> {
                // The emitted value is ignored here; the emission only serves as a trigger, and
                // the dialog appears only while the history screen is active.
                val intlBillHistory = obj as IntlBillHistory
                if (intlBillHistory.isActive) {
                    // If the context is null the title and button strings are null; the dialog is
                    // not cancelable, so it closes only through one of its two actions.
                    CustomDialog.CustomDialogData().apply {
                        title = intlBillHistory.context?.getString(R.string.resnd_bill_dialog_title)
                        description = intlBillHistory.context?.getString(R.string.resnd_bill_dialog_message)
                        toolbarColorRes = R.color.ncl_toolbar_bg_color
                        textColor = R.color.ncl_textColorPrimary
                        iconRes = R.drawable.ic_close_dark
                        primaryText = intlBillHistory.context?.getString(R.string.yes)
                        secondaryText = intlBillHistory.context?.getString(R.string.no)
                        cancelable = false
                        primaryAction = f_2(5, intlBillHistory)
                        secondaryAction2 = IntlBillHistoryRunnable()
                    }.launch(intlBillHistory.context)
                }
            }
            3 -> {
                val model = value as Pair<*, *>
                // When the adapter is null the emission is dropped and nothing is cached to replay
                // later.
                val itemsAdapter: PlanSummaryAdapter? = (obj as PlanRenewalOrderFragment).itemsAdapter
                if (itemsAdapter != null) {
                    val str = model.first as String
                    // The collection is copied into a new mutable list, so the adapter never holds
                    // the emitted collection itself.
                    val list = (model.second as Collection<TileHorizontalComponent>).toMutableList()
                    itemsAdapter.headerTitle = str
                    itemsAdapter.items = list
                    itemsAdapter.notifyDataSetChanged()
                }
            }
            4 -> {
                // The popup model may be null; the static helper receives it unchanged along with
                // the fragment.
                UnlimitedRollOverDeactiveFragment.showPopupDialog(value as PopupModel?, obj as UnlimitedRollOverDeactiveFragment)
            }
            5 -> {
                val history = value as OrderHistory
                val orderHistoryChildFragment = obj as OrderHistoryChildFragment
                // The same adapter list is cleared and refilled from either the upcoming or the
                // past events, depending on the fragment's flag, then fully redrawn.
                if (orderHistoryChildFragment.upcoming){
                    orderHistoryChildFragment.adapter.items.clear()
                    orderHistoryChildFragment.adapter.items.addAll(history.upcomingEvents)
                    orderHistoryChildFragment.adapter.notifyDataSetChanged()
                }else {
                    orderHistoryChildFragment.adapter.items.clear()
                    orderHistoryChildFragment.adapter.items.addAll(history.pastEvents)
                    orderHistoryChildFragment.adapter.notifyDataSetChanged()
                }
            }
            6 -> {
                val cardDetails = value as InsuranceBuyViewModel.CardDetails
                val orderDetailsFragment = obj as OrderDetailsFragment
                // Both setters use safe calls, so nothing happens when the payment method view is
                // absent.
                orderDetailsFragment.paymentMethodView?.setIcon(cardDetails.holderName)
                orderDetailsFragment.paymentMethodView?.setNumber(cardDetails.cardNo)
            }
            7 -> {
                val planState = value as ReportNetworkIssuesViewModel.PlanState
                // The non-null assertion throws a NullPointerException if the observer was built
                // without a target.
                val networkDiagnosisFragment = obj!! as NetworkDiagnosisFragment

                networkDiagnosisFragment.planSubscriptionViewBinding.run {
                    // takeIf yields null when its condition is false, so the elvis picks the
                    // fallback; the whole block is hidden only while loading.
                    root.visibility = View.GONE.takeIf { planState is ReportNetworkIssuesViewModel.PlanState.Loading } ?: View.VISIBLE
                    // The title is shown only for the three plan states named here; any other
                    // loaded state hides it.
                    titleView.visibility =
                        View.VISIBLE.takeIf { planState == ReportNetworkIssuesViewModel.PlanState.BasePlan || planState == ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon || planState == ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost } ?: View.GONE
                    // The string is chosen in order: UnlimitedAddon gives the add-on text,
                    // UnlimitedBoost the day-pass text, and every other state, BasePlan included,
                    // the base text.
                    titleView.text = networkDiagnosisFragment.getString(R.string.network_diagnosis_plan_subscription_description_unlimited_addon.takeIf { planState == ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon } ?: R.string.network_diagnosis_plan_subscription_description_unlimited_day_pass.takeIf { planState == ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost } ?: R.string.network_diagnosis_plan_subscription_description_base)
                }
            }
            8 -> {
                val viewState = value as RalneNorHomeViewModel.ViewState
                val ralneNorHomeFragment = obj!! as RalneNorHomeFragment


                when (viewState) {
                    is RalneNorHomeViewModel.ViewState.EmptyState -> {
                        // An empty state hands navigation to the deeplink host, passing the
                        // fragment's own arguments unchanged.
                        ralneNorHomeFragment.deeplinkHost.navigateTo(
                            1015, ralneNorHomeFragment.arguments, true
                        )
                    }

                    is RalneNorHomeViewModel.ViewState.LoadedState -> {
                        // A fresh Bundle carries only the quilt response, under the key the quilt
                        // screen reads.
                        val args = Bundle()


                        viewState.quiltResponse.apply {
                            args.putParcelable("quilt_response", this)
                        }

                        ralneNorHomeFragment.apply {
                            // commit is asynchronous, and calling it after the host's state is
                            // saved throws IllegalStateException.
                            childFragmentManager.commit {
                                replace(
                                    R.id.content_container, QuiltFragment().apply {
                                        arguments = args
                                    }, "SphereDashboardFragment"
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
            9 -> {
                val shopTelcoFragment = obj as ShopTelcoFragment
                // A null value returns at once, so clearing the error emission shows nothing.
                val exception: Any = value ?: return

                when (exception) {
                    is TransportLevelException -> {
                        // Transport failures use a fixed title and the exception's own message.
                        AppDialogs.showCustomDialog(
                            shopTelcoFragment.activity,
                            shopTelcoFragment.getString(R.string.oops),
                            exception.message,
                            shopTelcoFragment.getString(R.string.okay),
                            null
                        )
                    }
                    is GeneralServiceException -> {
                        // Service failures supply both the title and the message from the
                        // exception.
                        AppDialogs.showCustomDialog(
                            shopTelcoFragment.activity,
                            exception.title,
                            exception.message,
                            shopTelcoFragment.getString(R.string.okay),
                            null
                        )
                    }
                    else -> {
                        // Any other error only shows a toast, and only while the fragment has a
                        // context.
                        shopTelcoFragment.context?.let {
                            AndroidUtils.showToastMessage(
                                it,
                                shopTelcoFragment.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                }
            }
            10 -> {
                val viewState: SpherePassportRebuyViewModel.ViewState = value as SpherePassportRebuyViewModel.ViewState
                val spherePassportRebuyFragment = obj as SpherePassportRebuyFragment
                when (viewState) {
                    is SpherePassportRebuyViewModel.ViewState.ProductLoaded -> {
                        // The child receives the parent's arguments Bundle itself, not a copy.
                        val args = spherePassportRebuyFragment.arguments
                        val frag = RebuyOrderDetailsFragment().apply {
                            arguments = args
                        }
                        spherePassportRebuyFragment.childFragmentManager.commit {
                            replace(R.id.container, frag, "RebuyOrderDetailsFrag")
                        }
                    }
                    is SpherePassportRebuyViewModel.ViewState.CheckoutResult -> {
                        val isSuccess = viewState.success
                        // The target fragment is told first, with result code 2000 and no data;
                        // the assertion throws if no target fragment was set.
                        spherePassportRebuyFragment.targetFragment!!.onActivityResult(spherePassportRebuyFragment.targetRequestCode, 2000, null)
                        val frag = RebuyStatusFragment().apply {
                            arguments = Bundle().apply {
                                // The checkout outcome reaches the status screen only through this
                                // boolean flag.
                                putBoolean("x-status", isSuccess)
                            }
                        }
                        spherePassportRebuyFragment.childFragmentManager.commit {
                            replace(R.id.container, frag, "RebuyStatusFrag")
                        }
                    }
                    else -> {}
                }
            }
            11 -> {
                val it = value as SpherePinResetViewModel.UiState
                val spherePinResetFragment = obj as SpherePinResetFragment

                when (it) {
                    is SpherePinResetViewModel.UiState.Idle -> {
                        // Each UI state replaces whatever child currently fills the container, so
                        // only the latest state's screen remains.
                        spherePinResetFragment.childFragmentManager.commit {
                            replace(R.id.flContainer, SpherePinResetRequestFragment().apply {
                                arguments = null
                            }, "PinResetLockFrag")
                        }
                    }
                    is SpherePinResetViewModel.UiState.Sending -> {
                        spherePinResetFragment.childFragmentManager.commit {
                            replace(R.id.flContainer, SpherePinResetLinkSentFragment().apply {
                                arguments = null
                            }, "PinResetLinkSentFrag")
                        }
                    }
                    is SpherePinResetViewModel.UiState.Locked -> {
                        spherePinResetFragment.childFragmentManager.commit {
                            replace(R.id.flContainer, SpherePinResetLockFragment().apply {
                                arguments = null
                            }, "PinResetLockFrag")
                        }
                    }
                    else -> {}
                }
            }
            12 -> {
                val activity = obj as PaymentSheetActivity
                // requireNotNull throws IllegalArgumentException when the amount is null, rather
                // than clearing the label.
                activity.viewBinding.buyButton.setLabel(requireNotNull(value as Amount?).buildPayButtonLabel(activity.resources))
            }
            13 -> {
                // A false value does nothing; a null value fails the cast to Boolean.
                if (value as Boolean) (obj as BaseSheetActivity<*>).finish()
            }
            else -> {
               (value as String?)?.let { Snackbar.make((obj as PaymentMethodsActivity).viewBinding.coordinator, it, Snackbar.LENGTH_SHORT).show() }
            }
        }
    }
}
