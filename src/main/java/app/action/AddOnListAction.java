/*
 * Payment action that sends the held add-on requests through the dashboard's updateAddons call.
 * The returned disposable goes into the caller's CompositeDisposable, so it is disposed along with
 * the caller. Whether the option is checked comes from the plan-update toggle of a freshly built
 * SecurityDetails.
 */
package app.action;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import app.referral2.AddonRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public final class AddOnListAction implements PaymentAction {
    @Override
    public boolean isOptionChecked() {
        AmApplication application = AmApplication.getContext();
        return new SecurityDetails(application).planUpdateToggle.isChecked();
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
        compositeDisposable.add(AmApplication.getInstance().getAppComponent().dashboard().updateAddons(this.addOns));
        return true;
    }
    public AddOnListAction(ArrayList<AddonRequest> addOns) {
        super();
        this.addOns = addOns;
    }

    public final List<AddonRequest> addOns;
}
