package com.alsabex.selfcare.discover.viewmodel

import io.reactivex.functions.Action
import timber.log.Timber

/** Logs that the fetched campaigns were written to storage. */
class CompletionAction : Action {
    override fun run() {
        Timber.d("Wrote fetched campaigns to storage")
    }
}
