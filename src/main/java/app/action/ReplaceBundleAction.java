/*
 * Payment action that passes its string payload to the dashboard's updateNickName and keeps the
 * disposable in the caller's CompositeDisposable; isOptionChecked always returns false because
 * there is no option.
 */
package app.action;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import io.reactivex.disposables.CompositeDisposable;

public final class ReplaceBundleAction implements PaymentAction {
    @Override
    public boolean isOptionChecked() {
        return false;
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
        compositeDisposable.add(AmApplication.getInstance().getAppComponent().dashboard().updateNickName(this.payload));
        return true;
    }

    public ReplaceBundleAction(String payload) {
        super();
        this.payload = payload;
    }

    public final String payload;
}
