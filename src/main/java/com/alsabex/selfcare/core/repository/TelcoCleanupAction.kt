package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Action as Task

class TelcoCleanupAction(val repository: TelcoRepositoryV4) : Task {

    override fun run() {
        // Each run resets the repository's shared state; this task keeps no state of its own.
        this.repository.state.reset()
    }
}
