/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.alsabex.selfcare.noncircles.ui.container

object PlaceholderCallbackDefault : Function0<Unit> {
    override operator fun invoke() {
        // EMPTY
    }
}
