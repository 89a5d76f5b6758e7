/*
 * Feeds one LiveData of dashboard Results from both the cache thread and the network callback, and
 * builds the promotion-banner Rx chain. fetchDashboard starts a cache-loading thread that reports
 * through callback. callback posts success, failure or error Results, and on a fresh success it
 * starts a thread that saves the dashboard. The fetched counters drop a cached answer that arrives
 * after a newer fetched one. reloadingAfterError stops errors from chaining cache reloads.
 */
package com.alsabex.selfcare.dashboard.telco.repo

import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import mainthread.MainSchedulers
import api2.DashboardApi
import app.dashboard.cache.CacheChecker
import app.dashboard.cache.LoadCachedDashboardThread
import app.dashboard.cache.SaveDashboardThread
import com.alsabex.selfcare.core.repository.RxConsumerFunctionAdapter
import com.alsabex.selfcare.dashboard.telco.repo.network.DashboardGraphSidekick
import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.dashboard.telco.repo.DashboardDoneCallback
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import java.io.FileNotFoundException
import logging.Logger2
import okhttp3.ResponseBody
import app.prefs.CredentialsPreferences
import reactive.Call2
import retrofit2.Response
import schedulers.IoSchedulers

class DashboardRepository(
    @JvmField val dashboardService: PromotionBannerApi,
    dashboardApi: DashboardApi,
    credentialsPreferences: CredentialsPreferences
) {
    @JvmField val cacheRepo = CacheChecker()
    @JvmField val sidekick = DashboardGraphSidekick(dashboardApi, credentialsPreferences)
    /**
     * Every path writes here with postValue, so loader, saver and network threads may all post;
     * fetchDashboard returns this same instance.
     */
    @JvmField val dashboardResult = MutableLiveData<Result<DashboardResponse>>()
    /** Fetched dashboards posted so far, and how many were posted when the last cache load began. */
    @Volatile private var fetched = 0
    @Volatile private var fetchedBeforeCache = 0
    /** Set while a cache reload started by an error is pending; cleared by the next success. */
    @Volatile private var reloadingAfterError = false
    @JvmField val callback: DashboardDoneCallback = object : DashboardDoneCallback {
        override fun onResponse(response: Response<ResponseBody>) {
            // When a cache exists, a reload starts before the failure Result is posted, so the
            // cached dashboard can follow the failure.
            if (cacheRepo.hasCache) {
                fetchDashboard().getValue()
                Logger2.log("DataFlow: onFailure  - cacheRepo.hasCachedData() - true")
            }
            dashboardResult.postValue(
                Result<DashboardResponse>(
                    null,
                    response,
                    null
                )
            )
            Logger2.log("DataFlow: onFailure - Result(null, response, null)")
        }

        override fun onSuccess(response: DashboardResponse) {
            // The cache stands in until a fetch answers: read on its own thread, it must not replace a newer fetched dashboard.
            reloadingAfterError = false
            // Example: fetched is 2 when a cache load begins, so fetchedBeforeCache is 2; a
            // network dashboard posted first makes fetched 3, and the cached answer, seeing 3
            // against 2, is skipped.
            if (response.isCached && fetched != fetchedBeforeCache) return
            if (!response.isCached) fetched++
            dashboardResult.postValue(
                Result<DashboardResponse>(
                    response,
                    null,
                    null
                )
            )
            if (!response.isCached) {
                // Uses the same lock as fetchDashboard, so a save start and a counter snapshot
                // with loader start never interleave.
                synchronized(cacheRepo, {
                    val obj = SaveDashboardThread(response)
                    obj.start()
                })
                Logger2.log("DataFlow: onSuccess - saveDashboardData")
            }
        }

        override fun onError(e: Throwable) {
            // A missing cache file is only logged; no Result is posted and no reload starts.
            if (e is FileNotFoundException) {
                Logger2.tag("DashboardRepository").log("Cache file not found")
            } else {
                // Only one reload is allowed per run of errors: a second error before any success
                // posts its Result without reloading again.
                if (cacheRepo.hasCache && e !is ClassCastException && !reloadingAfterError) {
                    reloadingAfterError = true
                    Logger2.log("DataFlow: onError - " + cacheRepo.hasCache)
                    fetchDashboard().getValue()
                }
                dashboardResult.postValue(
                    Result<DashboardResponse>(
                        null,
                        null,
                        e
                    )
                )
            }
        }
    }

    fun fetchDashboard(): MutableLiveData<Result<DashboardResponse>> {
        synchronized(cacheRepo, {
            // The snapshot is taken before the loader starts, so any fetched dashboard posted
            // after this point makes the cached answer be dropped.
            fetchedBeforeCache = fetched
            val obj = LoadCachedDashboardThread(cacheRepo, callback)
            obj.start()
        })
        return dashboardResult
    }

    fun getPromotionBanner(): SingleMap<*, *> {
        val banner: Call2<PromotionBanner> = dashboardService.fetchAddonPurchaseBanner()
        val subscribed = banner.subscribeOn(IoSchedulers.io())
        // Subscribes on the IO scheduler and delivers on the main thread; that Single is then
        // passed with 0L to u2_2.retryUnlessForbidden.
        val observed = u2_2.retryUnlessForbidden(0L, SingleObserveOn(subscribed, MainSchedulers.mainThread()))
        // Each emitted banner is cast and wrapped as a data-only Result, whose status is SUCCESS
        // when the banner is non-null.
        return SingleMap(
            observed,
            RxConsumerFunctionAdapter({ promotionBanner: Any? -> Result(promotionBanner as PromotionBanner, null, null) }, 1)
        )
    }
}
