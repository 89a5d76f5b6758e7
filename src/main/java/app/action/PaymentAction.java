package app.action;

import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import disposables.DisposableBag;

/**
 * An action run from a dialog. isOptionChecked reports a stored user option, and implementations
 * without one return false.
 */
public interface PaymentAction {
    public abstract boolean perform(DisposableBag compositeDisposable, BaseDialog dialog);

    public abstract boolean isOptionChecked();
}
