package com.alsabex.selfcare.v2.main

import android.os.Bundle
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment

/**
 * Fills a dashboard dialog from a "displayPopup" action: its title, image, description and single
 * button. [bundle] travels with the button's action.
 */
class DisplayPopupDialogListener(
    private val displayPopup: Action.DisplayPopup,
    private val controller: ActionTypeControllerDelegate.DefaultActionController,
    private val bundle: Bundle?
) : (ActionDialogFragment.Builder.DialogArgs) -> Unit {

    override fun invoke(args: ActionDialogFragment.Builder.DialogArgs) {
        val popup = displayPopup.data?.popupV2
        args.title = popup?.title
        args.message = popup?.description
        args.imageUrl = popup?.imageUrl
        args.positiveText = popup?.button?.title
        args.positiveAction = popup?.button?.action
        args.extras = bundle
    }
}
