package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel

import functions.Action

/**
 * Runs a callback, or hides the loading view of an [EntertainerViewModel], depending on [kind].
 */
class CallbackRunnable(val kind: Int, val target: Any) : Action {

    override fun run() {
        when (kind) {
            // Kind 0 needs a no-argument function; every other kind needs an EntertainerViewModel.
            0 -> (target as Function0<Unit>).invoke()
            else -> (target as EntertainerViewModel).progressVisibility.postValue(8)
        }
    }
}
