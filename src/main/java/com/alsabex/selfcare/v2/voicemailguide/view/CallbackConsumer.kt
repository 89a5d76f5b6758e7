package com.alsabex.selfcare.v2.voicemailguide.view

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs whether the campaign in [payload] was already shown; [kind] 2 is the impression check. */
class CallbackConsumer(@JvmField val kind: Int, @JvmField val payload: Any?) : Consumer<Boolean> {
    override fun accept(alreadyShown: Boolean) {
        if (alreadyShown) {
            Timber.d("Campaign already shown, skipped: %s", payload)
        }
    }
}
