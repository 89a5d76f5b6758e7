package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the loading flag and selected index across configuration changes.
 */
class QuiltUiState : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val selectedIndex = MutableLiveData<Int>()
}
