/*
 * Payment action that records a boost-buy analytics event for a plan, then requests the
 * subscription change through the dashboard. The returned disposable is kept in the caller's
 * CompositeDisposable. The option state is read again from the plan-update toggle on each call.
 */
package app.action;

import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import analytics4.AddonTrackerImpl;

import io.reactivex.disposables.CompositeDisposable;

public final class AddOnSubscribeAction implements PaymentAction {
    @Override
    public boolean isOptionChecked() {
        AmApplication application = AmApplication.getContext();
        return new SecurityDetails(application).planUpdateToggle.isChecked();
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
        String identifier = ViewIdentifierType.addon.name();
        // Yields "true" only when the action's text form is exactly "subscribe"; any other value
        // yields "false", and the result is passed to the tracker as text.
        String isSubscribed = String.valueOf("subscribe".equals(this.subscribeAction.toString()));
        this.tracker.trackBoostBuy(this.planId, identifier, isSubscribed);
        compositeDisposable.add(AmApplication.getInstance().getAppComponent().dashboard().changeSubscription(this.subscribeAction, this.planId));
        return true;
    }


    public AddOnSubscribeAction(SubscribeAction subscribeAction, String planId) {
        super();
        this.subscribeAction = subscribeAction;
        this.planId = planId;
        this.tracker = new AddonTrackerImpl();
    }

    public final AddonTrackerImpl tracker;
    public final String planId;
    public final SubscribeAction subscribeAction;
}
