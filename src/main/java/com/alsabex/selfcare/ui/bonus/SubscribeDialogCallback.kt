/*
 * Positive-button action for the premium success dialog: perform reloads the fragment through
 * onReload and returns false, and isOptionChecked always returns false.
 */
package com.alsabex.selfcare.ui.bonus

import app.action.PaymentAction
import com.alsabex.selfcare.ui.dialog.common.BaseDialog

class SubscribeDialogCallback(private val fragment: CirclesFirstFragment) : PaymentAction {

    override fun perform(disposable: io.reactivex.disposables.CompositeDisposable, dialog: BaseDialog): Boolean {
        fragment.onReload()
        return false
    }

    override fun isOptionChecked(): Boolean = false
}
