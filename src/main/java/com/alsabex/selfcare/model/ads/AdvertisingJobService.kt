/*
 * Runs background work that keeps the server's copy of the device advertising ID and the CleverTap
 * profile current. enqueue hands an empty intent to JobIntentService under a fixed job id.
 * onHandleWork then reads the advertising ID and compares the stored user agent with the injected
 * one. It refreshes the CleverTap profile when the user agent changed or an hour has passed, and
 * sends the ID only when it differs from the value cached in AdvertisingPreferences. A user agent
 * change clears that cache, which forces a resend; the cache is rewritten only after the request
 * step.
 */
package com.alsabex.selfcare.model.ads

import android.content.Context
import android.content.Intent

import app.prefs.UserPreferences
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import session.AuthTokens

import app.prefs.CleverTapPreferences

import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

import androidx.core.app.JobIntentService

import io.reactivex.Observable

import logging.Logger2

class AdvertisingJobService: JobIntentService() {

    companion object {
        /**
         * JobIntentService needs the same job id for all work enqueued for one service class.
         */
        private const val JOB_ID = 69002
        fun enqueue(context: Context) {
            // The intent carries no extras, and onHandleWork does not read it.
            val work = Intent()
            JobIntentService.enqueueWork(
                context, AdvertisingJobService::class.java, JOB_ID,
                work
            )
        }
    }

    private val loginService by inject<UserLoginApi>()
    private val accountRepository by inject<AuthTokens>()
    private val preferences by inject<UserPreferences>()

    // Proxy over LoginFlags that reads its values from the feature flag data store
    private val loginFlags: LoginFlags = run {
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        // Proxy can only implement interfaces, and the annotation value feeds the data store, so
        // construction fails with IllegalArgumentException if either is missing.
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every call on loginFlags goes to FeatureFlagsInvocationHandler, which is given the data
        // store and the name LoginFlags.
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "LoginFlags"
            )
        ) as LoginFlags
    }
    /**
     * Koin resolves this string eagerly by its named qualifier when the service is constructed.
     */
    private val userAgent: String = get<String>(named("User-Agent"))

    // Handles the queued work
    override fun onHandleWork(intent: Intent) {
        val cleverTapPreferences = CleverTapPreferences(this)
        val advertisingPreferences = AdvertisingPreferences(this)

        // The lookup blocks and can throw; any failure leaves info null, which skips the server
        // update below.
        val info: AdvertisingIdClient.Info? = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        } catch (e: Exception) {
            null
        }
        val advertisingId: String? = info?.id

        // Check for user agent changes
        val existingUserAgent: String? = preferences.getString("user_agent")
        // A missing, empty or different stored user agent counts as a change, and the comparison
        // ignores case.
        if (existingUserAgent.isNullOrEmpty() || !existingUserAgent.equals(userAgent, true)) {
            // If the user agent changes, update to get new current user agent.
            preferences.putString("user_agent", userAgent, false)
            // If the user agent changes, then the advertising ID must also update.
            advertisingPreferences.putString("advertising_id_key", "", false)
            // On a user agent change, the profile is refreshed here only when fcm_token_registered
            // is absent.
            if (!cleverTapPreferences.contains("fcm_token_registered")) {
                ClevertapUtils.updateProfile(null)
            }
        }

        // Ensure CleverTap is updated every Hour
        val currentTime = System.currentTimeMillis()
        // With no stored time the default is currentTime, so the difference is 0 and the first run
        // counts as due.
        val lastClevertapUpdate =
            cleverTapPreferences.getLong(
                "clevertap_updated_time",
                currentTime
            )
        val difference = currentTime - lastClevertapUpdate
        // Example: a last update 90 minutes ago gives 5,400,000 ms, which exceeds 3,600,000, so it
        // is due; 30 minutes ago is not.
        val onHourUpdate = difference > TimeUnit.HOURS.toMillis(1) || difference == 0L
        if (onHourUpdate) {
            // putLong takes the value first and the key second.
            cleverTapPreferences.putLong(
                currentTime,
                "clevertap_updated_time"
            )
        }
        // updateProfile can run twice in one pass: once for a user agent change and once here.
        if (onHourUpdate) {
            ClevertapUtils.updateProfile(null)
        }

        // Update Advertising ID to Server only when cache does not match
        // or user agent has changed
        Logger2.log("Advertising ID onHandleWork")
        // A null ID never triggers a request, and an ID equal to the cached one is skipped.
        if (advertisingId != null && advertisingId != advertisingPreferences.getString(
                "advertising_id_key"
            )
        ) {
            Logger2.log("Advertising ID task started")
            try {
                val deviceMeta = DeviceMeta(
                    deviceId = null,
                    deviceToken = null,
                    advertisementId = advertisingId
                )
                // With v4 login on, the result of updateDevices is not subscribed;
                // Observable.just(Any()) emits one item, so blockingSubscribe returns at once.
                val request = if (loginFlags.loginV4Enabled()) {
                    loginService.updateDevices(deviceMeta)
                    Observable.just(Any())
                } else {
                    loginService.updateDevice(accountRepository.primaryId, deviceMeta)
                }
                // Blocks this worker thread until the request stream ends.
                request.blockingSubscribe()
                Logger2.log("Successfully updated Advertising ID as $advertisingId")
                // Caching only after the request step means an exception before it leaves the old
                // value, so the next run tries again.
                advertisingPreferences.putString("advertising_id_key", advertisingId, false)
            } catch (e: Exception) {
                // Failures are only logged; nothing here reschedules the work.
                Logger2.log("Failed to update Advertising ID")
            }
        }
    }
}
