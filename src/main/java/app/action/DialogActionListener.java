package app.action;

import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The action a dialog's button runs; it returns true when the dialog may close.
 */
public interface DialogActionListener {
    boolean processAction(CompositeDisposable disposable, BaseDialog dialog);
}
