/*
 * Shows a tabbed screen of three subscription plan pages. The fragment reads a title, product
 * code, occupation and starting tab from its arguments, builds a SubscriptionsPagerAdapter for the
 * pager and links a TabLayout to it. The adapter must get the user type from
 * CredentialsPreferences before it is attached, because it reports zero pages while that type is
 * empty. Each page fragment gets the product code and occupation in its own arguments bundle, and
 * each tab gets a custom view named from the adapter's page titles.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject
import app.prefs.CredentialsPreferences

class SubscriptionsPlanScreen : MVVMBaseFragmentV2() {

	override fun getFragmentTag() = "InsuranceSubscriptionVariantsScreen"

	override fun getScreenTitle() = "InsuranceSubscriptionVariantsScreen"

	private val subscriptionsViewModel by viewModel<SubscriptionsViewModel>()

	private val layoutId = R.layout.fragment_subscription_plans

	override fun getContentLayoutId() = layoutId

	private lateinit var viewPager: ViewPager
	private lateinit var subscriptionsPagerAdapter: SubscriptionsPagerAdapter

	private val credentialsPreferences: CredentialsPreferences by inject(CredentialsPreferences::class.java)

	override fun getViewModel() = subscriptionsViewModel

	override fun initView(view: View, savedInstanceState: Bundle?) {
		setRefreshEnabled(false)
		setToolbarVisible2(true)

		showError(null)
		showInlineError = false

		setupToolbarNavigation()
		setBackNavigationIcon()

		val title = arguments?.getString("title")
		if (title != null) {
			// The title arrives URL-encoded, so Gold%20Plan is shown as Gold Plan, and a null
			// result falls back to an empty title.
			setToolbarTitle(Uri.decode(title) ?: "")
		}

		viewPager = view.findViewById(R.id.pager)
		val productCode = arguments?.getString("product_code") ?: ""
		val occupation = arguments?.getString("occupation") ?: ""

		subscriptionsPagerAdapter = SubscriptionsPagerAdapter(viewPager, this, productCode, occupation)

		// Copying the stored user type in before the adapter is set lets getCount report three
		// pages on first layout. The case-insensitive compare skips the refresh when the type
		// already matches.
		val userType = credentialsPreferences.userType
		if (!subscriptionsPagerAdapter.userType.equals(userType, true)) {
			subscriptionsPagerAdapter.userType = userType
			subscriptionsPagerAdapter.notifyDataSetChanged()
		}

		viewPager.adapter = subscriptionsPagerAdapter

		val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
		tabLayout.setupWithViewPager(viewPager)

		// The range matches the adapter's three pages. When the user type is empty the pager has
		// no tabs, getTabAt returns null, and the inflated views are never attached.
		for (i in 0..2) {
			val tab = tabLayout.getTabAt(i)
			val tabView = LayoutInflater.from(view.context).inflate(R.layout.tab_subscription_variant, tabLayout, false)
			// Only the middle tab shows its tag
			if (i != 1) {
				val tag = tabView.findViewById<TextView>(R.id.tab_tag)
				tag.visibility = View.INVISIBLE
			}
			val name = tabView.findViewById<TextView>(R.id.tab_name)
			name.text = subscriptionsPagerAdapter.getPageTitle(i)
			if (tab != null) {
				tab.setCustomView(tabView)
			}
		}

		tabLayout.addOnTabSelectedListener(TabBoldListener())

		// Bundle.getInt returns 0 for a missing key, so the first page is selected unless
		// arguments is null, in which case the pager keeps its default page.
		val firstTab = arguments?.getInt("tab")
		firstTab?.let { viewPager.setCurrentItem(it, true) }

		showLoading(false, false)
	}

	override fun <T> handleEvent(event: T) {}
	
	/**
	 * Serves the three plan fragments through the screen's child fragment manager, and only the
	 * visible page is resumed.
	 */
	class SubscriptionsPagerAdapter(viewPager: ViewPager, fragment: Fragment, private val productCode: String, private val occupation: String): FragmentPagerAdapter(fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

		private val tabTag = viewPager.id

		private val fragmentManager = fragment.childFragmentManager

		private var count = 0

		private val context = viewPager.context

		var userType = ""

		/**
		 * Ids are offset by 1000, so position 2 gets id 1002.
		 */
		override fun getItemId(position: Int) = (position.toLong() + 1000)

		// No pages until the user type is known
		override fun getCount(): Int {
			// Once a non-empty type has set count to 3, it stays 3 even if userType is emptied
			// later.
			if(TextUtils.isEmpty(userType)) {
				return count
			} else {
				count = 3
				return count
			}
		}

		override fun getItem(position: Int): Fragment {
			val bundle = bundleOf(
				"product_code" to productCode,
				"occupation" to occupation
			)
			return when (position) {
				0 -> {
					SubscriptionsPlanBasicFragment().apply {
						arguments = bundle
					}
				}
				1 -> {
					SubscriptionsPlanStandardFragment().apply { arguments = bundle }
				}
				2 -> {
					SubscriptionsPlanPrestigeFragment().apply { arguments = bundle }
				}
				else -> {
					// Any position outside 0..2 falls back to the basic plan page.
					SubscriptionsPlanBasicFragment().apply {
						arguments = bundle
					}
				}
			}
		}

		override fun getPageTitle(position: Int) = when (position) {
			0 -> context.getString(R.string.subscriptions_basic)
			1 -> context.getString(R.string.subscriptions_standard)
			2 -> context.getString(R.string.subscriptions_prestige)
			else -> ""
		}
	}
}
