package com.alsabex.selfcare.ui.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Delete pressed in an empty passcode field moves focus back to the field before it, where the
 * next delete clears a digit. Every other key goes on to the field itself.
 */
public final class PasscodeKeyListener implements View.OnKeyListener {
    public final PasscodeInputView.InputTextWatcher watcher;
    public final EditText editText;

    public PasscodeKeyListener(PasscodeInputView.InputTextWatcher watcher, EditText editText) {
        this.watcher = watcher;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && TextUtils.isEmpty(editText.getText())) {
            PasscodeInputView.moveFocus(watcher.getOuter(), watcher.index, watcher.index - 1);
            return true;
        }
        return false;
    }
}
