package com.alsabex.selfcare.ui.activity

import android.graphics.Bitmap
import callback.ServiceCallback

/**
 * Callback from the HiAI service: [onSuccess] emits the bitmap and completes,
 * [onFailure] reports the service disconnect as an error.
 */
class HiAiBitmapCallback(
    private val emitter: io.reactivex.ObservableEmitter<Bitmap>,
    private val bitmap: Bitmap
) :
    ServiceCallback {
    override fun onSuccess() {
        // onNext must come before onComplete, since items emitted after completion are not
        // delivered.
        emitter.onNext(bitmap)
        emitter.onComplete()
    }

    override fun onFailure() {
        emitter.onError(Throwable("HiAI service Disconnect"))
    }
}
