package app.dispatch2;

import api.result.ApiResult;
import app.birthday.BirthdayBonusCard;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * Built with an ApiResult it is the queued form of showRetry. Built with a dashboard screen it is
 * the birthday card's callbacks, which reach that screen through target.
 */
public final class PaymentCallback implements ComponentAction, BirthdayBonusCard.BirthdayCardCallbacks {
    public final Object target;

    public PaymentCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showRetry((ApiResult) this.target);
    }
}
