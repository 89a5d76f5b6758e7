/*
 * Edits the user's referral code. The current code arrives in the "referral_code_key" argument and
 * fills an input that upper-cases typed text. The save item trims and upper-cases the entry and,
 * if it differs, sends it through addReferralCode. requestCallback, registered only between
 * onStart and onStop, handles the reply. On success it informs the target fragment, asks the host
 * to refresh the dashboard and closes the screen after a short delay; otherwise it shows an error
 * dialog.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import analytics3.ActionListener;
import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.ViewUtils;
import app.selfcare.ScreenListener;
import app.referral2.AddReferralCodeModel;
import app.di4.InternalOperationResult;
import io.reactivex.disposables.CompositeDisposable;
import app.referral.tracking.ReferralTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReferralCodeEditFragment extends com.alsabex.selfcare.ui.fragment.BaseFragment {
    public ReferralCodeViews views;
    public String referralCode;
    /**
     * The host activity as an ActionListener, set in onAttach only when the context implements
     * that interface.
     */
    public ActionListener callback;
    public ReferralTracker referralTracker;
    /**
     * Progress dialog for the pending request. It is dismissed and nulled by the reply or by
     * onStop, whichever comes first.
     */
    public ProgressDialog progressDialog;
    public MenuItem saveItem;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final class ReferralCodeViews {

        public final View rootView;
        public final EditText codeInput;

        public ReferralCodeViews(View contentView) {
            rootView = contentView;

            codeInput = (EditText) rootView.findViewById(R.id.referral_code_input_text);

            // add in all caps
            List<InputFilter> filterList = new ArrayList<>(Arrays.asList(codeInput.getFilters()));
            filterList.add(new InputFilter.AllCaps());

            InputFilter[] arrayOfFilters = new InputFilter[filterList.size()];
            filterList.toArray(arrayOfFilters);

            codeInput.setFilters(arrayOfFilters);
        }
    }

    public final ScreenListener.ScreenListenerAdapter requestCallback = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public final void onReferralCodeAdded(InternalOperationResult result, AddReferralCodeModel model) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Only a success with status 0 counts as saved. A success with any other status falls
            // to the last branch and shows the exception dialog.
            if (result.success && result.status == 0) {
                // call update
                if (getTargetFragment() != null) {
                    // The target fragment gets RESULT_OK with "referral_code_edited" set to true,
                    // under its own request code.
                    getTargetFragment().onActivityResult(
                            getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("referral_code_edited", true));
                }
                Action action = new Action("!refresh_dashboard", new Action.Data());
                callback.onAction(action, null);

                finishAfterDelay();
            } else if (!result.success && model != null) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    ErrorDialogs.createSimpleDialog(activity, model.getTitle(), model.getDescription()).show();
                }
            } else {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    ErrorDialogs.createDialogForException(activity, result.exception).show();
                }
            }
        }
    };

    public ReferralCodeEditFragment() {
    }

    @Override
    public final String getScreenTitle() {
        return "Update Referral Code";
    }

    @Override
    public final int getMenuResId() {
        return R.menu.action_registration_menu;
    }

    @Override
    public final void onMenuCreated(final Menu menu) {
        saveItem = menu.findItem(R.id.logo_text);
        if (saveItem != null) {
            saveItem.setEnabled(true);
        }
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_edit_referral_code);
    }

    @Override
    public final void onBeforeBack() {
        ViewUtils.hideKeyboard(views.codeInput);
    }

    /**
     * Locks the screen before leaving: hides the keyboard, moves focus off the input, and disables
     * both save and the input. After 300 ms it presses back if the activity is still alive, so no
     * second submit can start in the meantime.
     */
    public final void finishAfterDelay() {
        ViewUtils.hideKeyboard(views.codeInput);
        views.rootView.requestFocus();

        if (saveItem != null) {
            saveItem.setEnabled(false);
        }

        views.codeInput.setEnabled(false);

        // finish after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            }
        }, 300L);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionListener) {
            callback = (ActionListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new ReferralCodeViews(
                inflater.inflate(R.layout.fragment_referral_code_edit, container, false));

        applySoftInputMode();

        if (getArguments() != null) {
            referralCode = getArguments().getString("referral_code_key");
        }
        views.codeInput.setText(referralCode);
        referralTracker = new ReferralTracker();

        return views.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Updates the referral code
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.logo_text) {
            return super.onOptionsItemSelected(item);
        }
        // The comparison ignores case because both sides are upper-cased: a stored "abc12" and a
        // typed " ABC12 " count as unchanged and just close the screen. A blank entry does nothing
        // except the save-button pause below.
        String proposedReferralCode = views.codeInput.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(proposedReferralCode)) {
            // ok to proceed if different
            if (!proposedReferralCode.equals(referralCode.toUpperCase())) {
                ViewUtils.hideKeyboard(views.codeInput);

                // track the edit
                referralTracker.trackReferral(R.string.referral_edit_done, null);

                progressDialog = ErrorDialogs.createUpdatingProgressDialog(getActivity());
                progressDialog.show();

                // api call
                disposables.add(getStore().getStorage().addReferralCode(proposedReferralCode));
            } else {
                finishAfterDelay();
            }
        }

        // On every tap, whatever the outcome, save is disabled and ViewEnableRunnable is posted on
        // the root view 600 ms later.
        if (saveItem != null) {
            saveItem.setEnabled(false);
            views.rootView.postDelayed(new ViewEnableRunnable(ReferralCodeEditFragment.this), 600L);
        }

        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered with handler, so replies are handled there. No reply is handled while the
        // fragment is stopped.
        getStore().getSession().getConfig().addListener(requestCallback, handler);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing the listener and clearing disposables drops any pending request, so its
        // progress dialog is dismissed here rather than left showing.
        getStore().getSession().getConfig().removeListener(requestCallback);
        disposables.clear();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final String getFragmentTag() {
        return "c2";
    }
}
