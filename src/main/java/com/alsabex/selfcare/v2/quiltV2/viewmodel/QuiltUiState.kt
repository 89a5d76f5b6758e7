package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the loading flag and selected index across configuration changes.
 */
class QuiltUiState : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val selectedIndex = MutableLiveData<Int>()

    /** Whether the pager shows its offline banner; a page sets it as its load fails or succeeds. */
    val quiltConfigs = MutableLiveData<Boolean>()

    /** The position of the page whose load just ended, so the pager can stop its spinner. */
    val screenState: LiveData<Int>
        get() = selectedIndex

    /** Marks the page load as over, so observers of [loading] stop showing progress. */
    fun setCompleted() {
        loading.postValue(false)
    }
}
