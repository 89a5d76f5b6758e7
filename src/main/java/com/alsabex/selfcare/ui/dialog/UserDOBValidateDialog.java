/*
 * Asks for a date of birth and reacts to the verification result reported through a session config
 * listener. Content comes from DobDialogData.current, copied at construction. The listener is
 * added in onStart and removed in onStop, with the dialog's handler passed alongside it. A
 * positive result shows a verified status and, 500ms later, runs FinishDobDialogRunnable and then
 * the caller's primaryAction; any other result restores the idle views and shows an error.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.selfcare.ScreenListener.ScreenListenerAdapter;
import app.di4.InternalOperationResult;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.util.ErrorDialogs;

public class UserDOBValidateDialog extends BaseDialog {

  public static final int NO_ERROR_CODE = 0;
  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  public final DobDialogData data = DobDialogData.current;
  public final Handler handler = new Handler();
  public final ScreenListenerAdapter accountListener = new ScreenListenerAdapter() {
    @Override
    public final void onFlagChanged(final InternalOperationResult result, final boolean flag) {
      // There are three outcomes. Success with a true flag means verified, success with a false
      // flag means a wrong date, and a failed result supplies the status code for the error
      // dialog.
      if (result.success) {
        if (flag) {
          DobViews views = UserDOBValidateDialog.this.views;
          setFinishOnTouchOutside(true);
          baseViews.rootView.setClickable(true);
          views.actionButton.setVisibility(View.GONE);
          views.statusText.setVisibility(View.VISIBLE);
          views.progressBar.setVisibility(View.GONE);

          views.statusText.animate().setDuration(500).alpha(1f);
          views.statusText.setText(R.string.registration_pin_code_verified);
          // Both runnables share the 500ms delay and are posted in this order, so the finish
          // runnable runs before primaryAction.
          handler.postDelayed(new FinishDobDialogRunnable(views), 500);
          Runnable primaryAction = data.primaryAction;
          if (primaryAction != null) {
            handler.postDelayed(primaryAction, 500);
          }
        } else {
          views.resetToIdle();
          ErrorDialogs.createSimpleDialog(UserDOBValidateDialog.this,
              getString(R.string.dob_invalid_dialog_title),
              getString(R.string.dob_invalid_dialog_message)
          ).show();
        }
      } else {
        views.resetToIdle();
        ErrorDialogs.createErrorDialogForCode(result.status, UserDOBValidateDialog.this).show();
      }
    }
  };
  public DobViews views;

  @Override
  public final int getLayoutRes() {
    return R.layout.user_dob_validate_dialog_layout;
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    views = new DobViews(findViewById(android.R.id.content));
    views.actionButton.setOnClickListener(new DobValidateClickListener(this));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Because the listener is registered here and removed in onStop, it only receives results
    // while the dialog is started.
    AmApplication.Companion.getInstance()
        .getAppComponent()
        .getSession()
        .getConfig()
        .addListener(accountListener, handler);
  }

  @Override
  public final void onStop() {
    super.onStop();
    AmApplication.Companion.getInstance().getAppComponent().getSession().getConfig().removeListener(accountListener);
    // clear disposes the current members but keeps the set usable, so it can be reused after the
    // dialog restarts.
    disposables.clear();
  }

  @Override
  public final String getDialogDescription() {
    if (data == null) {
      // Missing data finishes the dialog, and the empty string keeps the caller from receiving
      // null while it closes.
      finish();
      return "";
    }
    return !TextUtils.isEmpty(data.secondaryDescription)
        ? data.secondaryDescription
        : getString(R.string.validate_user_dialog_message);
  }

  @Override
  public final String getDialogTitle() {
    if (data == null) {
      finish();
      return "";
    }
    return !TextUtils.isEmpty(data.title)
        ? data.title
        : getString(R.string.validate_user_dialog_title);
  }

  @Override
  public final boolean isFinishOnTouchOutside() {
    // Returning true lets a touch outside close the dialog. resetToIdle and the success path also
    // call setFinishOnTouchOutside(true).
    return true;
  }


  public final class DobViews {

    public final TextView actionButton;
    public final DatePicker datePicker;
    public final TextView statusText;
    public final ProgressBar progressBar;
    /**
     * This gives code that is handed only the views object, as FinishDobDialogRunnable is, a path
     * to the owning dialog.
     */
    public final UserDOBValidateDialog dialog = UserDOBValidateDialog.this;

    public DobViews(final View root) {
      this.actionButton = root.findViewById(R.id.done_button);
      this.datePicker = root.findViewById(R.id.date_picker);
      this.statusText = root.findViewById(R.id.dialog_action_status);
      this.progressBar = root.findViewById(R.id.dialog_progress);
      // Preselects 15 June 1987 (months are zero-based).
      datePicker.updateDate(1987, 5, 15);
    }

    /**
     * Restores the state in which the user can pick another date and retry. Outside touches and
     * root clicks work again, the button is shown, enabled and faded back to full alpha, and the
     * status and progress views are hidden.
     */
    public final void resetToIdle() {
      setFinishOnTouchOutside(true);
      baseViews.rootView.setClickable(true);
      views.actionButton.animate().setDuration(100).alpha(1f);
      views.statusText.setVisibility(View.GONE);
      views.progressBar.setVisibility(View.GONE);

      views.actionButton.setVisibility(View.VISIBLE);
      views.actionButton.setEnabled(true);
    }
  }

  public static final class DobDialogData extends DialogContent {

    public static DobDialogData current;
  }
}
