/*
 * Turns an OptInPayload popup into a function that fills MessageDialog builder options, copying
 * the title and message and any button labels.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import app.dialog.MessageDialog
import com.alsabex.fbrc.data.OptInPayload

class PopupOptionsConfigurer(private val popup: OptInPayload.Popup) :
        (MessageDialog.Builder.Options) -> Unit {

    override fun invoke(options: MessageDialog.Builder.Options) {
        options.title = popup.title
        options.message = popup.message
        // A missing button block leaves both button labels null.
        options.negativeButton = popup.button?.cancel
        options.positiveButton = popup.button?.confirm
    }
}
