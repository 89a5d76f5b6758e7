/*
 * Holds the dashboard screen's LiveData and starts the RxJava work that fills it. The dashboard
 * result comes straight from the repository, while the promotion banner and its image load only
 * when asked. Both load methods add their subscriptions to one CompositeDisposable, which is also
 * handed to the repository's dashboard call. onCleared disposes it.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import session.UserSession
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URL
import io.reactivex.disposables.CompositeDisposable

class DashBoardViewModel(
    val repository: DashboardRepository,
    val tracker: UserSession?,
    val loginService: UserLoginApi?,
    val loginFlags: LoginFlags?,
) : ViewModel() {

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Taken from the repository once, at construction. This view model never writes to it itself.
     */
    val dashboardResult: MutableLiveData<Result<DashboardResponse>> = repository.fetchDashboard()
    val promotionBanner = MutableLiveData<PromotionBanner>()
    val bannerImage = MutableLiveData<Bitmap>()

    fun loadPromotionBanner() {
        // postValue lets the repository's Single emit on any thread. A success value that isn't a
        // Result, or a Result whose data has another type, throws ClassCastException.
        compositeDisposable.add(repository.getPromotionBanner()
            .doOnSuccess { promotion ->
                promotionBanner.postValue((promotion as Result<*>).data as PromotionBanner?)
            }
            .subscribe())
    }

    /**
     * Downloads the image at [url] on the io scheduler and posts it to bannerImage. A missing URL
     * or a failed download leaves bannerImage as it was.
     */
    fun loadBannerImage(url: String?) {
        if (url.isNullOrEmpty()) return
        // Added to the composite so onCleared cancels a download still in flight. use closes the
        // stream even when decoding throws.
        compositeDisposable.add(
            Single.fromCallable { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
                .subscribeOn(Schedulers.io())
                .subscribe({ bannerImage.postValue(it) }, { timber.log.Timber.e(it) })
        )
    }

    fun subscribeDashboard() {
        repository.sidekick.getDashboardData(repository.callback, compositeDisposable)
    }

    override fun onCleared() {
        // Once disposed, the composite disposes anything added later straight away, so load calls
        // after this start nothing lasting.
        compositeDisposable.dispose()
        super.onCleared()
    }

    class Factory constructor(
        val repository: DashboardRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * These three are never assigned, so every view model this factory creates gets null for
         * tracker, loginService and loginFlags.
         */
        val tracker: UserSession? = null
        val loginService: UserLoginApi? = null
        val loginFlags: LoginFlags? = null

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored: a DashBoardViewModel is returned whatever class is asked for.
            return DashBoardViewModel(
                repository,
                tracker,
                loginService,
                loginFlags
            ) as T
        }
    }
}
