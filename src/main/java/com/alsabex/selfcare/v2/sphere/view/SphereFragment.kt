/*
 * Picks which child screen to show in R.id.container from navigation states emitted by a
 * PIN-unlock view model. onViewCreated starts a dashboard refresh on the home view model, and each
 * dashboard value it then observes is handed to the PIN-unlock view model, which recomputes
 * navigation. The navigation observer answers each state by adding the matching child fragment.
 * Both view models are scoped to the host activity, so fragments sharing that activity see the
 * same state. onActivityResult and setUserVisibleHint feed back into the same refresh and
 * navigation cycle.
 */
package com.alsabex.selfcare.v2.sphere.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionTabRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import com.alsabex.selfcare.v2.sphere.view.acctstatus.SphereAccountBlockedFragment
import com.alsabex.selfcare.v2.sphere.view.acctstatus.SphereAccountCreatingFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereActiveBiometricFragment
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereTempAccountBlockedFragment
import app.sphere.SphereStore
import app.prefs.CredentialsPreferences
import app.binding.FrameBaseBinding
import navigation.FragmentNavigator
import biometric.BiometricUtils
import logging.Logger2
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.reflect.Proxy
import kotlin.LazyThreadSafetyMode

class SphereFragment : MVVMBaseFragment() {

    override fun getScreenTitle(): String = ""

    override fun getFragmentTag(): String = "SphereFragment"

    /**
     * Resolved from Koin on first use; it is only read in the DASHBOARD branch to check whether
     * getSphereVersion() returns -1.
     */
    private val biometricSettingsLazy =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<SphereStore>() }

    // Feature flags are served by a dynamic proxy backed by the flag data store.
    private val featureFlagsLazy = lazy {
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // The lazy block runs on first read, in onViewCreated, so a FeatureFlags type that is not
        // an interface or lacks @Category throws IllegalArgumentException there, not when the
        // fragment is built.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every call on the returned FeatureFlags goes to the invocation handler, which reads from
        // a data store built for the annotation's category.
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }
    private val credentialsPreferencesLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<CredentialsPreferences>() }

    /**
     * Null when the context passed to onAttach does not implement FragmentNavigator.
     */
    private var callbacks: FragmentNavigator? = null

    /**
     * NONE skips locking, so the first read must come from one thread; the owner comes from
     * requireActivity(), so reading viewModel before attach throws IllegalStateException.
     */
    private val homeViewModelLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<SphereHomeViewModel>(
            ownerProducer = { requireActivity() },
            parameters = null
        )
    }
    override val viewModel: SphereHomeViewModel
        get() = homeViewModelLazy.value

    private val pinUnlockViewModelLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<SpherePinUnlockViewModel>(
            ownerProducer = { requireActivity() },
            parameters = null
        )
    }
    /**
     * Shares the activity scope with viewModel, so both outlive this fragment's view.
     */
    val pinUnlockViewModel: SpherePinUnlockViewModel
        get() = pinUnlockViewModelLazy.value

    // firebase.
    init {
        lazy { FirebaseHelper.create(SubscriptionTabRC::class.java) }
    }

    /**
     * The flag travels under "success"; add() stacks the screen over earlier children instead of
     * replacing them. DASHBOARD passes false, ACTIVE_BIOMETRIC passes true.
     */
    fun showActiveBiometric(result: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("success", result)
        childFragmentManager.commit {
            add(R.id.container, SphereActiveBiometricFragment().apply { arguments = bundle }, "SphereActiveBiometricFragment")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Needs both extras; it edits the current dashboard in place and posts it again, so
            // the dashboard observer reruns navigation. Nothing happens when either extra or the
            // dashboard is null.
            100 -> {
                val country = intent?.getParcelableExtra<Country>("selected_country")
                val forex = intent?.getParcelableExtra<Forex>("forex")
                if (country != null && forex != null) {
                    val dashboardLiveData = viewModel.dashboardLiveData
                    val dashboard = dashboardLiveData.value
                    if (dashboard != null) {
                        dashboard.forexRate = forex
                        dashboard.userPreferences?.destinationCountry = country
                        dashboardLiveData.postValue(dashboard)
                    }
                }
            }
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Tutorial cards are copied into this fragment's arguments, which later reach
                    // the dashboard screen on creation or through onStateRestored. They are
                    // dropped when arguments is null.
                    intent?.getParcelableArrayListExtra<Parcelable>("tutorial_cards")?.apply {
                        arguments?.putParcelableArrayList("tutorial_cards", this)
                    }
                    // Clearing first makes the dashboard observer pass null to the PIN-unlock view
                    // model before the refresh delivers new data.
                    viewModel.dashboardLiveData.value = null
                    viewModel.refresh(isSwipe = true)
                }
            }
            300 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A non-swipe refresh, and only when the result is RESULT_OK.
                    viewModel.refresh(isSwipe = false)
                }
            }
            400 -> {
                // Unlike 200 and 300, this clears and refreshes whatever the result code is.
                viewModel.dashboardLiveData.value = null
                viewModel.refresh(isSwipe = true)
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? FragmentNavigator
    }

    /**
     * Reading viewModel here resolves the activity-scoped view model before onViewCreated uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameBaseBinding.inflate(inflater, container, false)
            .let { createContentView(inflater, it.root, container, viewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first read of the flags builds the proxy.
        viewModel.initialLoading.value = featureFlagsLazy.value.aigInsuranceEnabled()
        setToolbarTitle(getString(R.string.sphere_generic_title))
        viewModel.refresh(isSwipe = true)

        // The dashboard is assigned before updateNavigation so the new state is computed from the
        // latest data. The observer is tied to the view lifecycle and drops when the view is
        // destroyed.
        viewModel.dashboardLiveData.observe(viewLifecycleOwner) {
            pinUnlockViewModel.dashboard = it
            pinUnlockViewModel.updateNavigation()
        }

        // A false signal is ignored, and exceptions from recomputing are logged rather than
        // thrown.
        pinUnlockViewModel.updateSignal.observe(viewLifecycleOwner) {
            if (it) {
                try {
                    pinUnlockViewModel.updateNavigation()
                } catch (ex: Exception) {
                    Logger2.d(ex)
                }
            }
        }
        pinUnlockViewModel.navigation.observe(viewLifecycleOwner) {
            when (it) {
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.LOADING -> {
                    // A refresh starts only when both flags are exactly false; a null flag counts
                    // as busy. Example: refreshing=false, swipeRefreshing=true starts no refresh,
                    // but refreshing is still set to true.
                    if (viewModel.refreshing.value == false && viewModel.swipeRefreshing.value == false) viewModel.refresh(isSwipe = true)
                    viewModel.refreshing.value = true
                    viewModel.loaded.value = false
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.ACCOUNT_BLOCK -> {
                    // No tag lookup is done here, so each ACCOUNT_BLOCK emission adds another
                    // instance. The same holds for TEMP_ACCOUNT_BLOCK and the PIN create, re-enter
                    // and success screens.
                    childFragmentManager.commit {
                        add(R.id.container, SphereAccountBlockedFragment().apply { arguments = null }, "SphereAccountBlockedFragment")
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.TEMP_ACCOUNT_BLOCK -> {
                    childFragmentManager.commit {
                        add(R.id.container, SphereTempAccountBlockedFragment().apply { arguments = null }, "SphereTempAccountBlockedFragment")
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.UNREGISTERED_DASHBOARD -> {
                    viewModel.pendingRefresh.postValue(true)
                    childFragmentManager
                        .commit {
                            // Added without a tag, so findFragmentByTag cannot locate this intro
                            // screen later.
                            add(R.id.container, SphereIntroFragment().apply { arguments = Bundle() })
                        }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.CREATING -> {
                    viewModel.pendingRefresh.postValue(false)
                    // If the delayed refresh yields a dashboard that still maps to CREATING, this
                    // branch runs again, and the tag check below keeps a single creating screen.
                    viewModel.refreshWithDelay(5)
                    if (childFragmentManager.findFragmentByTag("SphereAccountCreatingFragment") == null) {
                        childFragmentManager.commit {
                            add(R.id.container, SphereAccountCreatingFragment().apply { arguments = null }, "SphereAccountCreatingFragment")
                        }
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.DASHBOARD -> {
                    // When the stored version is -1 and the device supports biometrics, the
                    // biometric screen is shown instead of the dashboard.
                    if (biometricSettingsLazy.value.getSphereVersion() == -1 && BiometricUtils.isSupportedOnDevice(activity)) {
                        showActiveBiometric(false)
                    } else {
                        // A dashboard found by tag gets this fragment's current arguments through
                        // onStateRestored. A new one shares the same arguments Bundle object.
                        var dashboard = childFragmentManager.findFragmentByTag("SphereDashboardFragment")
                        if (dashboard != null) {
                            (dashboard as BaseFragment).onStateRestored(arguments)
                        } else {
                            dashboard = SphereDashboardFragment().apply { arguments = this@SphereFragment.arguments }
                        }
                        // isAdded is false for a fragment that has not been added, so a new one
                        // always passes this check. An added one is left as it is.
                        if (!dashboard.isAdded) {
                            // pendingRefresh is set to true only when a dashboard is newly added,
                            // not when an existing one is reused.
                            viewModel.pendingRefresh.postValue(true)
                            childFragmentManager
                                .commit {
                                    add(R.id.container, dashboard, "SphereDashboardFragment")
                                }
                        }
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_UNLOCK -> {
                    // An existing pin screen is looked up by tag first, so a repeat PIN_UNLOCK
                    // emission reuses it rather than building another.
                    var pinUnlock = childFragmentManager.findFragmentByTag("SpherePinUnlockFragment")
                    if (pinUnlock == null) pinUnlock = SpherePinUnlockFragment().apply { arguments = null }
                    // This returns from this observer call only, so an added pin screen is not
                    // added twice.
                    if (pinUnlock.isAdded) return@observe
                    childFragmentManager
                        .commit {
                            add(R.id.container, pinUnlock, "SpherePinUnlockFragment")
                        }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_CREATE -> {
                    // A fresh PIN creation screen is stacked on top each time.
                    childFragmentManager.commit {
                        add(R.id.container, SpherePinCreateFragment().apply { arguments = null }, "SpherePinCreateFragment")
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_REENTER -> {
                    childFragmentManager.commit {
                        add(R.id.container, SpherePinCreateReenterFragment().apply { arguments = null }, "SpherePinCreateReenterFragment")
                    }
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.ACTIVE_BIOMETRIC -> {
                    // Shown with success set to true, unlike the DASHBOARD fallback.
                    showActiveBiometric(true)
                }
                SpherePinUnlockViewModel.AuthenticationNavigationEnum.SUCCESS -> {
                    childFragmentManager.commit {
                        add(R.id.container, SpherePinCreateSuccessFragment().apply { arguments = null }, "SpherePinCreateSuccessFragment")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Recomputes navigation whenever the fragment becomes visible. If this runs before attach,
     * resolving pinUnlockViewModel throws, and the catch only logs it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                pinUnlockViewModel.updateNavigation()
            } catch (ex: Exception) {
                Logger2.d(ex)
            }
        }
    }
}
