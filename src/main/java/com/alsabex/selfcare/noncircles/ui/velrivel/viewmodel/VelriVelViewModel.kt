/*
 * Loads the widget list for one screen and publishes it through three LiveData fields.
 * fetchScreenData picks a data source from the bundle's screen id and subscribes to its data. It
 * then moves isLoading, hasError and items through a loading state and then a success or failure
 * state. Every subscription goes into one CompositeDisposable, which onCleared disposes when the
 * ViewModel is cleared.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel

import android.os.Bundle
import androidx.appcompat.widget.GamesDataSource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.DataSourceHolder
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSource
import com.alsabex.selfcare.util.ObservableUtils
import logging.Logger
import io.reactivex.disposables.CompositeDisposable
import widget.WidgetData

class VelriVelViewModel(val dataSource: DataSourceHolder) : ViewModel() {

    val disposables = CompositeDisposable()

    val isLoading = MutableLiveData<Boolean>()

    val hasError = MutableLiveData<Boolean>()

    val items = MutableLiveData<List<WidgetData<*>>>()

    fun fetchScreenData(bundle: Bundle) {
        // A bundle without "screen_id" fails here, before any LiveData value changes.
        val screenId = bundle.getString("screen_id") ?: throw NullPointerException("screen id missing")
        isLoading.value = true
        hasError.value = false

        val dataSource = getDataSource(screenId)

        val disposable = ObservableUtils.subscribeWithRetry(
            dataSource.getData(),
            { it ->
                isLoading.value = false
                hasError.value = false
                items.value = it
            },
            {
                Logger.d(it)
                // On failure, items becomes an empty list instead of keeping its earlier content.
                items.value = ArrayList()
                isLoading.value = false
                hasError.value = true
            },
            1L)

        disposables.add(disposable)
    }

    private fun getDataSource(screenId: String): VelriVelDataSource {
        // Only two ids are known. "ncl_games" builds a new source on each call, "discover_today"
        // reuses the holder's source, and any other id throws.
        return when (screenId) {
            "ncl_games" -> GamesDataSource()
            "discover_today" -> dataSource.dataSource
            else -> throw RuntimeException("No data source for screenID: $screenId")
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
