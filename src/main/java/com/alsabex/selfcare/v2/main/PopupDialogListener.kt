package com.alsabex.selfcare.v2.main

import android.os.Bundle
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment

/**
 * Fills a dashboard dialog from a "popup" action: texts and image, the main button as the positive
 * action and the text button as the negative one. [bundle] travels with the dialog's actions.
 */
class PopupDialogListener(
    private val bundle: Bundle?,
    private val controller: ActionTypeControllerDelegate.DefaultActionController,
    private val popup: Action.Popup
) : (ActionDialogFragment.Builder.DialogArgs) -> Unit {

    override fun invoke(args: ActionDialogFragment.Builder.DialogArgs) {
        args.title = bundle?.getString("gacha_title") ?: popup.title
        args.message = bundle?.getString("gacha_description") ?: popup.description ?: popup.subtitle
        args.imageUrl = popup.imageUrl
        args.positiveText = popup.button?.title
        args.positiveAction = popup.button?.action
        args.negativeText = popup.textButton?.title
        args.negativeAction = popup.textButton?.action
        args.extras = bundle
    }
}
