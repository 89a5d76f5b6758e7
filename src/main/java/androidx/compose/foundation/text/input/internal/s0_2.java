/*
 * Supplies a cancellation listener for a CancellationSignal; the class holds no state.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

public final class s0_2 implements CancellationSignal.OnCancelListener {
    // Always fails with a NullPointerException.
    @Override
    public final void onCancel() {
        throw null;
    }
}
