package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showBonus.
 */
public final class ClickHandler implements ComponentAction {
    public final ApiResult target;
    public final BonusScreenDataModel bonusScreen;

    public ClickHandler(ApiResult apiResult, BonusScreenDataModel bonusScreen) {
        this.target = apiResult;
        this.bonusScreen = bonusScreen;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showBonus(this.target, this.bonusScreen);
    }
}
