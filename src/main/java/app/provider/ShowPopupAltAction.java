/*
 * Task pairing an InternalOperationResult with a PopupModel. Run casts its argument to
 * ScreenListener and passes both to onPopupLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.api.model.account.PopupModel;
import component.BaseRegistry;

public final class ShowPopupAltAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final PopupModel popup;

    public ShowPopupAltAction(InternalOperationResult internalOperationResult, PopupModel popupModel) {
        this.operation = internalOperationResult;
        this.popup = popupModel;
    }

    /**
     * ShowPopupAction holds the same pair but reaches onPromoPopupLoaded instead.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onPopupLoaded(this.operation, this.popup);
    }
}
