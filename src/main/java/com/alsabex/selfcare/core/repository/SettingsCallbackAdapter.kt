package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopOffersFragmentV2

/**
 * Passes consumer and function callbacks on to a single-argument function;
 * [kind] tells the call sites apart.
 */
class SettingsCallbackAdapter(
    @JvmField val handler: (Any?) -> Any?,
    @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {

    /**
     * Only kinds 5, 14 and 15 read a field first. The value read is never used, and handler always
     * gets o unchanged.
     */
    override fun accept(o: Any?) {
        when (kind) {
            5 -> {
                // Reading the field makes sure the fragment class is initialized.
                val code = IntlProfileFragment.DEFAULT_CODE
                handler(o)
            }
            14 -> {
                val default = MarketingSettingsFragment.DEFAULT_VALUE7
                handler(o)
            }
            15 -> {
                val index = QShopOffersFragmentV2.DEFAULT_INDEX
                handler(o)
            }
            else -> handler(o)
        }
    }

    /**
     * Unlike accept, kind plays no part here.
     */
    override fun apply(o: Any): Any? = handler(o)
}
