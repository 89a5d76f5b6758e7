/*
 * Runs a paged onboarding tutorial. A ViewPager2 shows slides that the view model delivers through
 * handleEvent. The adapter's action callback advances the pager, finishes the activity, or pops
 * the back stack and asks the host navigator for the next screen. Every slide-list change reaches
 * the adapter's data observer, which rebuilds the page indicator on the pager's inner
 * RecyclerView. A back-stack listener is added for each created view and removed in onDestroyView.
 * Companion helpers send analytics, numbering screens from 1.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.viewmodel.BaseActionViewModel
import app.decor.IndicatorDecoration
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.racetozero.data.RTZTutorialSlide
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import navigation.FragmentNavigator
import adapters.OnboardingAdapter
import compat.ContextColors
import org.koin.androidx.viewmodel.ext.android.viewModel

class RTZOnboardingFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag(): String = "RTZOnboardingFragment"
    override fun getScreenTitle(): String = "RTZOnboardingFragment"

    override fun getContentLayoutId(): Int = R.layout.fragment_rtz_onboarding

    override fun getViewModel(): BaseActionViewModel = viewModel.value

    /**
     * Koin resolves the view model lazily on first value access; getViewModel hands it to the base
     * class.
     */
    val viewModel: Lazy<RTZOnboardingViewModel> = viewModel<RTZOnboardingViewModel>()
    lateinit var viewPager: ViewPager2
    /**
     * Null when the activity is not a FragmentNavigator; Done then only pops the back stack.
     */
    private var host: FragmentNavigator? = null
    private var backStackListener: OnboardingBackStackListener? = null

    /**
     * The callback runs only on a slide action, after initView has assigned viewPager.
     */
    val adapter: OnboardingAdapter = OnboardingAdapter { action, position ->
        when (action) {
            is RTZTutorialSlide.Action.Next -> {
                // DEFAULT_ITEM_INDEX.inc() is 1, so with three slides, position 0 gives nextPage
                // 1: screen 2 is tracked and the pager scrolls. Position 2 gives nextPage 3, which
                // is not below 3, so the activity finishes.
                val nextPage = position + DEFAULT_ITEM_INDEX.inc()
                if (nextPage < adapter.itemCount) {
                    trackOnboardingScreen(nextPage + 1)
                    trackOnboardingButton(nextPage, "Next")
                    viewPager.setCurrentItem(nextPage, true)
                } else {
                    requireActivity().finish()
                }
            }

            is RTZTutorialSlide.Action.Skip -> {
                requireActivity().finish()
            }

            is RTZTutorialSlide.Action.Done -> {
                // The button index is fixed at 3, whatever the slide count.
                trackOnboardingButton(3, "Get Started")
                // The pop happens before the host opens screen 140000 with is_onboarding set to
                // true.
                requireActivity().supportFragmentManager.popBackStack()
                val bundle = Bundle().apply {
                    putBoolean("is_onboarding", true)
                }
                host?.createFragment(140000, bundle, false)
            }

            RTZTutorialSlide.Action.Unsupported -> {}
        }
    }

    /**
     * initializeViews must come first because setupCallbacks uses viewPager; screen 1 is tracked
     * for the slide shown first.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(false)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        initializeViews(view)
        setupCallbacks()
        setupBackHandling()
        trackOnboardingScreen(1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = activity as? FragmentNavigator
    }

    override fun onDestroyView() {
        // setupBackHandling adds one listener per view, so removing it here stops listeners piling
        // up on the parent manager when the view is recreated.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun initializeViews(view: View) {
        viewPager = view.findViewById(R.id.vpContent)
        viewPager.adapter = adapter
    }

    private fun setupCallbacks() {
        val callback = OnboardingPageChangeCallback(this)
        viewPager.registerOnPageChangeCallback(callback)

        // Register data observer to update decoration
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Fires on notifyDataSetChanged, keeping the indicator in step with the slide count.
            override fun onChanged() {
                updateItemDecoration()
            }
        })
    }

    private fun setupBackHandling() {
        val listener = OnboardingBackStackListener(this)
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)
    }

    fun updateItemDecoration() {
        // ViewPager2's first child is its internal RecyclerView, so DEFAULT_ITEM_INDEX also serves
        // as that child index.
        val recyclerView = viewPager.getChildAt(DEFAULT_ITEM_INDEX)
        if (recyclerView is RecyclerView) {
            // Removing from the highest index down keeps the lower indices valid, and clearing
            // first means repeated calls leave at most one indicator.
            for (index in recyclerView.itemDecorationCount - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(index)
            }
            // With zero or one slide, no indicator is drawn.
            if (adapter.itemCount > 1) {
                recyclerView.addItemDecoration(
                    IndicatorDecoration(
                        ContextColors.getColor(
                            this@RTZOnboardingFragment.requireContext(),
                            R.color.circlesWhite,
                        ),
                        ContextColors.getColor(
                            this@RTZOnboardingFragment.requireContext(),
                            R.color.circlesWhite_t60
                        )
                    )
                )
            }
        }
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is RTZOnboardingViewModel.Result2.OnboardingItemsLoaded -> {
                // Replaces the whole slide list. notifyDataSetChanged already triggers the
                // observer, and the explicit call repeats the same rebuild with the same result.
                adapter.slides.clear()
                adapter.slides.addAll(event.items)
                adapter.notifyDataSetChanged()
                updateItemDecoration()
            }

            is RTZOnboardingViewModel.Result2.WalletCreated -> {
                val bundle = bundleOf("result" to "done")
                // Sends the result through the parent fragment manager under KEY_RESULT; other
                // event types are ignored.
                parentFragmentManager.setFragmentResult(KEY_RESULT, bundle)
            }
        }
    }


    companion object {
        const val KEY_RESULT = "rtz_onboarding_result"
        const val DEFAULT_ITEM_INDEX = 0

        fun newInstance(bundle: Bundle?): RTZOnboardingFragment {
            val fragment = RTZOnboardingFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Screen numbers start at 1, while pager positions start at 0.
         */
        fun trackOnboardingScreen(index: Int) {
            ClevertapUtils.trackViewEvent(
                Item.OnboardingScreen, Owner.CX,
                mapOf(
                    "Screen Name" to "Zerofy Onboarding $index",
                    "Item Location" to "Zerofy Onboarding $index"
                )
            )
        }

        fun trackOnboardingButton(index: Int, buttonName: String) {
            ClevertapUtils.trackClickEvent(
                Item.Button, Owner.CX,
                mapOf(
                    "Item Name" to buttonName,
                    "Item Location" to "Zerofy Onboarding $index",
                    "Item Type" to "Button",
                    "Owner" to "CX"
                )
            )
        }
    }

}
