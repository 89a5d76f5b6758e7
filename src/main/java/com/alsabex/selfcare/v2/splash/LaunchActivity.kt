/*
 * Runs the splash screen and decides when to leave it. onCreate may finish a relaunch that carries
 * nothing to open, clears stored link values, sets up Crashlytics and launch analytics, then
 * starts a Branch session whose LaunchDeeplinkCallback builds pendingIntent. Two events drive
 * navigation: the logo animation ending sets animationEnded, and the callback sets pendingIntent;
 * each calls showConsentOrContinue, which waits for the animation. It may show
 * ConsentWebviewFragment, which reports back through onConsentFlowFinished, and navigateToNext
 * only starts an activity once pendingIntent exists.
 */
package com.alsabex.selfcare.v2.splash

import android.animation.Animator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.commit
import app.animation.NoOpAnimatorListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import io.branch.referral.Branch
import java.lang.reflect.Proxy
import org.json.JSONException
import org.koin.android.ext.android.inject
import app.preferences.ConsentPreferences
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.util.AndroidUtils
import io.reactivex.disposables.CompositeDisposable

class LaunchActivity : BaseFragmentActivity(), ConsentWebviewFragment.OnConsentFlowListener {
    /**
     * Injected by Koin; LaunchDeeplinkCallback also reads and writes these credentials.
     */
    val appConfig: CredentialsPreferences by inject()
    private val featureStore: UserPreferences by inject()
    private val localAppStore: UserGuide by inject()

    /**
     * Written by LaunchDeeplinkCallback; while it is null, navigateToNext does nothing.
     */
    var pendingIntent: Intent? = null
    /**
     * Set only by the logo animation's end listener; showConsentOrContinue returns early until it
     * is true.
     */
    private var animationEnded = false

    /**
     * Cleared in onStop so it can be reused, and disposed in onDestroy, which also rejects any
     * later additions.
     */
    private val disposables = CompositeDisposable()
    private val remoteConfig by lazy { FirebaseHelper.create(CrashlyticsRC::class.java) }
    /**
     * Assigned in onCreate after the early finish check, so showConsentOrContinue and
     * navigateToNext must not run before that point.
     */
    private lateinit var persistentPreferences: ConsentPreferences

    @JvmField
    val featureFlags: FeatureFlags = run {
        // Feature flags are served by a proxy backed by the flag data store
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
                FeatureFlagsFactory.context.classLoader,
                arrayOf<Class<*>>(FeatureFlags::class.java),
                FeatureFlagsInvocationHandler(
                        FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                        "FeatureFlags"
                )
        ) as FeatureFlags
    }
    private lateinit var imgLogo: LottieAnimationView

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch that is not the task root is closed unless it carries something to open.
        if (!isTaskRoot) {
            val intentAction = intent.action
            // True only when none of these hold: a trimmed, case-insensitive action of
            // action_generic_text or action_live_chat_notification; a VIEW action with non-blank
            // data; or a non-empty "link" extra. For example, a null action with no extras
            // finishes the activity.
            val shouldFinish =
                    !(intentAction?.trim().equals("action_generic_text", true) ||
                            intentAction?.trim().equals("action_live_chat_notification", true)) &&
                            !("android.intent.action.VIEW" == intentAction &&
                                    !intent.data?.toString().isNullOrBlank()) &&
                            getIntent().getStringExtra("link").isNullOrEmpty()

            if (shouldFinish) {
                finish()
                return
            }
        }

        persistentPreferences = ConsentPreferences(this)

        val isRegistered = appConfig.isRegistered
        val isNonCircles = appConfig.isNonCircles

        if (applicationContext != null) {
            AndroidUtils.logBuildVersion(applicationContext)
        }

        // requestWindowFeature must come before setContentView below, or Android throws.
        if (!isRegistered) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else if (firstLaunch && !appConfig.isGuest && !appConfig.isNonCircles) {
            val disposable = getService().dashboard().fetchDashboard()
            disposables.add(disposable)
            firstLaunch = false
        }
        featureStore.putBoolean("polling_game_view_tracked_status", false)

        // These keys are cleared so values from an earlier link do not carry over; the deeplink
        // callback writes them again when a link supplies them.
        with(appConfig) {
            putString("product_id", null, false)
            putString("link_type", null, false)
            putString("source", null, false)
        }
        setContentView(R.layout.activity_splash)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("ChatWidgetServiceDisabled", remoteConfig.isChatWidgetServiceDisabled())
        // Switches crash data collection on and stores that choice
        crashlytics.setCrashlyticsCollectionEnabled(true)
        // Reads registration through a new CredentialsPreferences rather than appConfig; the phone
        // number becomes the Crashlytics user ID only for registered users.
        val credentials = CredentialsPreferences(this.applicationContext.applicationContext)
        if (credentials.isRegistered) {
            FirebaseCrashlytics.getInstance().setUserId(credentials.internationalPhoneNumber)
        }

        trackLaunchEvent()

        // The end of the animation is one of the two triggers for showConsentOrContinue.
        imgLogo = findViewById(R.id.imgLogo)
        imgLogo.apply {
            addAnimatorListener(
                    object : NoOpAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            animationEnded = true
                            showConsentOrContinue()
                        }
                    }
            )
        }

        // Started last, after the animation listener is attached; the callback receives
        // isRegistered and isNonCircles.
        startDeeplinkBranchSession(isRegistered, isNonCircles)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    fun showConsentOrContinue() {
        if (!animationEnded) return // wait for animation

        val needsUserConsent = featureFlags.shouldShowConsentScreen()

        // The consent screen needs both the feature flag and the stored preference, which defaults
        // to true, to be on.
        if (needsUserConsent && persistentPreferences.getBoolean("show_consent_screen", true)) {
            // Resolves the terms URL and the privacy URL, in that order, into the list the
            // fragment reads.
            val argsUrls =
                    arrayListOf(R.string.terms_and_condition_url, R.string.privacy_policy_url)
                            .map { getString(it) }
                            .toCollection(ArrayList())
            if (!argsUrls.isNullOrEmpty()) {
                supportFragmentManager.commit {
                    val fragment = ConsentWebviewFragment()
                    fragment.arguments =
                            Bundle().apply { putStringArrayList("x-consent-urls", argsUrls) }
                    // Added over clRoot; when its flow ends, the fragment calls
                    // onConsentFlowFinished, which leads to navigateToNext.
                    add(R.id.clRoot, fragment, "ConsentWebviewFrag")
                }
            } else {
                navigateToNext()
            }
        } else {
            navigateToNext()
        }
    }

    /** Handle tasks which don't depend on deep link */
    private fun trackLaunchEvent() {
        ClevertapUtils.pushEvent("CL_APP_OPENED")
        // A launch_count above zero selects the repeat-launch event; the count is not changed
        // here.
        if (localAppStore.getInt("launch_count") > 0) {
            ClevertapUtils.pushEvent("CL_APP_LAUNCH_SPLASH")
        } else {
            ClevertapUtils.pushEvent("CL_APP_LAUNCH_SPLASH_FIRST")
        }
    }

    /** Hands the CleverTap attribution ID to Branch, then starts the Branch session. */
    private fun startDeeplinkBranchSession(isRegistered: Boolean, isNonCircles: Boolean) {
        val branch = Branch.getInstance()
        // Metadata is set before initSession so the attribution ID goes with the session request.
        val replyCallback: (String) -> Unit = {
            branch.setRequestMetadata("$/clevertap_attribution_id", it)
        }
        val cleverTapApi = ClevertapUtils.cleverTapApi
        // Skipped when CleverTap has no instance, is disabled, or gives a null identifier.
        if (cleverTapApi != null && ClevertapUtils.isEnabled()) {
            cleverTapApi.cleverTapAttributionIdentifier?.let { replyCallback.invoke(it) }
        }

        val deeplinkCallback = LaunchDeeplinkCallback(this, isRegistered, isNonCircles)

        branch.initSession(deeplinkCallback, intent.data, this)
    }

    override fun onConsentFlowFinished() = navigateToNext()

    fun navigateToNext() {
        // While the consent flag is on, reaching this point marks the consent screen as handled in
        // ConsentPreferences.
        if (featureFlags.shouldShowConsentScreen()) {
            persistentPreferences.hideConsentScreen()
        }
        pendingIntent?.let { pending ->
            val tBundle =
                    ActivityOptions.makeSceneTransitionAnimation(this, imgLogo, "robot").toBundle()
            // Android 14 and above use overrideActivityTransition; older versions use
            // overridePendingTransition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_OPEN,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
            } else {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            startActivity(pending, tBundle)
            finishAfterTransition()
        }
    }

    companion object {
        /**
         * Process-wide, so it is reset only when the process restarts.
         */
        var firstLaunch: Boolean = true
    }
}
