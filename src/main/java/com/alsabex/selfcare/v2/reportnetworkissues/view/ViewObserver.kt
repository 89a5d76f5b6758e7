/*
 * Dispatches one observed value to one of several screens, chosen by the integer scope given at
 * construction, and casts the host object, the extra value and the observed value to the types
 * that scope expects. Scope 0 formats a speed test result on the network diagnosis screen, like
 * SpeedTestObserver's report branch. Scope 1 rebuilds a shop adapter's sectioned list from a
 * product list. Scopes 2, 3 and the default forward payment results to Stripe Android SDK
 * activities, reaching non-public members by reflection. The file-level suppression lets the
 * compiler accept references to members that are not visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.view.ShopPackageAdapter as ShopSectionAdapter
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity
import com.stripe.android.googlepaylauncher.StripeGooglePayViewModel
import com.stripe.android.model.Customer
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.ShippingInformation
import com.stripe.android.model.ShippingMethod
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.view.PaymentFlowActivity
import com.stripe.android.view.StripeActivity

/**
 * Observer shared by several screens, [scope] selects the screen and how the value is handled
 */
internal class ViewObserver(private val scope: Int, private val fragment: Any, private val extra: Any?) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (scope) {
            0 -> {
                val networkFragment = fragment as NetworkDiagnosisFragment
                // The rating rules match the report screen: below 1 is poor, below 5 is ok, and
                // otherwise great, so 4.99 rates ok and 5.0 rates great.
                val speed = t as Float?

                networkFragment.speedTestViewBinding.titleText.text = speed?.let { String.format("%.2f", it) } ?: "-"
                networkFragment.speedTestViewBinding.badgeText.text =
                    networkFragment.getString(
                        when {
                            speed!! < 1f -> R.string.network_diagnosis_speed_test_network_rating_poor
                            speed < 5f -> R.string.network_diagnosis_speed_test_network_rating_ok
                            else -> R.string.network_diagnosis_speed_test_network_rating_great
                        }
                    )

                networkFragment.speedTestViewBinding.badgeText.setTextColor(
                    ContextCompat.getColor(
                        networkFragment.requireContext(),
                        when {
                            speed < 1f -> R.color.uiErr
                            speed < 5f -> R.color.circlesPrimary
                            else -> R.color.uiSuccess
                        }
                    )
                )
            }
            1 -> {
                val shopFragment = fragment as ShopTelcoFragment
                // The extra object is the adapter whose items list gets replaced, and the observed
                // value is a list of products.
                val repository = extra as ShopSectionAdapter
                val pageReference = t as List<*>

                // Copying into a mutable list lets an extra product be put in front without
                // touching the observed list.
                val mutableList = mutableListOf<Any?>().apply { addAll(pageReference) }

                val rcValue = FeatureFlags.getInstance()
                // Either the remote config flag or the local feature flag adds the extra product;
                // both must be off to leave it out.
                val enableSpherePass = shopFragment.remoteConfig.isSphereTabEnabled || rcValue.sphereTabEnabled()

                if (enableSpherePass) {
                    val spherePassProduct = ShopResponse.ProductsItem(
                        name = shopFragment.getString(R.string.sphere_passport_title),
                        code = "SPH001",
                        variants = arrayListOf(
                            ShopResponse.VariantsItem(
                                images = listOf(
                                    ShopResponse.ImagesItem(
                                        banner = "https://assets.example/assets/banners/resolution/high/shop-passport.png"
                                    )
                                ),
                                code = "SPH001"
                            )
                        )
                    )

                    // Index 0 puts this product first, so its header heads the rebuilt list.
                    mutableList.add(0, spherePassProduct)
                }

                // With the flag off and an empty input, the adapter keeps its previous items,
                // since nothing is cleared or notified.
                if (mutableList.isNotEmpty()) {
                    val productList = mutableListOf<ShopSectionAdapter.SectionItem>()
                    // Every element must be a ProductsItem or the cast throws. Each product adds a
                    // header with its name, or an empty string if the name is null, followed by
                    // one item per variant; a product with null variants adds only its header.
                    mutableList.forEachIndexed { index, product ->
                        (product as ShopResponse.ProductsItem).let { productItem ->
                            productList.add(ShopSectionAdapter.SectionItem.HeaderItem(productItem.name ?: ""))
                            productItem.variants?.forEach { productVariant ->
                                productList.add(ShopSectionAdapter.SectionItem.VariantItem(productVariant))
                            }
                        }
                    }

                    // Example: product A with two variants and product B with one variant give
                    // Header A, Variant, Variant, Header B, Variant, Terms.
                    if (productList.isNotEmpty()) {
                        productList.add(ShopSectionAdapter.SectionItem.TermsItem)
                    }

                    // Clearing before adding replaces the adapter's content instead of appending
                    // to it, and notifyDataSetChanged then redraws every row.
                    repository.items.apply {
                        clear()
                        addAll(productList)
                    }
                    repository.notifyDataSetChanged()
                }
            }
            // Scopes 2, 3 and the default only cast their three inputs and pass them to the
            // members of the cast activity class that handle them.
            2 -> {
                // Here the extra is the shipping information to pass along with a created payment
                // method, and the observed value is a Result.
                val paymentActivity = fragment as StripeGooglePayActivity
                val websiteUrl = extra as ShippingInformation
                val result = t as Result<*>

                // onPaymentMethodCreated and the view model's getter are private in the SDK's activity.
                result.fold(
                    {
                        // On success the value is taken as a PaymentMethod and handed, with the
                        // shipping information, to the activity's method.
                        StripeGooglePayActivity::class.java.getDeclaredMethod("onPaymentMethodCreated", PaymentMethod::class.java, ShippingInformation::class.java)
                            .apply { isAccessible = true }.invoke(paymentActivity, it as PaymentMethod, websiteUrl)
                    },
                    {
                        // On failure the view model is fetched through its getter, its payment
                        // method is cleared and the error is posted as a Google Pay error result.
                        val viewModel = StripeGooglePayActivity::class.java.getDeclaredMethod("getViewModel")
                            .apply { isAccessible = true }.invoke(paymentActivity) as StripeGooglePayViewModel
                        viewModel.paymentMethod = null
                        viewModel.updateGooglePayResult(GooglePayLauncherResult.Error(it))
                    }
                )
            }
            3 -> {
                // Here the extra holds the payment sheet's launch arguments, and the observed
                // value is a one-shot event.
                val paymentActivity = fragment as PaymentSheetActivity
                val functionName = extra as PaymentSheetContract.Args
                val kClass = t as BaseSheetViewModel.Event<*>

                // Error messages are cleared for every event. A null content from
                // getContentIfNotHandled skips the transition; otherwise the target is passed with
                // a bundle holding the launch arguments and the target's fragment config.
                paymentActivity.clearErrorMessages()
                (kClass.getContentIfNotHandled() as PaymentSheetViewModel.TransitionTarget?)?.let {
                    // onTransitionTarget is private in the SDK's activity.
                    PaymentSheetActivity::class.java.getDeclaredMethod("onTransitionTarget", PaymentSheetViewModel.TransitionTarget::class.java, Bundle::class.java)
                        .apply { isAccessible = true }
                        .invoke(paymentActivity, it, bundleOf(BaseSheetActivity.EXTRA_STARTER_ARGS to functionName, BaseSheetActivity.EXTRA_FRAGMENT_CONFIG to it.fragmentConfig))
                }
            }
            else -> {
                // Here the extra is the list of shipping methods, and the observed value is a
                // Result holding a Customer on success.
                val paymentFragment = fragment as PaymentFlowActivity
                val types = extra as List<*>
                val result = t as Result<*>

                // Success passes the customer's shipping information and the methods to
                // onShippingInfoSaved; failure shows the error's message, or an empty string if it
                // has none.
                result.fold(
                    { paymentFragment.onShippingInfoSaved((it as Customer).shippingInformation, types as List<ShippingMethod>) },
                    {
                        // showError is protected in the SDK's StripeActivity.
                        StripeActivity::class.java.getDeclaredMethod("showError", String::class.java)
                            .apply { isAccessible = true }.invoke(paymentFragment, it.message ?: "")
                    }
                )
            }
        }
    }
}
