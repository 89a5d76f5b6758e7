/*
 * Sets up process-wide services when the app starts and handles session callbacks from the
 * interfaces it implements. onCreate first installs a security provider and feature-flag storage,
 * then starts Koin; every `by inject()` field resolves lazily from Koin, so none may be read
 * before startKoin runs. After Koin starts, onCreate wires Firebase, analytics, Branch, Zendesk,
 * sound, native loading, the response cache and the rolling logger. onRemoteConfigReady later adds
 * clickstream v2 dispatch and CleverTap, gated by local feature flags and remote config values.
 * The companion exposes the instance from construction onward, and the guest-login, logout and
 * session-error handlers pick a screen to open based on stored preferences.
 */
package com.alsabex.selfcare

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.core.view.e0_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.alsabex.cache.CacheFiles
import com.alsabex.fbrc.ClickstreamV2RC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RemoteConfigConsumer
import com.alsabex.instrumentation.PageInstrumentationDispatcher
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.di.instrumentationModule
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.core.cache.cacheModule
import com.alsabex.selfcare.core.di.contextModule
import com.alsabex.selfcare.core.di.firebaseModule
import com.alsabex.selfcare.core.di.gsonModule
import com.alsabex.selfcare.core.di.instrumentationImplModule
import com.alsabex.selfcare.core.di.koinRollingLoggerModule
import com.alsabex.selfcare.core.di.networkModule
import com.alsabex.selfcare.core.di.quiltModule
import com.alsabex.selfcare.core.di.repoModule
import com.alsabex.selfcare.core.di.retrofitModule
import com.alsabex.selfcare.core.di.snsSignInModule
import com.alsabex.selfcare.core.di.vmModule
import com.alsabex.selfcare.core.di.zendeskModule
import com.alsabex.selfcare.core.di.controller.appControllerModule
import com.alsabex.selfcare.noncircles.ui.velrivel.di.velriVelModule
import com.alsabex.selfcare.v2.`_5g`.di.fiveGModule
import com.alsabex.selfcare.v2.badges.di.badgesModule
import com.alsabex.selfcare.v2.changeplan.di.changePlanModule
import com.alsabex.selfcare.v2.compatible5g.di.compatibility5gModule
import com.alsabex.selfcare.v2.earnburn.di.earnBurnModule
import com.alsabex.selfcare.v2.ecosystem.di.ecosystemModule
import com.alsabex.selfcare.v2.priveria.di.priveRiaAddSimsModule
import com.alsabex.selfcare.v2.priveria.di.priveRiaModule
import com.alsabex.selfcare.v2.priveria.di.orderSummaryModule
import com.alsabex.selfcare.v2.faq.di.sendEmailTicketModule
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.roaming.di.roamingModule
import com.alsabex.selfcare.v2.multisim.di.multiSimModule
import com.alsabex.selfcare.v2.notif.di.notifModule
import com.alsabex.selfcare.v2.referral.di.leaderboardModule
import com.alsabex.selfcare.v2.ralnenor.di.ralneNorModule
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.sphere.di.sphereModule
import com.alsabex.selfcare.v2.standalone_5g.di.standalone5gModule
import com.alsabex.selfcare.v2.subscriptions.di.subscriptionsModule
import com.alsabex.selfcare.v2.survey.di.surveyModule
import com.alsabex.selfcare.v2.voicemailguide.di.voicemailGuideModule
import com.alsabex.selfcare.v2.waiverform.di.disputeChargeModule

import com.facebook.soloader.SoLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic

import analytics.AnalyticsTracker
import app.actions.AppActions
import app.analytics.AnalyticsViewModel
import app.analytics.ApplicationHolder
import app.analytics.ClickstreamViewModel
import app.analytics.NewRelicViewModel
import app.beacon.BeaconService
import app.branch.BranchState
import app.branch.DebugChecks
import app.branch.PreinstallTask
import app.cache.ResponseCache
import app.clickstream.ClickstreamV2Dispatcher
import app.config.AppConfig
import app.crash.ErrorLogger
import app.firebase.FirebaseProvider
import app.firebase.core.FirebaseAppConfig
import app.firebase.core.ServiceLocator
import logging.Logger2
import app.logging.rolling.RollingLogsGate
import app.network2.NoOpInterceptor
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import app.prefs.store.PreferenceStore
import app.resources.ResourceReader
import app.retry.RetryableSession
import app.session.RetryableSession as NetworkSession
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import app.rx.GlobalErrorHandler
import app.security.SecurityProviderUpdater
import app.session.SessionComposite
import app.session.SessionHolder
import app.util.AndroidUtils
import app.util2.SoundLoadTask
import app.util2.SoundPlayer
import app.zendesk.providers.SupportDataProvider
import app.zendesk.providers.UserDataProvider
import app.zendesk.providers.ZendeskCallbacks
import app.zendesk.providers.ZendeskListener
import app.zendesk.support.ZendeskHelper
import app.zendesk.support.ZendeskRegistry

import component.DependencyProvider

import instrumentation2.ClickStreamTracker

import io.branch.referral.Branch
import io.reactivex.internal.functions.Functions

import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.Security
import java.util.UUID

import tallenex.loader.TallenexController

import okhttp3.logging.HttpLoggingInterceptor

import org.conscrypt.Conscrypt
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import zendesk.android.Zendesk
import zendesk.logger.Logger
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.messaging.android.push.PushNotifications

/**
 * Implements four callback contracts; the overrides below serve them, and the class is open so it
 * can be subclassed.
 */
open class AmApplication : Application(),
    RetryableSession, NetworkSession, AppActions, RemoteConfigConsumer
{
    // Resolved by Koin on first access, so reading it before onCreate's startKoin throws; the same
    // holds for every injected field below.
    val appComponent: DependencyProvider by inject()

    private val firebaseProvider: FirebaseProvider by inject()

    val preferences: CredentialsPreferences by inject()

    // Registered as a process lifecycle observer in onCreate through a cast, which throws
    // ClassCastException if the bound instance is not a LifecycleObserver.
    private val lifecycleObserver: SessionHolder by inject()

    private val loggerTree: Logger2.LogTree by inject()

    // Its key initializer runs near the end of onCreate, after Koin is available.
    private val sessionRestorer: SecurePreferences by inject()

    private val inAppConfig: AppConfig by inject()

    // Decides in onCreate whether the rolling log tree is planted.
    private val featureToggles: RollingLogsGate by inject()

    // Built on first read as a dynamic proxy: each FeatureFlags method call goes to
    // FeatureFlagsInvocationHandler, backed by a data store for the interface's @Category. It
    // reads FeatureFlagsFactory.context, so it must not be first read before
    // FeatureFlagsFactory.init runs in onCreate.
    private val featureFlags: FeatureFlags by lazy {
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // java.lang.reflect.Proxy works only with interfaces, and the data store needs the
        // category, so either gap fails fast with IllegalArgumentException.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    // Runs during construction, before attachBaseContext and onCreate, so static holders get the
    // object early; Context methods only work once the base context is attached.
    init {
        UUID.randomUUID().toString()
        instance = this
        context = this
        ClevertapUtils.context = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: AmApplication

        @JvmStatic
        lateinit var context: AmApplication
    }

    // Only guests are sent to login; the extra marks that the login screen came from guest mode,
    // and FLAG_ACTIVITY_NEW_TASK is needed because an Application context, not an Activity, starts
    // it.
    override fun openLoginForGuest() {
        if (preferences.isGuest) {
            val extras = Bundle().apply {
                putBoolean("login_from_guest", true)
            }

            val intentToLoginRegistrationActivity =
                Intent(this, LoginRegistrationActivity::class.java)
            intentToLoginRegistrationActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentToLoginRegistrationActivity.putExtras(extras)

            startActivity(intentToLoginRegistrationActivity)
        }
    }

    override fun logout() {
        // A session already ended (its key cleared, and the dashboard's reload refused) has nothing left to end.
        if (preferences.getString("session_key").isEmpty()) return
        // User data is cleared first; the splash then starts with NEW_TASK plus CLEAR_TASK, which
        // removes every existing activity in the task so Back cannot return to signed-in screens.
        UserPreferences.getInstance().clearUserData()
        startActivity(Intent(this, SplashAnimationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    // A stored session key that can't be read ends the session; a new user has none to end, and a key stored
    // while the caller read (a log-in under way on another thread) reads again.
    override fun onSessionError() {
        if (preferences.getString("session_key").isNotEmpty() && preferences.getUserName().isEmpty()) logout()
    }

    override fun attachBaseContext(base: Context) {
        // MultiDex.install runs after super.attachBaseContext because it needs the attached base
        // context.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun postOnMainThread() {
        // The runnable is queued on the main looper and runs later, even when this is called from
        // the main thread.
        Handler(Looper.getMainLooper()).post(e0_2(2, this))
    }

    // Synchronized on the instance because it runs from onCreate and from
    // restartSomeUserCredentials. The country code is only logged; user_key becomes the Branch
    // identity.
    @Synchronized
    fun initBranchSession() {
        val sharedPreferences: PreferenceStore = preferences
        var sCountryIso = sharedPreferences.getString("country_iso")
        val userKey = sharedPreferences.getString("user_key")
        Logger2.tag("AmApplication").debug("onCreate: sCountryIso=%s", sCountryIso ?: "")
        // Passes true as the second argument here, while onCreate passes the inverse of the
        // debuggable check.
        Branch.getAutoInstance(this, true).setIdentity(userKey)
    }

    // Refreshes state after registration: Branch identity, the crash-logger user id for registered
    // users, the dashboard fetch, the registration event, the Zendesk push-token listener and, for
    // non-guests, profile and add-on fetches. It builds a separate CredentialsPreferences from the
    // application context for the registration check.
    fun restartSomeUserCredentials() {
        initBranchSession()
        val applicationContext = getApplicationContext()
        val userPreferences = CredentialsPreferences(applicationContext.applicationContext)
        if (userPreferences.isRegistered) {
            ErrorLogger.getInstance().setUserId(userPreferences.internationalPhoneNumber)
        }
        appComponent.getRouter().getServices().fetchDashboard()

        Logger2.tag("AnalyticsManagerCommon").debug("trackRegistration")
        AnalyticsTracker.logEvent("registrationDone", "Registration", "Registration Done", "", 0)
        ClevertapUtils.addTokenListener(::sentZendeskToken)
        ClevertapUtils.onRegistrationCompleted()

        val applicationContext2 = getApplicationContext()
        AndroidUtils.logBuildVersion(applicationContext2)
        if (!preferences.isGuest) {
            appComponent.getStorage().getUserProfileDetails()
            appComponent.dashboard().fetchAddons()
        }
    }

    // Forwards a token from the CleverTap listener to Zendesk push and sets the notification icon;
    // any exception is printed and swallowed, so it never reaches the listener's caller.
    private fun sentZendeskToken(token: String) {
        try {
            Log.i("Zendesk Integration", "Token::$token")
            PushNotifications.updatePushNotificationToken(token)
            PushNotifications.setNotificationSmallIconId(R.drawable.ic_app_notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Order matters: the security provider comes before any networking, FeatureFlagsFactory.init
    // before Koin, and startKoin before the first injected field is read (firebaseProvider,
    // lifecycleObserver and the Koin get calls below).
    override fun onCreate() {
        super.onCreate()
        try {
            SecurityProviderUpdater.update(this)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the provider update throws, Conscrypt is inserted at position 1, the highest
            // priority, so TLS uses it instead.
            Security.insertProviderAt(Conscrypt.newProviderBuilder()
                .setName("ConscryptInternal").build(), 1)
        }

        FeatureFlagsFactory.init(this)

        startKoin {
            androidContext(this@AmApplication)
            modules(listOf(
                koinRollingLoggerModule, appControllerModule, gsonModule,
                networkModule, retrofitModule, contextModule, firebaseModule,
                repoModule, vmModule, notifModule,
                instrumentationModule, instrumentationImplModule, sphereModule,
                velriVelModule, leaderboardModule, cacheModule, ecosystemModule,
                ralneNorModule, zendeskModule, quiltModule, snsSignInModule,
                priveRiaModule, changePlanModule, priveRiaAddSimsModule,
                orderSummaryModule, fiveGModule, sendEmailTicketModule,
                multiSimModule, roamingModule, voicemailGuideModule, badgesModule,
                subscriptionsModule, surveyModule, standalone5gModule, earnBurnModule,
                compatibility5gModule, disputeChargeModule
            ))
        }

        val resourceReader = ResourceReader(this@AmApplication)
        // An empty google_app_id yields no config; otherwise every Firebase field comes from
        // string resources.
        val googleAppId = resourceReader.getString("google_app_id")
        val firebaseAppConfig: FirebaseAppConfig?
        if (TextUtils.isEmpty(googleAppId)) {
            firebaseAppConfig = null
        } else {
            firebaseAppConfig = FirebaseAppConfig(googleAppId,
                resourceReader.getString("google_api_key"),
                resourceReader.getString("firebase_database_url"),
                resourceReader.getString("ga_trackingId"),
                resourceReader.getString("gcm_defaultSenderId"),
                resourceReader.getString("google_storage_bucket"),
                resourceReader.getString("project_id"))
        }
        // The locator receives a copy whose sender id is AppConfig.GCM_SENDER_ID rather than the
        // gcm_defaultSenderId resource.
        ServiceLocator.initialize(this, FirebaseAppConfig(
            firebaseAppConfig!!.applicationId,
            firebaseAppConfig.apiKey,
            firebaseAppConfig.databaseUrl,
            firebaseAppConfig.gaTrackingId,
            AppConfig.GCM_SENDER_ID,
            firebaseAppConfig.storageBucket,
            firebaseAppConfig.projectId
        ))
        FirebaseHelper.init(firebaseProvider, preferences)
        // initialize firebase analytics
        val application = ApplicationHolder(this@AmApplication).application
        AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        // Both analytics statics are filled here; SessionComposite comes from Koin.
        AnalyticsTracker.instrumentationData = application.get<SessionComposite>()
        Logger2.debug("initialized")

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver as LifecycleObserver)
        // The flag is set before the Branch instance is created; the instance is referrable only
        // in non-debuggable builds.
        BranchState.initialized = true
        Branch.getAutoInstance(this, !DebugChecks.isDebuggable(this))

        // preinstall attribution: the apps path comes from a system property and is processed off the main thread
        val branch: Branch? = Branch.getInstance()
        if (branch != null) {
            var preinstallPath: String? = null
            try {
                // Reads a hidden system property by reflection. Any failure leaves the path null,
                // so no preinstall task starts, and a non-empty path is processed on a new thread.
                preinstallPath = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, "io.branch.preinstall.apps.path") as String?
            } catch (e: Exception) {
            }
            if (!TextUtils.isEmpty(preinstallPath)) {
                Thread(PreinstallTask(preinstallPath, branch, this)).start()
            }
        }
        Logger.setLoggable(true)
        // The registry must be filled first, because ZendeskHelper takes its support and user
        // providers from it.
        ZendeskRegistry.callbacks = get<ZendeskCallbacks>()
        ZendeskRegistry.supportDataProvider = get<SupportDataProvider>()
        ZendeskRegistry.userDataProvider = get<UserDataProvider>()
        ZendeskRegistry.listener = get<ZendeskListener>()
        ZendeskRegistry.zendeskSupport = ZendeskHelper(this, ZendeskRegistry.supportDataProvider, ZendeskRegistry.userDataProvider)

        // Both initialization callbacks only log, so a failed init does not stop startup.
        Zendesk.initialize(this,
            ZendeskRegistry.zendeskSupport.config.getChannelKey(),
            { Log.i("Zendesk Integration", "Initialized") },
            { cause -> Log.e("Zendesk Integration", "Initialization failed", cause) },
            DefaultMessagingFactory())

        val soundPlayer = SoundPlayer.Holder.INSTANCE
        soundPlayer.context = this
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The first argument limits playback to one stream at a time; loading is posted to the
        // player's own handler, not run inline.
        soundPlayer.soundPool = SoundPool(1, 5, 0)
        soundPlayer.soundResId = R.raw.bzz_sound
        soundPlayer.handler.post(SoundLoadTask(soundPlayer))
        initBranchSession()
        // Errors routed to the global handler are discarded from here on.
        GlobalErrorHandler.handler = Functions.emptyConsumer()
        TallenexController.getInstance(this).initialize(getApplicationContext())
        try {
            // An IOException from native-library setup is rethrown unchecked, which ends startup.
            SoLoader.init(this, 0)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }

        // Responses are cached in a dedicated subfolder of the app cache directory.
        CacheFiles.filesystem = ResponseCache(File(getCacheDir(), "circles_response_cache"))

        val securePreferences = sessionRestorer
        try {
            // Key setup failures are logged to Logger2 and, when a message exists, to ErrorLogger,
            // and are never rethrown.
            securePreferences.KeyInitializer().initialize()
        } catch (t: Exception) {
            Logger2.error(t)
            t.message?.let { ErrorLogger.getInstance().log(it) }
        }

        // The rolling log tree is planted only when the gate reports a supported version.
        if (featureToggles.isVersionSupported()) {
            Logger2.plant(loggerTree)
        }
    }

    override fun onRemoteConfigReady() {

        // Created on first read, at the clickstreamConfig assignment below.
        val clickstreamV2RC by lazy { FirebaseHelper.create(ClickstreamV2RC::class.java) }
        val applicationHolder = ApplicationHolder(this)
        val application = applicationHolder.application

        // Page instrumentation uses Koin-provided beacon and session objects, so Koin must already
        // have started.
        ClickStreamTracker.service = PageInstrumentationDispatcher(application,
            application.get<BeaconService>(),
            application.get<SessionComposite>())

        Logger2.debug("initialized")

        // initialize clickstream v2 handling
        val clickstreamViewModel = ClickstreamViewModel(application)
        clickstreamViewModel.optedOut = false

        val clickstreamConfig = clickstreamV2RC
        val appVersion = preferences.appVersion
        // A missing payload or field gives -1, and any negative value means no version limit.
        val minSupportedVersion = clickstreamConfig.getClickstreamV2Payload()?.minSupportedVersion ?: -1

        // debugMode serves as the clickstream v2 switch: the local flag, the remote flag and the
        // version check must all pass. For example, appVersion 120 with a minimum of 130 gives
        // false, and the same version with a minimum of -1 gives true.
        clickstreamViewModel.debugMode = featureFlags.isClickstreamV2Enabled() &&
                clickstreamConfig.getClickstreamV2Enabled() &&
                (appVersion >= minSupportedVersion || minSupportedVersion < 0)
        clickstreamViewModel.region = "sg"
        clickstreamViewModel.endpoint = inAppConfig.clickstreamV2Url

        // A dispatcher is added only when enabled and the endpoint is not "invalid"; an "invalid"
        // endpoint logs an error whatever the enable state.
        if (clickstreamViewModel.debugMode && clickstreamViewModel.endpoint != "invalid") {
            ClevertapUtils.dispatchers.add(ClickstreamV2Dispatcher(
                application,
                application.get<SessionComposite>(),
                application.get<NoOpInterceptor>(),
                application.get<HttpLoggingInterceptor>(),
                clickstreamViewModel.optedOut,
                clickstreamViewModel.region,
                clickstreamViewModel.endpoint
            ))
        } else if (clickstreamViewModel.endpoint == "invalid") {
            Logger2.tag("ClickstreamV2").error("Clickstream V2 URL for " + clickstreamViewModel.region + " is invalid!")
        }

        // CleverTap starts only when its local flag is on, with debug off and optedOut set to true
        // on its settings object.
        if (featureFlags.isCleverTapEnabled()) {
            val ct = AnalyticsViewModel(application)

            ct.debugMode = false
            ct.optedOut = true

            ClevertapUtils.initialize(application, ct)
        }

        val nr = NewRelicViewModel(application)
        nr.enabled = false
        nr.configKey = inAppConfig.NEW_RELIC_KEY

        val newRelicEnabled = nr.enabled
        val newRelicKey = nr.configKey
        // NewRelicUtil gets the application context before the enabled check, so it is set either
        // way.
        NewRelicUtil.context = application.applicationContext
        if (newRelicEnabled) {
            NewRelicUtil.disabled = !newRelicEnabled
            NewRelic.withApplicationToken(newRelicKey).start(application)
            NewRelicUtil.instrumentationData = application.get<SessionComposite>()
        }
    }
}
