/*
 * Task pairing an InternalOperationResult with a PopupRequest. Run casts its argument to
 * ScreenListener and passes both to onStatusChanged.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.referral2.PopupRequest;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowLoadedAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final PopupRequest request;

    public ShowLoadedAction(InternalOperationResult internalOperationResult, PopupRequest popupRequest) {
        this.operation = internalOperationResult;
        this.request = popupRequest;
    }

    /**
     * The callback reached is onStatusChanged; the PopupRequest is passed as the second argument,
     * unchanged.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onStatusChanged(this.operation, this.request);
    }
}
