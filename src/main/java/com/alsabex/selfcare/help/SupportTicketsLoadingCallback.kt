/*
 * Shows the loading indicator when the support-ticket request is subscribed; the Disposable it
 * receives is ignored.
 */
package com.alsabex.selfcare.help

import android.view.View
import io.reactivex.disposables.Disposable

class SupportTicketsLoadingCallback(private val viewModel: HelpViewModel) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.loadingVisibility.postValue(View.VISIBLE)
    }
}
