package com.alsabex.selfcare

import android.app.Activity
import android.os.Bundle
import app.config.AppConfig
import app.preferences.AppSettings
import app.prefs.CredentialsPreferences
import backend.TelcoBackend
import backend.linkServiceUrl
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.explore.view.ExploreFragment
import com.alsabex.selfcare.v2.faber.view.FaberFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import instrumentation2.ClickStreamTracker
import io.branch.referral.Branch
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import java.io.File
import org.koin.android.ext.android.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sun.misc.Unsafe

/** The app as its host starts it, with its server setting pointed at the backend stand-in on this machine. */
class BackendApplication : AmApplication() {

    override fun onCreate() {
        AppSettings(this).putString("setting_server_url", backend.url, false)
        AppConfig.timeout = backend.port
        // The server names the app's screens in links that begin the way the app's own links do.
        backend.appLinkBase = getString(R.string.branch_scheme_release)
        // The deep-link SDK's sessions go to the stand-in's link service, as they would to its own server.
        Branch.setAPIUrl(backend.linkServiceUrl)
        // The host gives an installed app its native library folder; SoLoader reads it.
        if (applicationInfo.nativeLibraryDir == null) applicationInfo.nativeLibraryDir = File(dataDir, "lib").path
        // The host's active network reports no capabilities; a device's connected network reports internet access.
        val connectivity = getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
        // The host binds Firebase Sessions' lifecycle service; here a messenger on the main looper takes its messages.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder,
        )
        // Android gives every process a handler for uncaught exceptions; Crashlytics hands on to it and, finding none,
        // ends the process. Here the host's handler prints the exception, so a fault on a background thread shows in the
        // log and the test JVM goes on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: ${e.stackTraceToString()}") }
        }
        super.onCreate()
        // The shipped defaults leave the in-app pages' addresses empty; here they name the stand-in's pages, set once the
        // app's own defaults are in (their writes to the defaults would race otherwise).
        val rc = get<FirebaseRemoteConfig>()
        while (rc.getString("faber_site_url").isEmpty()) Thread.sleep(10)
        val pages = "https://127.0.0.1:${backend.port}/pages"
        val defaults = HashMap<String, Any>(rc.all.mapValues { it.value.asString() })
        defaults["explore_tab_webpage_url"] = """{"default_url":"$pages/explore","cookie_domain_url":"127.0.0.1"}"""
        defaults["chat_gpt_page_url"] = """{"default_url":"$pages/chat","cookie_domain_url":"127.0.0.1"}"""
        defaults["loyalty_site_url"] = """{"default_url":"$pages/club"}"""
        defaults["circles_of_joy_tier_progression_details_plasmic_page_url"] = """{"default_url":"$pages/club/tier"}"""
        defaults["circles_of_joy_infographic_plasmic_page_url"] = """{"default_url":"$pages/club/news"}"""
        defaults["circles_of_joy_tier_details_plasmic_page_url"] = """{"default_url":"$pages/club/earn"}"""
        defaults["faber_site_url"] = """{"default_url":"$pages/travel"}"""
        val task = rc.setDefaultsAsync(defaults)
        while (!task.isComplete) Thread.sleep(10)
        // The chat, Explore, phones and travel screens keep the session store in a static field, set when their class first
        // loads: once a process on Android. Tests start one app after another in one process, so each app gives them its own;
        // an ended app's store, read there, left the shared session-key cache empty, and the next app logged out.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for (screen in listOf(ChatGPTFragment::class.java, ExploreFragment::class.java, ShopPhoneFragment::class.java, FaberFragment::class.java)) {
            val field = Class.forName(screen.name, true, screen.classLoader).getDeclaredField("credentialsPreferences")
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), get<CredentialsPreferences>())
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { screens.add(activity) }
            override fun onActivityDestroyed(activity: Activity) { screens.remove(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    /** The app's screens that are not destroyed, in the order they were created. */
    val screens = ArrayList<Activity>()

    /**
     * The host ends the app's process, and with it the static session-key cache and the remote-config
     * methods that hold this app's preferences, and the click-stream dispatcher. Tests start one app after another in one process, so
     * the session this app stored ends with it here; a later app's log-in doesn't read it back.
     */
    override fun onTerminate() {
        ended = true
        CredentialsPreferences(this).clear()
        // A guest's clear() keeps the cache, which the process's end drops all the same.
        CredentialsPreferences.sessionKeyCache = null
        (FirebaseHelper::class.java.getDeclaredField("methodCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // So does the click-stream dispatcher with its thread; the next app's events go to its own.
        ClickStreamTracker.service?.handler?.looper?.quitSafely()
        ClickStreamTracker.service = null
        // So do the token renewal's flag and lock, which a renewal still under way when its app ended leaves set.
        TokenRefreshAuthenticator.refreshInProgress.set(false)
        TokenRefreshAuthenticator.tokenRefreshLock.open()
        super.onTerminate()
    }

    private var ended = false

    /** Work of an ended app that was still under way (a refused call's log-out) ended with its process, so it logs nothing out. */
    override fun logout() {
        if (!ended) super.logout()
    }

    companion object {
        /** Started once; the app's HTTPS client trusts its certificate through the default trust store. */
        val backend: TelcoBackend by lazy {
            TelcoBackend().start().also {
                val store = it.writeTrustStore(File.createTempFile("backend", ".p12").apply { deleteOnExit() }, "changeit")
                System.setProperty("javax.net.ssl.trustStore", store.path)
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            }
        }
    }
}
