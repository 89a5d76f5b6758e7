/*
 * Task pairing an InternalOperationResult with a PopupModel. Run casts its argument to
 * ScreenListener and passes both to onPromoPopupLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import com.alsabex.api.model.account.PopupModel;
import component.BaseRegistry;

public final class ShowPopupAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final PopupModel popup;

    public ShowPopupAction(InternalOperationResult internalOperationResult, PopupModel popupModel) {
        this.operation = internalOperationResult;
        this.popup = popupModel;
    }

    /**
     * ShowPopupAltAction holds the same pair but reaches onPopupLoaded instead.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onPromoPopupLoaded(this.operation, this.popup);
    }
}
