package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the loading flag and selected index across configuration changes.
 */
class QuiltUiState : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val selectedIndex = MutableLiveData<Int>()

    /** Marks the page load as over, so observers of [loading] stop showing progress. */
    fun setCompleted() {
        loading.postValue(false)
    }
}
