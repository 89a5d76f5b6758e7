/*
 * Shared state for the onboarding screens, built on BaseImageCaptureFragment. It holds view
 * holders for the onboarding layout, the current onboarding model, an optional completion callback
 * with a pending flag, and the host as a FragmentNavigator picked up in onAttach. Nothing in this
 * class assigns the holders, the model or the callback.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.onboarding.NCLOnboardingModel
import com.alsabex.selfcare.ui.fragment.BaseImageCaptureFragment
import navigation.FragmentNavigator

/**
 * Base fragment for the onboarding screens.
 */
abstract class OnboardingBaseFragment : BaseImageCaptureFragment() {

    /**
     * Null until something assigns it, so callers must handle the null case.
     */
    var viewHolder: OnboardingViewHolder? = null
    var headerHolder: HeaderViewHolder? = null

    var onboardingModel: NCLOnboardingModel? = null
    /**
     * Only stored here, together with pending.
     */
    var completion: (() -> Unit)? = null
    var pending = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host context is not a FragmentNavigator.
        activityListener = context as? FragmentNavigator
    }

    var activityListener: FragmentNavigator? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Looks up every onboarding view once, at construction. rootView must be the inflated
     * onboarding layout, because findViewById returns null for any id not in it.
     */
    class OnboardingViewHolder(val rootView: View) {

        val progressLayout = rootView.findViewById<View>(R.id.fragment_ncl_onboarding_progress_layout)
        val fragmentLayout = rootView.findViewById<View>(R.id.fragment_ncl_onboarding_layout)
        val container = rootView.findViewById<FrameLayout>(R.id.fragment_ncl_onboarding_container)
        val header = rootView.findViewById<View>(R.id.fragment_ncl_onboarding_header)
        val nextButton = rootView.findViewById<TextView>(R.id.fragment_ncl_onboarding_next_button)
        val skipButton = rootView.findViewById<TextView>(R.id.fragment_ncl_onboarding_skip_button)

    }

    class HeaderViewHolder(val view: View)

}
