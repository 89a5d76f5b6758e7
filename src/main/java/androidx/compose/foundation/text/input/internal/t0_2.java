/*
 * When a cancellation signal fires, this listener passes b0_2.b to f and then to g on the
 * selection manager's current LegacyTextFieldState.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

public final class t0_2 implements CancellationSignal.OnCancelListener {
    /**
     * Set once at construction; it may be null, and then onCancel does nothing.
     */
    public final TextFieldSelectionManager a;

    public t0_2(TextFieldSelectionManager selectionManager) {
        this.a = selectionManager;
    }

    @Override
    public final void onCancel() {
        TextFieldSelectionManager manager = this.a;
        // A null manager or a null state skips the matching call without error.
        if (manager != null) {
            LegacyTextFieldState state = manager.d;
            if (state != null) {
                state.f(androidx.compose.ui.text.b0_2.b);
            }

            state = manager.d;
            if (state != null) {
                state.g(androidx.compose.ui.text.b0_2.b);
            }
        }

    }
}
