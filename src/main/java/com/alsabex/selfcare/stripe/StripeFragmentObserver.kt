/*
 * Reacts to observed values for several screens with one Observer class. The type chooses the
 * screen, obj is cast to that fragment, and each emitted value is cast to what the branch expects.
 * Type 0 turns a payment response into either the Stripe card form or, for another gateway, a jump
 * to a different screen. Types 1 to 6 show a subscription dialog, open a charge screen, reload or
 * explain security options, render a data balance state, toggle a button, and fill or finish a
 * country picker. Any other type hands the value to a payment sheet activity's closeSheet through
 * reflection. The file-level suppression lets this file use members that Kotlin visibility rules
 * would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.stripe

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionDialogCallback
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.ContinueAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.PlanStatusAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.ResultAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.view.CardInputWidget
import circles.subscription.BillSubscriptionResponse as PopupMessage

/**
 * The observed value is typed Any? so one class can serve streams of different types. If type, obj
 * and the emitted value do not match, a ClassCastException is thrown when a change arrives.
 */
class StripeFragmentObserver(val type: Int, val obj : Any?) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when(type) {
            0 -> {//StripeCardSetUpFragment
                val fragment = obj as StripeCardSetUpFragment
                val response = data as PaymentResponse
                val actionObj = response.result
                actionObj?.let {
                    // Only a gateway equal to the stripe enum name shows the card form. A null
                    // result does nothing, and a non-null result with any other gateway leaves
                    // this screen.
                    if(it.gateway == PaymentResponse.GateWay.stripe.name) {
                        it.actionObject?.let { action ->
                            PaymentConfiguration.init(fragment.appContext, action.publishableKey)
                            val updateButton = fragment.view?.findViewById<Button>(R.id.update_card_button)
                            val cardInputWidget = fragment.view?.findViewById<CardInputWidget>(R.id.stripe_card)
                            updateButton?.visibility = View.VISIBLE
                            cardInputWidget?.postalCodeEnabled = false
                            cardInputWidget?.visibility = View.VISIBLE
                            // The button follows card validity through the callback. Its click
                            // listener of type 0 receives the widget, the fragment and the action,
                            // in the order that branch casts them.
                            cardInputWidget?.setCardValidCallback(CardValidButtonCallback(updateButton))
                            updateButton?.setOnClickListener(StripeClickListener(0, cardInputWidget, fragment, action))
                        }
                    } else {// Gateway is not Stripe
                        // The card screen is popped first. The listener is then asked for screen
                        // 2003 with from_stripe set, and nothing is created if the listener is
                        // null.
                        fragment.activity?.supportFragmentManager?.popBackStack()
                        fragment.listener.let { callback ->
                            callback?.createFragment(
                                    2003,
                                    Bundle().apply {
                                        this.putBoolean("from_stripe", true)
                                    },
                                    false
                            )
                        }

                    }
                }
            }
            // The value is cast to BillSubscriptionResponse, imported here as PopupMessage. Its
            // title, message and button text fill a dialog that cannot be cancelled and whose
            // callback returns to the fragment.
            1-> {//SubscriptionBillFragment
                (obj as SubscriptionBillFragment).also { fragment ->
                    (data as PopupMessage).also { response ->
                        CustomDialog.CustomDialogData().also {
                            it.title = response.title
                            it.description = response.message
                            it.primaryText = response.actionButtonText
                            it.listener = SubscriptionDialogCallback(fragment)
                            it.cancelable = false
                        }.launch(fragment.context)
                    }
                }
            }
            // Only an explicit true acts, and false or null leaves the screen as it is. On true,
            // the charge change is triggered and screen 2006 opens with show_nickname off,
            // targeted back at this fragment with request code 2000.
            2 -> {//IntlBillFragment
                (obj as IntlBillFragment).also {fragment ->
                    (data as Boolean?).also { response ->
                        if(response == true) {
                            fragment.carrierBilling.onChangeChargeClick()
                            fragment.listener?.createFragment(
                                    2006,
                                    Bundle().apply {
                                        this.putBoolean("show_nickname", false)
                                    },
                                    false
                            )?.setTargetFragment(fragment, 2000)
                        }
                    }
                }
            }
            3 -> {//SecurityOptionsFragment
                (obj as SecurityOptionsFragment).also { fragment ->
                    (data as Boolean).also {
                        // True reloads the security options through the view model. False builds a
                        // dialog from the failure popup data the fragment already holds.
                        if(it) {
                            fragment.viewModel.submitAction(SecurityOptionsViewModel.SecurityOptionsIntent.LoadSecurityOptionsIntent, false)
                        } else {
                            val securityOptionsDataEntity = fragment.securityOptions
                            val view = fragment.layoutInflater.inflate(R.layout.dashboard_dialog_fragment, null)
                            val titleTxt = view.findViewById<TextView>(R.id.dashboardDialogTitle)
                            val messageTxt = view.findViewById<TextView>(R.id.dashboardDialogSubtitle)
                            val positiveBtn = view.findViewById<Button>(R.id.positiveBtn)
                            // A null anywhere in this chain makes failureData null, and each text
                            // view below then receives null.
                            val failureData = securityOptionsDataEntity?.result?.transactionSecurityData?.failurePopupData
                            titleTxt.setText(failureData?.title)
                            messageTxt.setText(failureData?.description)
                            positiveBtn.setText(failureData?.buttonTitle)
                            val builder = AlertDialog.Builder(fragment.requireContext())
                            builder.setView(view)
                            val dialog = builder.create()
                            dialog.show()
                            // The listener is attached only after the dialog is created, because
                            // it is given the dialog instance itself.
                            positiveBtn.setOnClickListener(ActionClickListener(6, dialog))
                        }
                    }
                }
            }
            4 -> {//NetworkDiagnosisFragment
                val fragment = obj as NetworkDiagnosisFragment
                val state = data as ReportNetworkIssuesViewModel.DataBalanceState
                val view = fragment.dataBalViewBinding
                // The Unlimited state counts as loading: the message is hidden and the loading
                // animation plays instead of a result.
                val isLoading = state is ReportNetworkIssuesViewModel.DataBalanceState.Unlimited
                val messageTextView = view.messageText
                messageTextView.visibility =
                    if (isLoading) View.GONE
                    else View.VISIBLE

                // The fallback replaces an empty remaining amount or add-on name, so the formatted
                // description never carries a blank value.
                val fallback = messageTextView.context.getString(R.string.network_diagnosis_data_balance_fallback)
                val description = when (state) {
                    is ReportNetworkIssuesViewModel.DataBalanceState.Finite -> {
                        messageTextView.context.getString(
                            R.string.network_diagnosis_data_balance_description,
                            state.remaining.ifEmpty { fallback }
                        )
                    }
                    is ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedMonthlyAddon -> {
                        messageTextView.context.getString(
                            R.string.network_diagnosis_data_balance_unlimited_monthly_addon,
                            state.addonName.ifEmpty { fallback }
                        )
                    }
                    is ReportNetworkIssuesViewModel.DataBalanceState.Empty -> {
                        messageTextView.context.getString(R.string.network_diagnosis_data_balance_unlimited_day_pass)
                    }
                    is ReportNetworkIssuesViewModel.DataBalanceState.Throttled -> {
                        messageTextView.context.getString(R.string.network_diagnosis_data_balance_throttled_unlimited)
                    }
                    else -> {
                        messageTextView.context.getString(R.string.network_diagnosis_zero_data_balance_description)
                    }
                }

                messageTextView.text = description

                // There are three outcomes, each with its own listener. Unlimited gets the loading
                // animation, Finite, UnlimitedMonthlyAddon and Empty get the success animation,
                // and Throttled or any other state gets the error animation.
                view.animationView.apply {
                    if (isLoading) {
                        setAnimation(R.raw.network_diagnosis_loading)
                        addAnimatorListener(PlanStatusAnimationListener(fragment, this))
                    } else  {
                        val isValidDataBalance = state is ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedMonthlyAddon ||
                            state is ReportNetworkIssuesViewModel.DataBalanceState.Empty ||
                            state is ReportNetworkIssuesViewModel.DataBalanceState.Finite

                        if (isValidDataBalance) {
                            setAnimation(R.raw.network_diagnosis_success)
                            addAnimatorListener(ContinueAnimationListener(fragment))
                        } else {
                            setAnimation(R.raw.network_diagnosis_error)
                            addAnimatorListener(ResultAnimationListener(fragment))
                        }
                    }
                }

                // Playback starts only after the animation and its listener have been set for this
                // state.
                view.animationView.playAnimation()
            }
            5 -> {//MarketingSettingsFragment
                // The emitted Boolean sets whether the fragment's button is enabled. A null button
                // is skipped, and a null value fails the cast.
                val status = data as Boolean
                val fragment = obj as MarketingSettingsFragment
                fragment.buttonText?.isEnabled = status
            }
            6 -> {//SphereSelectCountryFragment
                (obj as SphereSelectCountryFragment).also { fragment ->
                    (data as SphereSelectCountryViewModel.CountryState?).also {
                        // Only CountriesLoaded and ForexState are handled; any other state, or
                        // null, does nothing.
                        if (it is SphereSelectCountryViewModel.CountryState.CountriesLoaded) {
                            val countries = ArrayList<Country>()
                            val countryMap = it.countriesResponse.allCountries
                            val countriesData = it.countriesResponse
                            // Top countries keep their listed order and are looked up in the full
                            // map, and codes missing from the map are skipped. For example, top
                            // codes [A, B] with only A in the map give a filtered list of one.
                            for (code in countriesData.topCountries.orEmpty()) {
                                countryMap?.get(code)?.let { country -> countries.add(country) }
                            }
                            val adapter = fragment._adapter
                            // The full list follows the map's value order and is empty when the
                            // map is null.
                            val allCountries = ArrayList(countryMap?.values.orEmpty())
                            val baseCurrency = countriesData.currencies?.base
                            val currencies = countriesData.currencies?.all
                            adapter.filteredCountries = countries
                            adapter.allCountries = allCountries
                            // A null base currency keeps the adapter's current value, while
                            // currencies is overwritten even when it is null.
                            baseCurrency?.let { adapter.baseCurrency = it }
                            adapter.currencies = currencies
                            // When isFiltering is true, the visible list is rebuilt from all
                            // countries; otherwise it is rebuilt from the top countries.
                            val showAll = adapter.isFiltering
                            adapter.visibleCountries.clear()
                            // Shows either every country or only the listed ones
                            adapter.visibleCountries.addAll(if (showAll) adapter.allCountries else adapter.filteredCountries)
                            // The whole list is redrawn, because both source lists may have
                            // changed.
                            adapter.notifyDataSetChanged()
                        } else if (it is SphereSelectCountryViewModel.CountryState.ForexState) {
                            // Tracking runs only when both a selected country code and a card type
                            // exist.
                            val country = fragment.viewModel.selectedCountry?.code
                            country?.let {
                                fragment.cardType?.let {flow ->
                                    fragment.tracker.trackCountrySelected(flow, country)
                                }
                            }

                            // The selection and the forex value go straight to the target
                            // fragment's onActivityResult with request code 100 and RESULT_OK, and
                            // then back is pressed to leave the picker. If there is no target
                            // fragment, delivery is skipped but the picker still closes.
                            val intent = Intent()
                            intent.putExtra("selected_country", fragment.viewModel.selectedCountry)
                            intent.putExtra("forex", it.forex)
                            fragment.targetFragment?.onActivityResult(100, Activity.RESULT_OK, intent);
                            fragment.activity?.onBackPressed()
                        }
                    }
                }
            }
            else->{
                // Every other type is forwarded to PaymentOptionsActivity.closeSheet with the
                // result.
                // closeSheet is protected in the SDK's BaseSheetActivity, which takes the result
                // through its erased type parameter.
                BaseSheetActivity::class.java
                    .getDeclaredMethod("closeSheet", Any::class.java)
                    .apply { isAccessible = true }
                    .invoke(obj as PaymentOptionsActivity, data as PaymentOptionResult)
            }
        }
    }
}
