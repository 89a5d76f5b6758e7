package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Action

class TelcoCleanupAction(val repository: TelcoRepositoryV4) : Action {

    override fun run() {
        // Each run sends the dismiss notice to the repository's analytics listeners; this task
        // keeps no state of its own.
        this.repository.analyticsCallbacks.onDismiss()
    }
}
