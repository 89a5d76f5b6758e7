/*
 * Ties each profile menu entry to the layout resource used to draw it. The layout id is private,
 * so only code inside this enum can read it.
 */
package com.alsabex.selfcare.menu

import androidx.annotation.LayoutRes
import com.alsabex.selfcare.R

enum class ProfileMenuEnum (@LayoutRes private val layoutId: Int) {
    PROFILE_INFO(R.layout.layout_profile_item),
    BILLING_INFO(R.layout.layout_profile_billing_item),
    PAYMENT_INFO(R.layout.layout_profile_payment_item),
    SETTINGS_ITEM(R.layout.layout_profile_settings),
    DIRECTORY_LISTING_ITEM(R.layout.layout_profile_directory_item),
    INSURANCE_ITEM(R.layout.layout_profile_insurance),
    PURCHASE_ITEM(R.layout.layout_purchase_device),
}
