/*
 * Rebuilds the ViewPager's page indicator whenever the onboarding adapter reports a full data
 * change, then re-applies the first page's background and skip button through the shared page
 * callback, so the screen matches page 0 after new slides arrive.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import app.decor.IndicatorDecoration

/**
 * Re-applies the page indicator when the adapter's data changes
 */
class PageIndicatorObserver(private val fragment: OnboardingFragment, private val view: View, private val pageCallback: OnboardingPageCallback) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        val viewPager = fragment.vpContent
        for (i in 0 until viewPager.itemDecorationCount) {
            viewPager.removeItemDecorationAt(i)
        }
        // With zero or one page no indicator is added.
        if(fragment.adapter.itemCount > 1){
            val view = view
            viewPager.addItemDecoration(IndicatorDecoration(ContextCompat.getColor(view.context, R.color.circlesWhite), ContextCompat.getColor(view.context, R.color.circlesWhite_t60)))
        }

        pageCallback.onPageScrolled(0, 0f, 0) // Reset background and skip action to the first page
        pageCallback.onPageSelected(0)
    }
}
