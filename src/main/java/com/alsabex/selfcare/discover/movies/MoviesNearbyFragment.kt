/*
 * Backs a movies screen that logs a view-loaded event, wires its close and got-it views to shared
 * click handlers, and reacts to the result of a location permission request. When permission is
 * granted it checks that both the network and GPS location providers are on, and shows a settings
 * dialog if they are not. When permission is denied it shows either a toast or a rationale dialog.
 * Every successful path ends in navigateToMoviesSubPage, which uses the FragmentNavigator captured
 * in onAttach and picks its route from a credentials-preferences flag.
 */
package com.alsabex.selfcare.discover.movies

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.commonui.views.CommonClickHandler
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import androidx.appcompat.app.AlertDialog.Builder
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.util.AndroidUtils

class MoviesNearbyFragment : BaseFragment() {

    override fun getFragmentTag() = "MoviesNearbyFragment"

    override fun getScreenTitle() = "Movie Nearby"

    /**
     * Both views are assigned in onViewCreated, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeView: TextView
    private lateinit var gotItButton: Button

    /**
     * Stays null when the host context does not implement FragmentNavigator, and then every
     * createFragment call below is silently skipped.
     */
    private var navigator: FragmentNavigator? = null

    /**
     * The Koin lookup is deferred until navigateToMoviesSubPage first reads value.
     */
    private val configLazy: Lazy<CredentialsPreferences> = inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_nearby_movie, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        ClickStreamTracker.track(
            "62020443-4e68-4044-963a-94daa612ae7a",
            ViewIdentifierType.movies,
            null,
            UserAction.viewLoaded,
            null
        )

        closeView = view.findViewById(R.id.tvClose)
        gotItButton = view.findViewById(R.id.btnGotIt)
        // Each handler receives code 1 and this fragment, so the decision to call back into it
        // rests with the handler.
        closeView.setOnClickListener(OnboardingClickListener2(1, this))
        gotItButton.setOnClickListener(CommonClickHandler(1, this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The sum test works because PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so only
        // an all-granted result sums to 0. For example [0, 0] gives 0, while [0, -1] gives -1 and
        // falls through.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.isNotEmpty() &&
            grantResults.sum() == PackageManager.PERMISSION_GRANTED) {
            // Both providers must be enabled. A missing context or service gives false, and so
            // does any exception thrown by the provider queries.
            val isGpsProviderEnabled = try {
                context?.getSystemService(Context.LOCATION_SERVICE)?.let {
                    it as LocationManager
                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && it.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                } ?: false
            } catch (e: Exception) {
                false
            }

            if (!isGpsProviderEnabled) {
                showLocationOffDialog()
            } else {
                navigateToMoviesSubPage()
            }
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            context?.let {
                AndroidUtils.showToastResource(R.string.gps_movies_rationale_body, it)
            }
            navigateToMoviesSubPage()
        } else {
            // Location permission denied, explain why it is needed
            showLocationPermissionRationale()
        }
    }

    fun navigateToMoviesSubPage() {
        // Both branches send the same bundle to destination 10004. They differ only in the final
        // boolean, and the else branch pops the back stack before navigating.
        if (configLazy.value.isNonCircles) {
            navigator?.createFragment(
                10004,
                Bundle().apply {
                    putString(
                        "sub_page",
                        DiscoverDashboardFragment.SubPage.MOVIES.type
                    )
                    putBoolean("reload_sub_page", true)
                },
                true
            )
        } else {
            activity?.onBackPressed()
            navigator?.createFragment(
                10004,
                Bundle().apply {
                    putString(
                        "sub_page",
                        DiscoverDashboardFragment.SubPage.MOVIES.type
                    )
                    putBoolean("reload_sub_page", true)
                },
                false
            )
        }
    }

    private fun showLocationOffDialog() {
        context?.let {
            // NO_FLAGS is passed as the theme resource id, so the builder falls back to its
            // default dialog theme.
            Builder(it, NO_FLAGS).apply {
                setMessage(R.string.location_off_desc_movies)
                setPositiveButton(R.string.btn_goto_settings, DialogActionClickListener(
                    0, it, this@MoviesNearbyFragment
                ))
                setNegativeButton(android.R.string.cancel, DialogDismissClickListener())
            }.show()
        }
    }

    private fun showLocationPermissionRationale() =
        context?.let {Builder(it, NO_FLAGS).apply {
                setTitle(R.string.gps_dashboard_rationale_title)
                setMessage(R.string.gps_movies_rationale_body)
                setPositiveButton(android.R.string.ok, LocationPermissionClickListener(this@MoviesNearbyFragment))
                setNegativeButton(android.R.string.cancel, NearbyCancelClickListener(this@MoviesNearbyFragment))
            }.show()
        } ?: Unit

    companion object {
        /**
         * Only a result carrying this request code can take the granted path in
         * onRequestPermissionsResult.
         */
        const val REQUEST_LOCATION_PERMISSION = 1001
        const val NO_FLAGS = 0
    }
}
