/*
 * Maps each shop tab to a title string and two fragment factories, picking between them on every
 * call by a remote-config flag.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.impl.QuiltShopRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopInsuranceFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopOffersFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopTelcoFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopWfhFragmentV2

/**
 * The fragment parameters are factories, so each getFragment call builds a fresh fragment rather
 * than sharing one instance.
 */
enum class ShopPageHolder(private val titleResId: Int,
                          private val quiltFragment: () -> BaseFragment,
                          private val oldFragment: () -> BaseFragment) {
    PAGE1(R.string.tab_offers, { QShopOffersFragmentV2() }, { ShopOffersFragment() }),
    PAGE2(R.string.tab_insurance, { QShopInsuranceFragmentV2() }, { ShopInsuranceFragment() }),
    /**
     * The phone tab uses the same fragment type whichever flag value is read.
     */
    PAGE3(R.string.tab_phone, { ShopPhoneFragment() }, { ShopPhoneFragment() }),
    PAGE4(R.string.tab_telco, { QShopTelcoFragmentV2() }, { ShopTelcoFragment() }),
    PAGE5(R.string.tab_wfh, { QShopWfhFragmentV2() }, { ShopWFHFragment() });

    fun getFragment(): BaseFragment {
        // The lazy wrapper is read immediately, so create runs on every call and nothing is cached
        // between calls.
        return (if (lazy { FirebaseHelper.create(QuiltShopRC::class.java) }
                        .value.isQuiltShopEnabled()) quiltFragment else oldFragment)()
    }

    fun getTitleResId() = titleResId
}
