/*
 * RxJava Action that hides the entertainer progress indicator by posting View.GONE, so it may run
 * off the main thread.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import io.reactivex.functions.Action

class EntertainerLoaderHideRunnable(private val viewModel: EntertainerViewModel) : Action {
    override fun run() {
        viewModel.progressVisibility.postValue(View.GONE)
    }
}
