package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.AmApplication;

public final class DobValidateClickListener implements View.OnClickListener {
    public final UserDOBValidateDialog dialog;

    public DobValidateClickListener(UserDOBValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UserDOBValidateDialog dialog = this.dialog;
        UserDOBValidateDialog.DobViews dobViews = dialog.dobViews;
        // Show the loading state while the date of birth is validated.
        UserDOBValidateDialog owner = dobViews.dialog;
        // While validation runs, touching outside cannot close the dialog.
        owner.setFinishOnTouchOutside(false);
        owner.baseViews.rootView.setClickable(false);
        owner.dobViews.submitButton.setEnabled(false);
        owner.dobViews.submitButton.animate().setDuration(100).alpha(0.3f);
        owner.dobViews.progressBar.setVisibility(View.VISIBLE);
        // The label is hidden so the progress bar shows in its place.
        owner.dobViews.submitLabel.setAlpha(0f);

        // DatePicker months are zero-based, so January's 0 is sent as 1.
        int month = dialog.dobViews.datePicker.getMonth() + 1;
        int year = dialog.dobViews.datePicker.getYear();
        int dayOfMonth = dialog.dobViews.datePicker.getDayOfMonth();
        // The day, month and year are passed in that order.
        io.reactivex.disposables.Disposable subscription =
                AmApplication.Companion.instance()
                        .getAppComponent()
                        .getApiComponent().getSelfcareApi()
                        .validateDateOfBirth(dayOfMonth, month, year);
        dialog.disposables.add(subscription);
    }
}
