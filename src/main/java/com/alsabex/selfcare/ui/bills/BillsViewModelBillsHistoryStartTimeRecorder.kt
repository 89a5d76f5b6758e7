/*
 * Subscribe callback that writes the current instant into the Ref it was given. The code that
 * created the callback shares that Ref and reads the start time from it.
 */
package com.alsabex.selfcare.ui.bills

import io.reactivex.disposables.Disposable
import java.time.Instant
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

private class BillsViewModelBillsHistoryStartTimeRecorder(private val startTime: Ref.ObjectRef<Instant>) :
    Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        startTime.element = Instant.now()
    }
}
