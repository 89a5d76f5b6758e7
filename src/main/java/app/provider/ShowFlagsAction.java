/*
 * Task holding an InternalOperationResult, a string and two booleans. Run casts its argument to
 * ScreenListener and forwards the held values to onStatusFlagsChanged.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowFlagsAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final String text;

    public final boolean firstFlag;

    public final boolean secondFlag;

    /**
     * Arguments are stored in constructor order with no checks.
     */
    public ShowFlagsAction(InternalOperationResult internalOperationResult, String str, boolean z, boolean z2) {
        this.operation = internalOperationResult;
        this.text = str;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onStatusFlagsChanged(this.operation, this.text, this.firstFlag, this.secondFlag, this.firstFlag);
    }
}
