package com.alsabex.selfcare.ui.activity

import android.graphics.Bitmap

/**
 * Callback from the HiAI service: [b] emits the bitmap and completes,
 * [a] reports the service disconnect as an error.
 */
class HiAiBitmapCallback(
    private val emitter: io.reactivex.ObservableEmitter<Bitmap>,
    private val bitmap: Bitmap
) :
    pu.a_2 {
    override fun b() {
        // onNext must come before onComplete, since items emitted after completion are not
        // delivered.
        emitter.onNext(bitmap)
        emitter.onComplete()
    }

    override fun a() {
        emitter.onError(Throwable("HiAI service Disconnect"))
    }
}
