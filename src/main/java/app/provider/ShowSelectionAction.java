/*
 * Task pairing an InternalOperationResult with a ProfileRequest. Run casts its argument to
 * ScreenListener and passes both to onOperationResult.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.referral2.ProfileRequest;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowSelectionAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final ProfileRequest request;

    public ShowSelectionAction(InternalOperationResult internalOperationResult, ProfileRequest profileRequest) {
        this.operation = internalOperationResult;
        this.request = profileRequest;
    }

    /**
     * The callback reached is onOperationResult, not a selection callback, whatever the class name
     * implies.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onOperationResult(this.operation, this.request);
    }
}
