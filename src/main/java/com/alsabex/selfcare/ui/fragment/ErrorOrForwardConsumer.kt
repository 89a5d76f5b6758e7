package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ErrorDialogs
import reactive.ValueConsumer

class ErrorOrForwardConsumer(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : ValueConsumer<Any?> {
    // type 0 shows a network error dialog on the fragment, any other type forwards the value to the wrapped function
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                // Type 0 requires target to be a BonusFragment, or the cast throws
                // ClassCastException.
                val fragment = target as BonusFragment
                val dialog = ErrorDialogs.createSimpleDialogFromResources(
                    fragment.context,
                    R.string.dialog_error_title_network,
                    R.string.dialog_error_message_unknown
                )
                dialog.show()
            }
            else -> {
                // Any non-zero type requires target to be a one-argument function, and its return
                // value is discarded.
                @Suppress("UNCHECKED_CAST")
                val acceptor = target as (Any?) -> Any?
                acceptor.invoke(t)
            }
        }
    }
}
