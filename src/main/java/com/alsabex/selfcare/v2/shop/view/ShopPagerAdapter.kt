/*
 * Builds the shop's tab list once, at construction, and serves it to a ViewPager. Each of the five
 * pages is added only if its ShopRC switch is on. PAGE1 and PAGE2 also need a FeatureFlags check,
 * and PAGE4 also needs an account that is not data-only. The list keeps the order PAGE1 to PAGE5
 * without the skipped pages, so a page's position moves when an earlier page is left out.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.prefs.CredentialsPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags

class ShopPagerAdapter(
    fm: FragmentManager,
    val context: Context?,
    var arguments: Bundle?,
    credentialsPreferences: CredentialsPreferences
) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val pages: List<PageDataHolder>

    init {
        pages = mutableListOf<PageDataHolder>().apply {
            // Lazy, so the config object is created at most once, by the first condition that
            // reads it. The checks for PAGE3 and PAGE5 read it without a guard, so it is always
            // created by the end of init.
            val isFB = lazy { FirebaseHelper.create(ShopRC::class.java) }
            if (FeatureFlags.getInstance().isShopOffersTabEnabled()
                && isFB.value.isOffersTabEnabledV2) {
                ShopPageHolder.PAGE1.run { add(PageDataHolder(getFragment(), getTitleResId())) }
            }
            if (FeatureFlags.getInstance().insuranceTabEnabled()
                && isFB.value.isInsuranceTabEnabled) {
                ShopPageHolder.PAGE2.run { add(PageDataHolder(getFragment(), getTitleResId())) }
            }

            if (isFB.value.isShopPhoneEnabled) {
                ShopPageHolder.PAGE3.run { add(PageDataHolder(getFragment(), getTitleResId())) }
            }

            if (!credentialsPreferences.isDataOnlyAccount && isFB.value.isShopRoamEnabled) {
                ShopPageHolder.PAGE4.run { add(PageDataHolder(getFragment(), getTitleResId())) }
            }

            if (isFB.value.isShopWfhEnabled) {
                ShopPageHolder.PAGE5.run { add(PageDataHolder(getFragment(), getTitleResId())) }
            }

        }.toList()
    }

    override fun getItem(position: Int): Fragment {
        if (position >= pages.size) {
            throw RuntimeException("invalid page")
        }

        val fragment = pages[position].fragment

        // The same fragment instances are reused for the adapter's whole life, and
        // Fragment.setArguments throws once state is saved, so arguments are replaced only before
        // that point.
        if (!fragment.isStateSaved) {
            fragment.arguments = arguments
        }

        return fragment
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * Returns null when the position is out of range or no context was given, which leaves that
     * tab without a title.
     */
    override fun getPageTitle(position: Int): CharSequence? =
        if ((pages.size > position) && (context != null)) context.getString(pages[position].titleResId) else null
}
