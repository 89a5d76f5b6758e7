/*
 * Base view model for a screen that loads one value of type T and exposes its loading, refresh,
 * error and banner state as LiveData. refresh sets a refreshing flag and calls onRefreshData; the
 * refreshing flags are only reset again by setData on success or by onError on failure. onError
 * checks whether getData already holds a value to choose between an empty-screen error and a
 * banner over the existing data.
 */
package com.alsabex.selfcare.ui.fragment.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import io.reactivex.subjects.PublishSubject
import java.net.UnknownHostException
import logging.Logger
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel<T> : ViewModel() {

    /**
     * Each state holds the string resource shown in the banner, and updateBanner picks one from a
     * numeric code.
     */
    enum class BannerState(private val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet);

        @StringRes
        fun getResId() = resId
    }

    val initialLoading = MutableLiveData(true)
    val refreshing = MutableLiveData(false)
    val swipeRefreshing = MutableLiveData(false)

    val emptyError = MutableLiveData(false)
    val hasError = MutableLiveData(false)
    val loaded = MutableLiveData(false) // Only use loaded to indicate success
    val pendingRefresh = MutableLiveData(true)

    val disposables = CompositeDisposable()
    /**
     * Every throwable passed to onError is also emitted here; the subject is completed in
     * onCleared.
     */
    val errors = PublishSubject.create<Throwable>()

    val exception = MutableLiveData<GeneralServiceException>()
    val bannerText = MutableLiveData<Int>().apply {
        value = R.string.data_loading_error_no_internet_message_banner_no_internet
    }

    abstract fun onRefreshData()
    abstract fun getData(): MutableLiveData<T>

    open fun onError(throwable: Throwable) {
        Logger.logThrowable(throwable)
        errors.onNext(throwable)

        refreshing.value = false
        swipeRefreshing.value = false

        val data = getData().value

        // With no data yet the screen shows the empty error, and the banner text changes only for
        // UnknownHostException, so any other error keeps the previous text.
        if (data == null) {
            emptyError.value = true
            if (throwable is UnknownHostException) updateBanner(-2)
            hasError.value = true
        } else {
            // Existing data stays visible under a banner: UnknownHostException passes -2, which
            // falls through to NOT_REFRESH, and any other error passes NO_INTERNET, which maps to
            // TRY_LATER.
            if (throwable is UnknownHostException)
                updateBanner(-2)
            else updateBanner(
                NO_INTERNET
            )
            hasError.value = true
        }
    }

    private fun updateBanner(code: Int) {
        // For example, 500 gives REFRESH, 400 to 499 and -1 give TRY_LATER, and any other code,
        // such as -2 or 200, gives NOT_REFRESH.
        val text = when (code) {
            SERVER -> BannerState.REFRESH
            in CLIENT until SERVER -> BannerState.TRY_LATER
            NO_INTERNET -> BannerState.TRY_LATER
            else -> BannerState.NOT_REFRESH
        }

        bannerText.value = text.getResId()
    }

    fun refresh(isSwipe: Boolean) {
        if (swipeRefreshing.value == true || refreshing.value == true) return //Already refreshing

        markRefreshing(isSwipe)
        onRefreshData()
    }

    /**
     * Both error flags are cleared so error views are hidden while the load runs.
     */
    fun markRefreshing(isSwipe: Boolean) {
        if (isSwipe) swipeRefreshing.value = true else refreshing.value = true
        hasError.value = false
        emptyError.value = false
    }

    fun setData(data: T) {
        refreshing.value = false
        swipeRefreshing.value = false

        getData().value = data
        loaded.value = true
        hasError.value = false
        emptyError.value = false
    }

    override fun onCleared() {
        disposables.dispose()
        errors.onComplete()
    }

    companion object {
        private const val SERVER = 500
        private const val CLIENT = 400
        private const val NO_INTERNET = -1
    }
}
