/*
 * Asks for a passcode and reacts to the check result delivered through a session config listener.
 * Content comes from PasscodeDialogData.current, copied at construction. The listener is added in
 * onCreate and removed in onDestroy, so it stays registered while the dialog is stopped. A
 * positive result shows a green verified status and after 500ms runs FinishPasscodeDialogRunnable
 * and then the caller's primaryAction. Any other result clears the input and shows a red invalid
 * message, and a failed result also raises an error dialog.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.selfcare.ScreenListener.ScreenListenerAdapter;
import app.di4.InternalOperationResult;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;
import com.alsabex.selfcare.util.ErrorDialogs;
import preferences.PreferenceStore;

public class UserPasscodeValidateDialog extends BaseDialog {

  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  public final PasscodeDialogData data = PasscodeDialogData.current;
  public final Handler handler = new Handler();
  public PasscodeViews views;
  public final ScreenListenerAdapter accountListener = new ScreenListenerAdapter() {
    @Override
    public final void onToggleChanged(final InternalOperationResult result, final boolean flag) {
      // Success with a false flag only resets the input. A failed result also shows an error
      // dialog, using the exception's code when there is one.
      if (result.success) {
        if (flag) {
          PasscodeViews views = UserPasscodeValidateDialog.this.views;
          views.passcodeInput.setEnabled(true);
          views.statusText.setText(R.string.registration_pin_code_verified);
          views.statusText.setTextColor(getResources().getColor(R.color.green));
          views.statusText.animate().setDuration(700).alpha(1f);

          views.progressBar.setVisibility(View.GONE);

          // Both runnables share the 500ms delay and the finish runnable is posted first, so it
          // runs first. The 700ms status fade is still running when they fire.
          handler.postDelayed(new FinishPasscodeDialogRunnable(views), 500);
          Runnable primaryAction = data.primaryAction;
          if (primaryAction != null) {
            handler.postDelayed(primaryAction, 500);
          }
        } else {
          views.resetPasscodeInput();
        }
      } else {
        views.resetPasscodeInput();
        // No error dialog is shown when isActivityGone reports this activity as gone, but the
        // input is reset either way.
        if (!androidx.compose.foundation.e0_2.isActivityGone(UserPasscodeValidateDialog.this)) {
          InternalLayerException exception = result.exception;
          if (exception == null) {
            // A failure without an exception gets the generic error dialog, with null passed as
            // the message.
            ErrorDialogs.createErrorDialog(UserPasscodeValidateDialog.this,
                null).show();
          } else {
            ErrorDialogs.createErrorDialogForCode(
                exception.getErrorCode(),
                UserPasscodeValidateDialog.this)
                .show();
          }
        }
      }
    }
  };

  @Override
  public final int getLayoutRes() {
    return R.layout.user_passcode_validate_dialog_layout;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    views = new PasscodeViews(findViewById(android.R.id.content));
    views.passcodeInput.setPasscodeInputListener(new PasscodeInputListener(this));

    // Letters that are null or empty show as *, so neither slot beside the input is blank.
    PreferenceStore securityDetails = new SecurityDetails(getApplicationContext());
    String firstLetter = securityDetails.getString("identity_first_letter");
    String lastLetter = securityDetails.getString("identity_last_letter");
    views.firstLetterText.setText(TextUtils.isEmpty(firstLetter) ? "*" : firstLetter);
    views.lastLetterText.setText(TextUtils.isEmpty(lastLetter) ? "*" : lastLetter);
    AmApplication.Companion.getInstance().getAppComponent().getSession().getConfig().addListener(accountListener, handler);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    AmApplication.Companion.getInstance().getAppComponent().getSession().getConfig().removeListener(accountListener);
    // onStop already clears the set. This call disposes it for good, but only if something was
    // added since then and it is not already disposed.
    if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    disposables.clear();
  }

  @Override
  public final boolean isFinishOnTouchOutside() {
    // Returns false, and no code in this class turns outside-touch finishing back on.
    return false;
  }

  @Override
  public final String getDialogDescription() {
    // Unlike the title, missing data here only falls back to the default subtitle; it does not
    // finish the dialog.
    return data != null && !TextUtils.isEmpty(data.secondaryDescription)
        ? data.secondaryDescription
        : getString(R.string.security_option_passcode_subtitle);
  }

  @Override
  public final String getDialogTitle() {
    // Without prepared data there is no action to validate for, so the dialog finishes itself, as
    // the DOB dialog does.
    if (data == null) {
      finish();
      return "";
    }
    return !TextUtils.isEmpty(data.title) ? data.title : getString(R.string.validate_user_dialog_title);
  }


  public final class PasscodeViews {

    public final PasscodeInputView passcodeInput;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView firstLetterText;
    public final TextView lastLetterText;
    /**
     * This gives code that is handed only the views object, as FinishPasscodeDialogRunnable is, a
     * path to the owning dialog.
     */
    public final UserPasscodeValidateDialog dialog = UserPasscodeValidateDialog.this;

    public PasscodeViews(final View root) {
      this.passcodeInput = root.findViewById(R.id.passcode_input_view);
      this.statusText = root.findViewById(R.id.dialog_action_status);
      this.progressBar = root.findViewById(R.id.dialog_progress);
      // The letter views belong to the passcode input widget and are taken from the pair that
      // getNricFirstAndLast returns.
      this.firstLetterText = (TextView) passcodeInput.getNricFirstAndLast().first;
      this.lastLetterText = (TextView) passcodeInput.getNricFirstAndLast().second;
    }

    /**
     * Leaves the input enabled and empty so the user can retype, and fades in the invalid message
     * in red over 700ms.
     */
    public final void resetPasscodeInput() {
      passcodeInput.setEnabled(true);
      passcodeInput.clearInput();
      statusText.setText(R.string.passcode_invalid_dialog_message);
      statusText.setTextColor(getResources().getColor(R.color.red));
      statusText.animate().setDuration(700).alpha(1f);

      progressBar.setVisibility(View.GONE);
    }
  }

  public static final class PasscodeDialogData extends DialogContent {

    public static PasscodeDialogData current;
  }
}
