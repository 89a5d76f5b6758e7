/*
 * Builds the dashboard request from a bundled JSON asset, switches to a second asset version based
 * on feature flags and remote config, strips sections by account type, and sends the request
 * through DashboardApi. Every outcome goes to the caller's DashboardDoneCallback. Read, parse and
 * stream errors go to onError, a parsed body with a non-negative errorCode goes to onSuccess, and
 * other replies go to onResponse.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import api2.DashboardApi
import com.alsabex.fbrc.ChangePlanRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.UnlimitedXpRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.alsabex.selfcare.dashboard.telco.repo.DashboardDoneCallback
import logging.Logger2
import app.prefs.CredentialsPreferences

/**
 *     1.Dashboard request filtered in [getDashboardData]
 */
@Instrumented
class DashboardGraphSidekick(
    @JvmField val responseParser: DashboardApi,
    @JvmField val prefs: CredentialsPreferences
) {

    /**
     * Both are created on first use in getDashboardData and then reused by later calls.
     */
    @JvmField val unlimitedXpRc = lazy { FirebaseHelper.create(UnlimitedXpRC::class.java) }
    @JvmField val changePlanRc = lazy { FirebaseHelper.create(ChangePlanRC::class.java) }

    fun getDashboardData(
        dashboardDoneCallback: DashboardDoneCallback,
        compositeDisposable: io.reactivex.disposables.CompositeDisposable
    ) {
        var data: String
        var version: Int
        // If the base request or the app version cannot be read, onError is called once and the
        // method returns before any network work.
        try {
            data = readAsset("dashboardmap/dashboard_request")
            version = prefs.appVersion
        } catch (e: Exception) {
            dashboardDoneCallback.onError(e)
            e.printStackTrace()
            Logger2.logError(e.toString())
            return
        }

        try {
            // Without a payload the minimum is -1, which the check below treats as no minimum.
            var minSupportedVersion: Int = changePlanRc.value.getChangePlanPayLoad()?.minSupportedVersion ?: -1

            if (FeatureFlags.getInstance().circles2020Enabled() && unlimitedXpRc.value.isUnlimitedXpEnabled) {
                data = readAsset("dashboardmap/dashboard_request_v2")
            }

            // Example: version 50 with a minimum of 60 fails, so the request changes here only if
            // the circles2020 branch above already switched it; with a minimum of -1, any version
            // passes.
            if (FeatureFlags.getInstance().changePlan() && changePlanRc.value.isChangePlanEnabled()
                && (version >= minSupportedVersion || minSupportedVersion < 0)
            ) {
                data = readAsset("dashboardmap/dashboard_request_v2")
            }

            val mainObject = JsonParser.parseString(data).asJsonObject

            // These top-level keys are removed for such accounts; removing a key that is not
            // present does nothing.
            if (prefs.isLarpuAccount) {
                mainObject.remove("loyalty")
                mainObject.remove("customize_plan")
            }

            // active_bonus_data is kept only for data-only accounts.
            if (prefs.isDataOnlyAccount.not()) {
                mainObject.remove("active_bonus_data")
            }

            // Adding the subscription to the caller's CompositeDisposable lets the caller cancel
            // the request by disposing it.
            compositeDisposable.add(
                ObservableUtils.subscribeSingleNoRetry403Default(
                    responseParser.fetchDashboard(mainObject),
                    { response ->
                        if (response.isSuccessful) {
                            val body = response.body()
                            // The body stream is read once as a string; when body() is null, no
                            // callback runs.
                            body?.string()?.let {
                                val responseBodyString = JsonParser.parseString(it).asJsonObject
                                val dashboardResponse = GsonInstrumentation.fromJson(GsonBuilder().create(), responseBodyString, DashboardResponse::class.java)
                                // An errorCode of 0 or more counts as success; -1 or lower, or a
                                // body that Gson maps to null, goes to onResponse with the raw
                                // response.
                                if (dashboardResponse != null && dashboardResponse.errorCode > -1)
                                    dashboardDoneCallback.onSuccess(dashboardResponse)
                                else
                                    dashboardDoneCallback.onResponse(response)
                            }
                        } else {
                            dashboardDoneCallback.onResponse(response)
                        }
                    },
                    {
                        dashboardDoneCallback.onError(it)
                        it.printStackTrace()
                        Logger2.logError(it.toString())
                    }
                ))
        } catch (e: Exception) {
            dashboardDoneCallback.onError(e)
            e.printStackTrace()
            Logger2.logError(e.toString())
        }

    }

    companion object {
        @JvmStatic
        fun readAsset(path: String): String {
            return AmApplication.instance.assets.open(path).bufferedReader().use { it.readText() }
        }
    }
}
