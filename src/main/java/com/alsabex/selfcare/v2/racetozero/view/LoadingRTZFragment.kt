/*
 * Shows a full-screen interim screen with the brand's name and logo and an app logo, then after
 * two seconds hands the brand page URL to whatever app handles ACTION_VIEW and removes itself from
 * the back stack. The brand values come from the argument bundle that newInstance attaches.
 * Base-class hooks supply the layout, tag, title and view model, and handleEvent does nothing.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.viewmodel.BaseActionViewModel

class LoadingRTZFragment : MVVMBaseFragmentV2() {

    lateinit var appLogo: ImageView
    lateinit var brandLogoImage: ImageView
    lateinit var brandNameTitle: TextView
    lateinit var brandName: String
    lateinit var brandLogo: String
    lateinit var brandPageUrl: String

    companion object Factory {
        /**
         * The bundle should carry the brand_logo, brand_name and brand_page_url string keys.
         * Passing null leaves arguments unset, so requireArguments in initView then throws.
         */
        fun newInstance(args: Bundle?): LoadingRTZFragment {
            val fragment = LoadingRTZFragment()
            fragment.arguments = args
            return fragment
        }

        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Resolved lazily through Koin and handed to the base class through getViewModel.
     */
    private val viewModel by viewModel<RTZOnboardingViewModel>()

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_loading_rtz

    override fun getFragmentTag(): String = "LoadingRTZFragment"

    override fun getScreenTitle(): String = "LoadingRTZFragment"

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(false)
        isFullScreen = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        showError(null)
        showLoading(false, false)

        appLogo = view.findViewById(R.id.appLogo)
        brandLogoImage = view.findViewById(R.id.brandLogo)
        brandNameTitle = view.findViewById(R.id.redirectText)
        // Each missing key falls back to an empty string instead of failing.
        brandLogo = requireArguments().getString("brand_logo") ?: ""
        brandName = requireArguments().getString("brand_name") ?: ""
        brandPageUrl = requireArguments().getString("brand_page_url") ?: ""
        brandNameTitle.text = "Redirecting to $brandName"
        (Glide.with(brandLogoImage) as CircleRequestManager)
            .load(brandLogo)
            .into(brandLogoImage)
        (Glide.with(appLogo) as CircleRequestManager)
            .load("https://cdn.example/rtz/app_logo_loading.png")
            .into(appLogo)

        // Keep the loading screen visible briefly, then open the brand page.
        lifecycleScope.launch {
            // The coroutine lives in lifecycleScope, so if the fragment is destroyed during this
            // wait it is cancelled and the link is never opened.
            delay(2000)
            val webIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(brandPageUrl))
            try {
                startActivity(webIntent)
                // Popping happens only after startActivity returns, so on either caught exception
                // the loading screen stays on the back stack.
                this@LoadingRTZFragment.parentFragmentManager.popBackStack()
            } catch (e: ActivityNotFoundException) {
                // This clause comes before the general one because the first matching catch wins
                // and ActivityNotFoundException is itself an Exception.
                Toast.makeText(requireContext(), "No app found to open the link", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun <T> handleEvent(model: T) {

    }
}
