/*
 * Adapts one Rx Consumer to several callers, with the branch number fixed at construction deciding
 * how target is used for each emitted item. Branches 0 to 12 all treat target as a one-argument
 * function and pass it the item unchanged. Any other branch ignores the item and tells a settings
 * view model that its view is closed.
 */
package com.alsabex.selfcare.discover.movies

import io.reactivex.functions.Consumer
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

/**
 * target's real type must match branch, because the cast happens only when an item arrives, not
 * here.
 */
class DispatchingConsumer(
    val branch: Int,
    val target: Any,
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        // The generic arguments of the Function1 cast are erased, so only "is a function" is
        // checked; a target that is not a function throws ClassCastException on the first item.
        when (branch) {
            0 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            1 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            2 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            3 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            4 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            5 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            6 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            7 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            8 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            9 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            10 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            11 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            12 -> {
                val callback = target as Function1<Any?, Unit>
                callback(it)
            }

            else -> {
                // Any branch outside 0 to 12, negatives included, lands here and needs a
                // SettingsViewModel target; the emitted value is discarded and Closed is pushed
                // onto uiSubject instead.
                val settingsViewModel = target as SettingsViewModel
                settingsViewModel.uiSubject.onNext(SettingsViewModel.ViewState.Closed)
            }
        }
    }
}
