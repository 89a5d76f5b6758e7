/*
 * Contract for dialog actions: perform adds work to a CompositeDisposable; isOptionChecked reports
 * an option state.
 */
package app.action;

import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import io.reactivex.disposables.CompositeDisposable;

public interface PaymentAction {
    public abstract boolean perform(CompositeDisposable compositeDisposable, BaseDialog dialog);

    public abstract boolean isOptionChecked();
}
