/*
 * Shows one of two onboarding choices, picked by the "IS_TELCOPLANS_CHOICE" argument. onCreateView
 * only inflates the layout. onViewCreated binds the views, fills in the title, image and
 * description for the telco or Discover variant, and wires the two click handlers. It also records
 * a view-loaded event whose id depends on the variant.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import instrumentation2.ClickStreamTracker

/**
 * Onboarding screen describing one user choice: telco plans or Discover content.
 */
class NCLOnboardingUserChoiceFragment : BaseFragment() {

    /**
     * These views are bound in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var choiceImageView: ImageView
    lateinit var descriptionView: TextView
    lateinit var moreDetailView: TextView
    lateinit var continueButton: Button
    /**
     * The true default is always overwritten in onViewCreated, where missing arguments or a
     * missing key both give false.
     */
    var isTelcoChoice = true

    /**
     * Lazy, so the remote config helper is created only when the Discover branch reads the image
     * URL.
     */
    private val discoverConfig: DiscoverRC by lazy {
        FirebaseHelper.create(DiscoverRC::class.java)
    }

    override fun getFragmentTag(): String {
        return "NCLOnboardingUserChoiceFragment"
    }
    override fun getScreenTitle(): String? {
        return "Non Acme - Onboarding User choice"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_onboarding_user_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tvTitle)
        choiceImageView = view.findViewById(R.id.ivChoiceImage)
        descriptionView = view.findViewById(R.id.tvDescription)
        moreDetailView = view.findViewById(R.id.tvMoreDetail)
        continueButton = view.findViewById(R.id.btnContinue)

        isTelcoChoice = arguments?.getBoolean("IS_TELCOPLANS_CHOICE") ?: false

        if (isTelcoChoice) {
            titleView.text = resources.getString(R.string.onboarding_user_choice1_screen_title)
            choiceImageView.setImageResource(R.drawable.ic_onboarding_telco_sim)
            descriptionView.text = resources.getString(R.string.onboarding_user_choice1_screen_desc)
            // The more-detail link is visible only for the telco choice; its listener is attached
            // in both cases, but a GONE view takes no clicks.
            moreDetailView.visibility = View.VISIBLE
        } else {
            titleView.text = resources.getString(R.string.onboarding_user_choice2_screen_title)
            val options = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
            // The cast requires Glide.with to return a CircleRequestManager here; any other
            // manager type throws ClassCastException.
            val requestManager = Glide.with(choiceImageView) as CircleRequestManager
            // The default options are set before load, so this request shows the event placeholder
            // until the remote image arrives.
            requestManager.setDefaultRequestOptions(options)
            requestManager.load(Uri.parse(discoverConfig.getOnBoardingMovieImageUrlOne())).into(choiceImageView)
            descriptionView.text = resources.getString(R.string.onboarding_user_choice2_screen_desc)
            moreDetailView.visibility = View.GONE
        }

        moreDetailView.setOnClickListener(ClickDispatcher(1, this))
        continueButton.setOnClickListener(SwitchClickListener(4, this))

        // The view-loaded event id follows the same telco-or-Discover choice as the content above.
        ClickStreamTracker.track(if(isTelcoChoice) "7a97f59e-e5e6-476a-a936-e7b6cbca37b0" else "345a296c-a9ff-4119-9618-ae4be784f126",
                ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
