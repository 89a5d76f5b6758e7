/*
 * Routes each value emitted to this one Observer<Any?> into a screen-specific UI update, chosen by
 * the integer kind fixed at construction. Each branch casts target to the class it expects and
 * value to its own payload type, so kind, target and the observed data's type must agree, or the
 * casts throw ClassCastException. Kinds 0 to 10 update fields or call methods of a fragment, kind
 * 11 passes the value to a stored function, and any other kind treats target as a
 * PaymentMethodsActivity and toggles its progress bar. The observer keeps no state beyond kind and
 * target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.dashboard.telco.view.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.lifecycle.Observer

import app.api.errors.ErrorMapper
import app.util.AndroidUtils

import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.ActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.view.PaymentMethodsActivity

import kotlin.jvm.functions.Function1
import app.analytics4.AnalyticsTracker as DashboardAnalyticsTracker
import org.koin.android.ext.android.get

import retrofit2.HttpException

/**
 * Shared observer whose [kind] selects which screen's update is applied to [target].
 */
class TaggedObserver(
    val kind: Int,
    val target: Any,
) : Observer<Any?> {

    /**
     * The result depends only on kind, target and the incoming value, because no branch stores
     * anything between calls; each branch ends in Unit.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CvsWebViewFragment
                // Only true shows the error view; null or false leave it as it is, and no branch
                // here hides it again.
                val visible = value as Boolean?
                if (visible == true) {
                    fragment.errorView?.visibility = View.VISIBLE
                }
                Unit
            }
            1 -> {
                val fragment = target as VelriVelFragment
                // The cast is to non-null Boolean, so the observed data must not emit null for
                // this kind; the value feeds the refresh spinner directly.
                val loading = value as Boolean
                fragment.swipeToRefreshLayout.isRefreshing = loading
                Unit
            }
            2 -> {
                val fragment = target as SelectEventSeatFragment
                val offer = value as SeatOfferResponse
                // The zoom layout is looked up inside seatOfferView on every emission rather than
                // cached.
                fragment.seatOfferView.findViewById<ImageView>(R.id.zoom_layout).visibility =
                    View.VISIBLE
                fragment.fullImageWebView.settings.javaScriptEnabled = true
                fragment.fullImageWebView.webViewClient = WebViewClient()
                fragment.fullImageWebView.loadUrl(offer.imageUrl)
                fragment.seatOfferView.setSeatOfferedData(offer)
                // Posting runs the scroll on a later turn of the view's message queue, after
                // setSeatOfferedData has returned, rather than in the middle of this update.
                fragment.scrollView.post {
                    fragment.scrollView.scrollTo(0, fragment.scrollView.bottom)
                }
            }
            3 -> {
                val fragment = target as IntlBillHistory
                val statusCode = value as Int?
                if (statusCode != null) {
                    // Status 0 gives the success message; any other non-null code, such as 500 or
                    // -1, gives the failure message under the same title, and null shows no
                    // dialog.
                    if (statusCode == 0) {
                        ErrorDialogs.createSimpleDialogFromResources(
                            fragment.requireActivity(),
                            R.string.resnd_bill_dialog_title,
                            R.string.resend_bill_success_message
                        ).show()
                    } else {
                        ErrorDialogs.createSimpleDialogFromResources(
                            fragment.requireActivity(),
                            R.string.resnd_bill_dialog_title,
                            R.string.resend_bill_failed_message
                        ).show()
                    }
                }
                Unit
            }
            4 -> {
                val fragment = target as PlanRenewalOrderFragment
                val pointOfSaleWidget = value as BorderedListWidget?
                fragment.footerAdapter?.apply {
                    // The apply block runs only when footerAdapter is non-null, so the non-null
                    // assertion on the widget is evaluated only while an adapter exists.
                    widget = pointOfSaleWidget!!
                    notifyDataSetChanged()
                }
                Unit
            }
            5 -> {
                val fragment = target as UnlimitedRollOverDeactiveFragment
                // A null value means there is nothing to report; any error first dismisses the
                // open popup, then is shown as a dialog or a toast depending on its type.
                if (value != null) {
                    fragment.popupDialog?.dismiss()
                    when (value) {
                        is TransportLevelException -> UnlimitedRollOverDeactiveFragment.showInfoDialog(
                            fragment,
                            null,
                            value.message
                        )
                        is GeneralServiceException -> UnlimitedRollOverDeactiveFragment.showInfoDialog(
                            fragment,
                            value.title,
                            value.message
                        )
                        is HttpException -> {
                            // parseServiceError is called as an extension in ErrorMapper's scope
                            // with -1; its result may be null, and then the dialog gets a null
                            // title and message.
                            val error = with(ErrorMapper) { value.parseServiceError(-1) }
                            UnlimitedRollOverDeactiveFragment.showInfoDialog(
                                fragment,
                                error?.title,
                                error?.message
                            )
                        }
                        else -> fragment.context?.let {
                            // Any other type, for example an IllegalStateException, gets a generic
                            // toast, shown only while the fragment still has a context.
                            AndroidUtils.showToastMessage(
                                it,
                                fragment.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                }
                Unit
            }
            6 -> {
                val fragment = target as DashboardFragment
                val popupModel = value as PopupModel?
                fragment.dialog?.apply {
                    // The current dialog is dismissed only if it is showing, so a dialog that was
                    // already closed is left alone.
                    if (isShowing) fragment.dialog!!.dismiss()
                }
                // onAction runs and the old dialog is closed before popupModel is asserted
                // non-null on the next line, so these steps happen even for a null emission.
                fragment.onAction()
                popupModel!!
                fragment.showDelightDialog(popupModel.title, false)
                fragment.showPopupModelDialog(popupModel, fragment)
                // The tracker comes from Koin through get, and the user id is set to the product
                // id only when the popup carries a deeplink.
                if (popupModel.deeplink != null) fragment.get<DashboardAnalyticsTracker>().setUserId(popupModel.productId)
                Unit
            }
            7 -> {
                val fragment = target as OrderDetailsFragment
                val event = value as InsuranceBuyViewModel.Event?
                val model = event as? InsuranceBuyViewModel.Event.PreHook
                if (model != null) {
                    fragment.nameView?.text = model.preHook.user?.name
                    fragment.nricView?.text = model.preHook.user?.identity?.number
                }
                Unit
            }
            8 -> {
                val fragment = target as SphereManageAccountFragment
                val card = value as Card
                fragment.adapter.apply {
                    // The biometric switch starts on only when getSphereVersion returns exactly 1.
                    val isBiometricEnabled = fragment.biometricManager.getSphereVersion() == 1
                    // Options are built in a fixed display order: card, actions, card PIN only for
                    // physical cards, section, account PIN, biometric switch, terms; a physical
                    // card gives seven entries and any other card type six.
                    val newOptions = arrayListOf<AccountOption>().apply {
                        add(CardOption(card))
                        add(ActionsOption(card))
                        if (card.type == Card.Type.PHYSICAL) {
                            val isActive = card.status == Card.Status.ACTIVE
                            // The card PIN option is enabled only when the card status is ACTIVE.
                            add(BasicOption(AccountOption.Option.CHANGE_CARD_PIN, isActive))
                        }
                        add(SectionOption())
                        add(BasicOption(AccountOption.Option.CHANGE_ACCT_PIN, true))
                        add(
                            SwitchedOption(
                                AccountOption.Option.BIOMETRIC_ENABLED,
                                isBiometricEnabled
                            )
                        )
                        add(BasicOption(AccountOption.Option.TERMS_CONDITIONS, true))
                    }
                    // The whole list is replaced and then redrawn in full, so no per-item change
                    // events are sent.
                    options = newOptions
                    notifyDataSetChanged()
                }
                // The card is stored on the view model after the adapter has been refreshed.
                fragment.viewModel.mCard = card
                Unit
            }
            9 -> {
                val fragment = target as SphereOrderLoadingFragment
                val state = value as SphereCardOrderViewModelV2.ViewState?
                if (state == SphereCardOrderViewModelV2.ViewState.Completed) {
                    // The "amount" argument is copied into the result Intent unchanged; if
                    // arguments are missing, the extra is null.
                    val amount = Intent().apply { putExtra("amount", fragment.arguments?.getString("amount")) }
                    // The parent's onActivityResult is called directly with the companion's
                    // hashCode as request code and RESULT_OK; with no parent fragment nothing is
                    // delivered, but actionStatus is still set below.
                    fragment.parentFragment?.onActivityResult(
                        SphereOrderLoadingFragment.Companion.hashCode(),
                        Activity.RESULT_OK,
                        amount
                    )
                    // Reading viewModelLazy.value creates the view model if this is its first
                    // access.
                    fragment.viewModelLazy.value.actionStatus = SphereCardOrderViewModelV2.ActionStatus.prehook
                } else if (state is SphereCardOrderViewModelV2.ViewState.Failed) {
                    fragment.binding.errorView.root.visibility = View.VISIBLE
                    fragment.setArcTitleText(
                        fragment.getString(R.string.sphere_loader_error_title)
                    )
                }
                Unit
            }
            10 -> {
                val fragment = target as SpherePinResetFragment
                val confirmPin = value as String?
                fragment.pinUnlockViewModel.resetPinOld = confirmPin
                Unit
            }
            11 -> {
                (target as Function1<PaymentSheetViewState?, Unit>).invoke(value as PaymentSheetViewState?)
                Unit
            }
            else -> {
                (target as PaymentMethodsActivity).viewBinding.progressBar.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                Unit
            }
        }
    }
}
