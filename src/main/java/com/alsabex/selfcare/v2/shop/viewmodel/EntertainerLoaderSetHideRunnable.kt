/*
 * RxJava Action that hides the entertainer progress indicator by setting the value directly, so it
 * must run on the main thread.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import io.reactivex.functions.Action

class EntertainerLoaderSetHideRunnable(private val viewModel: EntertainerViewModel) : Action {
    override fun run() {
        viewModel.progressVisibility.value = View.GONE
    }
}
