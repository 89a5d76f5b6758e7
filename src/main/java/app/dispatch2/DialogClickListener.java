package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.api.model.account.PopupModel;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showPopup.
 */
public final class DialogClickListener implements ComponentAction {
    public final ApiResult target;
    public final PopupModel popup;

    public DialogClickListener(ApiResult apiResult, PopupModel popup) {
        this.target = apiResult;
        this.popup = popup;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showPopup(this.target, this.popup);
    }
}
