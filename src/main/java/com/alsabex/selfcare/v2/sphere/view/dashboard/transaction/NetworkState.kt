/*
 * A load state made of a status and an optional message, with shared instances only for success
 * and running.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

class NetworkState(val status: Status, val message: String?) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        val SUCCESS = NetworkState(Status.SUCCESS, "Success")
        val RUNNING = NetworkState(Status.RUNNING, "Running")
    }
}
