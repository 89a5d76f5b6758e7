/*
 * Routes a click from one of several screens to its handler. The constructor stores an integer
 * kind and an untyped owner and payload, and onClick casts both to the types that kind expects
 * before acting on them. Kinds 0 to 3 each expect their own pair of types, and every other value
 * falls through to the settings adapter case. A kind paired with the wrong owner or payload throws
 * ClassCastException when clicked, not when the listener is built.
 */
package com.alsabex.selfcare.v2.dialogs

import android.os.Bundle
import android.view.View
import settings.SettingsSwitchRequest as SettingsUpdateRequest
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.settings.items.ParentalControlItem
import app.referral.ReferralDashboard
import quilt.ui.ShopItemAdapter
import app.shopback.ShopProductsItem
import app.shop.model.ProductDetailsResult

// Shared click listener; kind selects which owner and payload the click belongs to
class ActionClickListener(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(root: View) {
        when (kind) {
            0 -> {
                // Kind 0 tracks the popup button, starts a plan upgrade from the settings popup,
                // and puts the dialog into a loading state.
                val dialog = owner as SettingDialog
                val loadingView = payload as LoadingTextView
                val popup = dialog.popup
                val button = popup.popupButton
                if (button != null) {
                    ClevertapUtils.trackPopupButton(button)
                }

                // A popup with no id sends an empty string as the id instead of failing.
                val request =
                    SettingsUpdateRequest(dialog.userPreferences.serviceInstanceNumber, popup.id ?: "")

                dialog.viewModel.planUpgradeApi(request, popup.purchaseStatus)

                // From here on the user can no longer cancel the dialog, and nothing in this
                // listener turns cancelling back on.
                dialog.setCancelable(false)
                loadingView.setLoading(loadingView.context, true)
            }
            1 -> {
                val adapter = owner as ShopItemAdapter
                val item = payload as ShopProductsItem
                val handler = adapter.handler
                // A null handler makes the click do nothing, and the second argument is always
                // null here.
                handler?.onAction(item.action, null)
            }
            2 -> {
                val fragment = owner as RTZBrandDetailsFragment
                val product = payload as ProductDetailsResult

                // The bundle carries the brand title, logo and page URL to createFragment with id
                // 140002. A null navigator skips the navigation but not the tracking below.
                val bundle = Bundle()
                with(bundle) {
                    putString("brand_name", product.title)
                    putSerializable("brand_logo", product.brandLogo)
                    putSerializable("brand_page_url", product.redirectUrl)
                }

                fragment.navigator?.createFragment(140002, bundle, false)

                // The tap is tracked only when the product has a title, and that title is also
                // sent as the item location.
                product.title?.also { title ->
                    ClevertapUtils.trackEvent(
                        Item.Tap, Owner.CX,
                        mapOf(
                            "Item Name" to "Shop Now",
                            "Item Location" to title,
                            "Item Type" to "Button",
                        )
                    )
                }

            }
            3 -> {
                val adapter = owner as ReferralsAdapter
                val summary = payload as ReferralDashboard.ReferralCodeSummary
                val referralCode = summary.referralCode
                val viewModel = adapter.viewModel
                // The referral code is written into message before the share is started.
                viewModel.message.value = referralCode
                viewModel.shareHelper.onShareClick()
            }
            else -> {
                // Any kind other than 0 to 3 lands here, so an unknown kind is treated as a
                // parental control settings click.
                val adapter = owner as SettingsAdapter
                val item = payload as ParentalControlItem
                val viewModel = adapter.viewModel
                val state = SettingsViewModel.ViewState.ActionLoaded(item.action)
                viewModel.uiSubject.onNext(state)
            }
        }
    }
}
