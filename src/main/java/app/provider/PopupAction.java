/*
 * Task carrying a PopupModel. Run casts its argument to ViewActionListener and passes the model to
 * onPopupShown.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import com.alsabex.api.model.account.PopupModel;
import component.BaseRegistry;

public final class PopupAction implements BaseRegistry.Task {

    public final PopupModel popup;

    public PopupAction(PopupModel popupModel) {
        this.popup = popupModel;
    }

    /**
     * The same model instance is handed to each listener this task runs against.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onPopupShown(this.popup);
    }
}
