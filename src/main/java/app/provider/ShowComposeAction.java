/*
 * Task pairing an InternalOperationResult with an e0_2 value. Run casts its argument to
 * ScreenListener and passes both to onDialogShown.
 */
package app.provider;

import androidx.compose.foundation.e0_2;
import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowComposeAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final e0_2 composeValue;

    public ShowComposeAction(InternalOperationResult internalOperationResult, e0_2 composeValue) {
        this.operation = internalOperationResult;
        this.composeValue = composeValue;
    }

    /**
     * A non-ScreenListener argument fails the cast with ClassCastException before the callback
     * runs.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onDialogShown(this.operation, this.composeValue);
    }
}
