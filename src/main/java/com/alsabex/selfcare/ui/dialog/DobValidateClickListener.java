/*
 * Click handler that puts UserDOBValidateDialog into a busy state and starts a date-of-birth check
 * for the picked date. It keeps the resulting subscription in the dialog's disposables.
 */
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
        UserDOBValidateDialog.DobViews dobViews = dialog.views;
        // Show the loading state while the date of birth is validated.
        UserDOBValidateDialog owner = dobViews.dialog;
        // Outside touches, root clicks and the action button are switched off while the check
        // runs; this listener never turns them back on.
        owner.setFinishOnTouchOutside(false);
        owner.baseViews.rootView.setClickable(false);
        owner.views.actionButton.setEnabled(false);
        owner.views.actionButton.animate().setDuration(100).alpha(0.3f);
        owner.views.progressBar.setVisibility(View.VISIBLE);
        owner.views.statusText.setAlpha(0f);

        // DatePicker months count from 0, so adding 1 gives calendar months: March is 2 from the
        // picker and 3 in the request.
        int month = dialog.views.datePicker.getMonth() + 1;
        int year = dialog.views.datePicker.getYear();
        int dayOfMonth = dialog.views.datePicker.getDayOfMonth();
        io.reactivex.disposables.Disposable subscription =
                AmApplication.Companion.getInstance()
                        .getAppComponent()
                        .getStorage()
                        .doBirthdayVerification(dayOfMonth, month, year);
        // Adding the Disposable to disposables ties the check's subscription to the dialog's
        // container.
        dialog.disposables.add(subscription);
    }
}
