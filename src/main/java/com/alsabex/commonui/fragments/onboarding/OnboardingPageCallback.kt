/*
 * Keeps the onboarding screen in step with ViewPager2: while swiping, the root view's background
 * blends from the current slide's color toward the next one's by the scroll offset, and when a
 * page is selected the skip view shows that slide's skip button or is hidden.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.animation.ArgbEvaluatorCompat

class OnboardingPageCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val isNextPage = position + 1 < fragment.adapter.itemCount
        if(isNextPage) {
            val slide = fragment.adapter.slides[position]
            // For example, position 0 at offset 0.25 gives a color a quarter of the way from slide
            // 0's color to slide 1's.
            val color = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, slide.color, fragment.adapter.slides[position + 1].color)
            fragment.requireView().setBackgroundColor(color)
        } else {
            val color = fragment.adapter.slides[position].color
            fragment.requireView().setBackgroundColor(color)
        }
    }

    override fun onPageSelected(position: Int) {
        val action = fragment.adapter.slides[position].buttons["skip"]
        with(fragment.skipView) {
            // INVISIBLE rather than GONE keeps the skip view's space in the layout.
            this.visibility = if(action == null) View.INVISIBLE else View.VISIBLE
            this.text = action?.message
            this.tag = action
        }
    }
}
