/*
 * Hosts the shop screen as a tab strip over a pager whose swiping is locked. The starting tab
 * comes from the "shop_deeplink_path" argument and is held in a companion-level deeplinkPath.
 * Later argument changes can move the pager and, when a "source" is given, pass the new arguments
 * to the child at that tab. After the pager is set up, the view may show a rating dialog depending
 * on how many days have passed since the stored roam boost purchase date. onActivityResult writes
 * that date on one request and result pair, and visibility changes either reapply the arguments
 * or, for instances opened with a source, remove the fragment.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import analytics4.ShopTracker
import navigation.FragmentNavigator
import logging.Logger2
import errors.ErrorLogger
import com.alsabex.commonui.views.viewpager.LockableViewPager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.delight.DeferredActions
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

import java.time.Instant

class ShopFragment : BaseFragment() {

    companion object {

        /**
         * Unique id of this app screen.
         */
        private const val SCREEN_TITLE = "ShopFragment"

        /** Argument key of the ShareInfo given to the share sheet. */
        const val DATA_DASHBOARD_VIEW_SHARE = "data_dashboard_view_share"

        /** Action that opens the share sheet. */
        const val DEST_SHARE_BOTTOM_SHEET = "share_bottom_sheet"
        private val ARG_FRAGMENT_TAG = SCREEN_TITLE
        /**
         * As a companion member, this index is shared by every ShopFragment instance and outlives
         * any single one.
         */
        private var deeplinkPath = 0 // default tab index
    }

    var pagerAdapter: ShopPagerAdapter? = null
    var listener: FragmentNavigator? = null
    private lateinit var viewPager: LockableViewPager
    private lateinit var tabLayout: TabLayout
    private val roamBoostStoreLazy: kotlin.Lazy<UserPreferences> = inject()
    private val shopConfigLazy: kotlin.Lazy<CredentialsPreferences> =
        inject()
    val analytics: kotlin.Lazy<ShopTracker> = inject()

    override fun getFragmentTag(): String = ARG_FRAGMENT_TAG

    override fun getScreenTitle(): String = SCREEN_TITLE

    override fun onArgumentsChanged() {
        if (!params.isEmpty) {
            // A default of -1 marks the key as absent, so only a non-negative index moves the
            // pager.
            val newPath: Int = params.getInt("shop_deeplink_path", -1)
            if (newPath >= 0) {
                deeplinkPath = params.getInt("shop_deeplink_path", -1)
                viewPager.currentItem = deeplinkPath

                val source: String? = params.getString("source")

                // handle extra args which needs re-init child fragment
                if (!source.isNullOrEmpty()) {
                    // The adapter takes the whole params bundle, and the child at the chosen tab
                    // then gets onStateRestored with it, so that child rebuilds its state from the
                    // new arguments.
                    pagerAdapter?.let { adapter ->
                        val bundle: Bundle? = params
                        if (bundle != null) {
                            adapter.arguments = bundle
                            (adapter.getItem(deeplinkPath) as BaseFragment).onStateRestored(adapter.arguments)
                        }
                    }
                }
            }
        }

        // The key is removed on every call, so a later call without a new path does not jump back
        // to this tab.
        params.remove("shop_deeplink_path")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this exact request and result code pair writes the purchase date key; every other
        // result goes to the default handling.
        if (requestCode == 100000001 && resultCode == 100100002) {
            // This writes under "roam_boost_last_purchase_date", the same key that onViewCreated
            // reads to decide whether to show the rating dialog.
            roamBoostStoreLazy.value.putLong(0, "roam_boost_last_purchase_date")
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when the host context does not implement FragmentNavigator.
        this.listener = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unlike onArgumentsChanged, a missing key here falls back to 0, so the first tab is
        // shown.
        deeplinkPath = params.getInt("shop_deeplink_path", 0)

        val view = inflater.inflate(R.layout.fragment_shop, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = ShopPagerAdapter(
            childFragmentManager,
            viewPager.context,
            arguments,
            shopConfigLazy.value
        )

        viewPager.also {
            // Keeping two pages alive on each side of the current one stops nearby tabs from being
            // recreated on every move.
            it.offscreenPageLimit = 2 // default keep 2 off screen sizes
            it.adapter = pagerAdapter
            it.currentItem = deeplinkPath
            // With swiping locked, the page changes only through the tab strip or through code
            // setting currentItem.
            it.swipeLocked = true
            it.addOnPageChangeListener(ShopPageChangeListener(this))
        }

        tabLayout.setupWithViewPager(viewPager)
        if (context != null) {
            // A null adapter counts as one page, so the tab strip is hidden. For example, three
            // pages make it visible, while one page or none hides it.
            tabLayout.visibility =
                if ((viewPager.adapter?.count ?: 1) > 1) View.VISIBLE else View.GONE
        }


// rating task
        val deferredAction = DeferredActions.ROAM_BOOST
        if (this.isActive) {
            val helper = DelightDialogHelper(sessionManager)
            val fragmentManager = childFragmentManager
            try {


                when (deferredAction) {
                    DeferredActions.ROAM_BOOST -> {


                        val daysAfterPurchaseInterval = deferredAction.getDaysInterval()

                        // When this feature flag is on, the date check is skipped and the rating
                        // dialog is always shown.
                        if (!helper.featureFlags.alwaysShowRatingDialog()) {

                            val lastPurchaseDate = helper.userPrefs.getLong(
                                "roam_boost_last_purchase_date",
                                0
                            )
                            //show dialog if there's a last purchase
                            if (lastPurchaseDate != 0L) {
                                // For example, if the interval were 7 and the purchase were 10
                                // days ago, diffDays would be 10, and 10 >= 7 shows the dialog.
                                val diffDays = SelfCareUtils.daysBetween(
                                    lastPurchaseDate,
                                    Instant.now().toEpochMilli()
                                )

                                if (diffDays >= daysAfterPurchaseInterval){
                                    helper.showRatingDialog(
                                        fragmentManager,
                                        SCREEN_TITLE,
                                        true,
                                        false
                                    )
                                }
                            }
                        } else {
                            helper.showRatingDialog(fragmentManager, SCREEN_TITLE, true, false)
                        }
                    }
                    else -> {
                    }
                }
            } catch (npe: Exception) {
                // Any exception from the rating logic is logged and swallowed, so view setup still
                // goes on to onStateRestored.
                Logger2.d(npe)
                ErrorLogger.getInstance().logException(npe)
            }
        }

        // Runs last, after the adapter and pager exist, so restoring state can rely on them.
        onStateRestored(arguments)
    }





    /**
     * Called when the visibility of this fragment changes.
     *
     * @param isVisibleToUser Visibility of this fragment
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, it reapplies its current arguments.
            onStateRestored(arguments)
        } else {
            val source = params.getString("source")
            if (!source.isNullOrEmpty()) {
                // opened with a source: remove this fragment and clear its arguments
                val ft = parentFragmentManager.beginTransaction()
                ft.remove(this)
                ft.commit()
                arguments?.clear()
            }
        }
    }
}
