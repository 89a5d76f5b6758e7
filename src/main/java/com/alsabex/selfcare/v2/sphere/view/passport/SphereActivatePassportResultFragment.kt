/*
 * Shows the outcome of a passport activation from the fragment arguments alone, without making any
 * request of its own. When the boolean "is_error" is true, it shows the error layout with a
 * message and a try-again button, then tracks a failure view. Otherwise it reads a
 * PassportActivateResponse parcelable under "success_msg" and shows confetti, the title, an image,
 * the description and two buttons, then tracks a success view. Factory.create attaches the bundle,
 * so these keys must be in it before the view is created.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import app.sphere.tracking.PassportTracker

class SphereActivatePassportResultFragment : SphereArcedMVVMFragment() {

    /**
     * Injected through Koin and exposed to the base class as viewModel.
     */
    private val sphereViewModel: SphereByteViewModel by inject()
    private val loader: PassportTracker by inject()

    override fun getFragmentTag(): String {
        return "SphereActivatePassportResultFragment"
    }

    override fun getScreenTitle(): String {
        return "SphereActivatePassportResultFragment"
    }

    override val viewModel: BaseViewModel<*>
        get() = sphereViewModel

    override fun getContentLayoutRes(): Int {
        return R.layout.sphere_activate_passport_result_layout
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forces a finished, non-refreshing state, because the screen's content comes only from
        // the arguments passed in.
        sphereViewModel.loaded.value = true
        sphereViewModel.refreshing.value = false

        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        // A null bundle or a missing key gives false, so such a fragment takes the success branch.
        val isError = arguments != null && arguments!!.getBoolean("is_error")

        if (isError) {
            setArcTitleText(getString(R.string.sphere_loader_error_title))
            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.GONE
            // Falls back to the string resource when "error_msg" is absent or null.
            view.findViewById<TextView>(R.id.subtitle_text).text = arguments?.getString("error_msg") ?: getString(
                R.string.sphere_success_activation_error_label
            )
            // The click goes through ActionClickListener with code 19 and this fragment.
            view.findViewById<View>(R.id.btnTryAgain).setOnClickListener(ActionClickListener(19, this))

            loader.trackActivationFailureViewed()
        } else {
            setConfettiVisible(true)
            // A missing response stops view creation with a NullPointerException instead of
            // showing an empty success layout.
            val data = arguments?.getParcelable<PassportActivateResponse>("success_msg")
                ?: throw NullPointerException("Passport Activate Response missing")

            setArcTitleText(data.title)
            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.VISIBLE

            (Glide.with(view) as CircleRequestManager)
                    .load(data.image?.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(view.findViewById<ImageView>(R.id.iVSuccess))
            view.findViewById<TextView>(R.id.tVSuccessLabel).text = data.description

            // The primary button uses OnboardingClickListener with code 14, and the later button
            // uses OnboardingClickListener2 with code 11.
            view.findViewById<Button>(R.id.btnGoPassport)
                    .setOnClickListener(OnboardingClickListener(14, this))
            view.findViewById<Button>(R.id.tvLater)
                    .setOnClickListener(OnboardingClickListener2(11, this))

            loader.trackActivationSuccessViewed()
        }
    }

    private var listener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement FragmentNavigator.
        listener = context as? FragmentNavigator
    }

    object Factory {
        /**
         * Uses the bundle unchanged as arguments, so callers must supply "is_error" and either
         * "error_msg" or "success_msg".
         */
        fun create(bundle: Bundle?): SphereActivatePassportResultFragment {
            val fragment = SphereActivatePassportResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        const val INITIAL_CODE = 0
    }
}
