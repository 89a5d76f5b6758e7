package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.v2.bonus.view.BonusFragmentV2
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOrderDetailsScreen
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment

/**
 * Passes consumer and function callbacks on to a single-argument function;
 * [kind] tells the call sites apart.
 */
class FragmentCallbackAdapter(
    @JvmField val handler: (Any?) -> Any?,
    @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {

    /**
     * Kind numbers belong to this adapter alone: 11 here reads PriveRiaDetailsFragment, while in
     * TaggedFunctionAdapter 11 reads SectionsFragment. Kinds without a branch just forward o.
     */
    override fun accept(o: Any?) {
        when (kind) {
            8 -> {
                // Reading the field makes sure the fragment class is initialized.
                val index = BonusFragmentV2.defaultIndex
                handler(o)
            }
            9 -> {
                val countries = DashboardFragment.DEFAULT_FLAG
                handler(o)
            }
            11 -> {
                val limit = PriveRiaDetailsFragment.DEFAULT_INDEX
                handler(o)
            }
            12 -> {
                val i = SectionsFragment.DEFAULT_INDEX
                handler(o)
            }
            21 -> {
                val plan = SubscriptionsOrderDetailsScreen.DEFAULT_INDEX
                handler(o)
            }
            22 -> {
                val vn = VouchersFragment.DEFAULT_REQUEST_CODE
                handler(o)
            }
            else -> handler(o)
        }
    }

    /**
     * Ignores kind, so no field is read on this path; handler's result is returned as is.
     */
    override fun apply(o: Any): Any? = handler(o)
}
