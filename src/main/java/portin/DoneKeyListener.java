/*
 * Hides the soft keyboard when the editor reports the done action. It returns false in every case,
 * so the event is still passed on.
 */
package portin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alsabex.selfcare.util.ViewUtils;

public final class DoneKeyListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the "done" IME action
        if (actionId != 6) {
            return false;
        }
        ViewUtils.hideKeyboard(v);
        return false;
    }
}
