/*
 * Runnable that shows the soft keyboard for the EditText it holds; PasscodeInputView.clearInput
 * posts it one second after resetting the fields.
 */
package com.alsabex.selfcare.ui.widget;

import android.widget.EditText;

import com.alsabex.selfcare.util.ViewUtils;

public final class ClearFocusTask implements Runnable {
    public final EditText editText;

    public ClearFocusTask(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        ViewUtils.showKeyboard(this.editText);
    }
}
