/*
 * Routes LiveData updates to one of six targets, chosen by the type code given at construction.
 * The target and the value are cast again on every update. The values handled are a progress
 * visibility, a web or in-app action, a notification sync state, an insurance home response and a
 * marketing consent result. Any other code takes a Google Pay result and passes it by reflection
 * into a private method of the Stripe launcher activity. The file-level suppression lets this file
 * reach members that Kotlin visibility would otherwise hide. A code that does not match the
 * target's real class throws ClassCastException on the first update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.landing.ClickListener
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.tellelin.ClickDispatchListener
import com.alsabex.selfcare.ui.bills.BillsDialogClickListener
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import app.insurance2.InsuranceHomeResponse
import app.dashboard.views.HomeViews
import app.di4.InternalOperationResult
import logging.Logger2
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * Observer shared by several screens; [type] selects which screen [target] is
 * and how the observed value is applied to it.
 */
class MultiFragmentObserver(private val type: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                val fragment = target as SubscriptionBillFragment
                // The value goes straight to setVisibility, so it must be one of View's visibility
                // constants. Null leaves the progress bar unchanged.
                val show = o as Int?
                show?.let {
                    fragment.binding.progressBar.visibility = it
                }
            }
            1 -> {
                val fragment = target as IntlBillFragment
                val action = o as Action?
                val exitUrl = action?.data?.webView?.exitUrl
                // An action that carries a web view exit URL opens WebViewActivity for a result,
                // which comes back to the fragment under request code 2000; if the factory returns
                // no intent, nothing happens. Every other action, null included, goes to the
                // fragment's action handler if one is set.
                if (exitUrl != null) {
                    val intent = WebViewActivity.WebViewIntentFactory.createIntent(
                        fragment.requireContext(),
                        action
                    )
                    intent?.let {
                        fragment.startActivityForResult(it, 2000)
                    }
                } else {
                    fragment.actionHandler?.onAction(action, null)
                }
            }
            2 -> {
                val fragment = target as NotificationFragment
                val state =
                    o as NotificationViewModel.SyncState? ?: return
                when (state) {
                    is NotificationViewModel.SyncState.Failure -> {
                        fragment.refreshLayout.isRefreshing = false
                        val error = state.error
                        // An HTTP error passes its status code to the error panel. An unknown host
                        // passes -2 instead. Any other non-null error is only logged. A tap on the
                        // panel syncs again.
                        val retry = HomeViews.RetryCallback { fragment.viewModel.syncNotifications() }
                        if (error is HttpException) {
                            fragment.binding?.showError(
                                retry, false,
                                InternalOperationResult(false, error.code(), null)
                            )
                        } else if (error is UnknownHostException) {
                            fragment.binding?.showError(
                                retry, false,
                                InternalOperationResult(false, -2, null)
                            )
                        } else if (error != null) {
                            Logger2.log(error.message)
                        }
                    }
                    is NotificationViewModel.SyncState.Loading -> {
                        fragment.refreshLayout.isRefreshing = true
                    }
                    else -> {
                    }
                }
            }
            3 -> {
                val fragment = target as InsuranceHomeFragment
                val response = o as InsuranceHomeResponse
                // The match is case-sensitive. A null result or status gives false, so the
                // registered layout is shown. For example, "Unavailable" does not match and also
                // takes the registered branch.
                val status = response.result?.accountStatus.equals("unavailable", false)
                val data = response.result?.data
                // Unavailable accounts get the unregistered layout with product texts, the terms
                // link, features and a banner, and a product landing view is tracked on every such
                // update.
                if (status) {
                    fragment.tracker.trackProductLandingView()
                    fragment.registeredHomeView.visibility = View.GONE
                    fragment.unregisteredHomeView.visibility = View.VISIBLE
                    data?.pageTexts?.let {
                        fragment.featureTitleLabel.text = it.title
                        fragment.infoLabel.text = it.info
                        fragment.faqText.text = it.faq
                        fragment.wantButton.text = it.action
                    }
                    data?.pageLinks?.termsAndConditions?.let {
                        fragment.termsConditionText.text = it.title
                        fragment.termsConditionText.setOnClickListener(
                            ClickListener(
                                4,
                                fragment, it
                            )
                        )
                    }
                    fragment.featuresAdapter?.also { adapter ->
                        val list = data?.productFeatures
                        // Each update replaces the whole list and redraws every row; there is no
                        // diffing. Null entries are left out.
                        adapter.items.clear()
                        // Throws if the response has no productFeatures list while the adapter
                        // exists.
                        adapter.items.addAll(list!!.filterNotNull())
                        adapter.notifyDataSetChanged()
                    }
                    // Loads the third banner image. getOrNull gives null when there are fewer than
                    // three, and the placeholder drawable is set for while the image loads.
                    fragment.introImage.let {
                        (Glide.with(it) as CircleRequestManager).load(data?.bannerImages?.getOrNull(2)?.url)
                            .placeholder(R.drawable.refer_card_bg)
                            .into(it)
                    }
                } else {
                    fragment.unregisteredHomeView.visibility = View.GONE
                    fragment.registeredHomeView.visibility = View.VISIBLE

                    // Each of the three adapters, when present, has its whole list replaced and
                    // redrawn. A missing details list throws at the !!.
                    fragment.planAdapter?.also { adapter ->
                        val list = data?.planDetails?.details
                        adapter.items.clear()
                        adapter.items.addAll(list!!)
                        adapter.notifyDataSetChanged()
                    }

                    fragment.manageAdapter?.also { adapter ->
                        val list = data?.manageSection?.details
                        adapter.items.clear()
                        adapter.items.addAll(list!!)
                        adapter.notifyDataSetChanged()
                    }

                    fragment.homeFeaturesAdapter?.also { adapter ->
                        val list = data?.sumInsured?.details
                        adapter.items.clear()
                        adapter.items.addAll(list!!)
                        adapter.notifyDataSetChanged()
                    }

                    // Nothing below runs when data is null, so the titles, the learn-more link and
                    // the restart card keep their previous state.
                    data?.let {
                        fragment.tracker.trackPolicyDetailView()
                        fragment.registeredHomeTitle.text = it.pageTexts?.title
                        fragment.myPlanTitle.text = it.planDetails?.title
                        fragment.manageTitle.text = it.manageSection?.title
                        fragment.sumInsuredTitle.text = it.sumInsured?.title
                        fragment.learnMore.text = it.pageTexts?.faq
                        fragment.learnMore.setOnClickListener(
                            BillsDialogClickListener(
                                3,
                                fragment, it.pageLinks?.termsAndConditions?.action
                            )
                        )

                        // Whether renewSubscription exists first decides if the restart card is
                        // shown, and also sets its button text and click listener. The status
                        // check below then decides the card's final visibility. With
                        // renewSubscription present and status "active", the card ends up hidden.
                        // With none and status "unsubscribed", it ends up shown.
                        val renewSubscription = it.renewSubscription

                        if (renewSubscription == null) {
                            fragment.restartCard.visibility = View.GONE
                        } else {
                            fragment.restartCard.visibility = View.VISIBLE
                            fragment.restartSubsButton.text = renewSubscription.button?.title
                            fragment.restartSubsTitle.text =
                                renewSubscription.title?.htmlToSpanned()

                            fragment.restartSubsButton.setOnClickListener(
                                ClickDispatchListener(
                                    5,
                                    fragment
                                )
                            )

                        }

                        if (response.result?.accountStatus.equals("unsubscribed", false)) {
                            fragment.restartCard.visibility = View.VISIBLE
                        } else {
                            fragment.restartCard.visibility = View.GONE
                        }
                    }

                }

                // Runs for both layouts and replaces the fragment's whole argument bundle on every
                // update. Any missing part of the response stores null under its key.
                fragment.arguments = Bundle().apply {
                    putString("insurance_product_id", response.result?.products?.insurance?.id)
                    putString("insurance_value", response.result?.products?.insurance?.price?.amount?.formatValue(false))
                    putString("insurance_confirmation_label", data?.pageTexts?.orderSuccess)
                }
            }
            4 -> {
                val fragment = target as MarketingSettingsFragment
                val updateConsent = o as Boolean
                // Only true closes the screen and confirms with a long toast. False does nothing,
                // and a null value throws on the cast.
                if (updateConsent) {
                    fragment.activity?.onBackPressed()
                    Toast.makeText(
                        fragment.context,
                        R.string.settings_marketing_preferences_saved,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                // Every type other than 0–4 is routed here.
                // finishWithResult is private in the SDK's activity.
                GooglePayLauncherActivity::class.java
                    .getDeclaredMethod("finishWithResult", GooglePayLauncher.Result::class.java)
                    .apply { isAccessible = true }
                    .invoke(target as GooglePayLauncherActivity, o as GooglePayLauncher.Result)
            }
        }
    }
}
