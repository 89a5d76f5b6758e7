/*
 * Shows the profile's email address with its verification state and offers a resend button when
 * verification failed. bindEmail sets the text and the status views by status and wires the resend
 * button. Resend registers emailChangeListener on the session config and then requests a user
 * details update with the current email. The listener unregisters itself on its first callback and
 * shows a success or error dialog if that callback reports completion. The profile is fixed at
 * construction, and update does nothing.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener.ScreenListenerAdapter;

import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;

public final class ProfileEmailCard extends SectionItem {

    public final UserProfileModel userProfile;
    public final Context context;
    public EmailHolder holder;


    /**
     * Unregisters on its first callback whatever the flags are, so only that first callback can
     * show a dialog.
     */
    public final ScreenListenerAdapter emailChangeListener = new ScreenListenerAdapter() {

        @Override
        public void onStatusFlagsChanged(InternalOperationResult internalOperationResult, String operationTag, boolean inProgress, boolean isComplete, boolean success) {
            AmApplication.getInstance().getAppComponent().getSession().getConfig().removeListener(emailChangeListener);
            if (isComplete) {
                if (internalOperationResult.success) {
                    ErrorDialogs.createSimpleDialog(context, context.getString(R.string.update_email_resend_dialog_title), context.getString(R.string.update_email_resend_dialog_message)).show();
                } else {
                    // Failures show a dialog chosen by the result's status code.
                    ErrorDialogs.createErrorDialogForCode(internalOperationResult.status, context).show();
                }
            }
        }
    };

    public ProfileEmailCard(Context context, UserProfileModel userProfile) {
        this.context = context;
        this.userProfile = userProfile;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_email_item_layout;
    }

    @Override
    public final View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        // With no recycled view but an existing holder, nothing is inflated and the existing root
        // is returned.
        if (null == v) {
            if (null == holder) {
                v = inflater.inflate(R.layout.profile_email_item_layout, parent, false);
                EmailHolder holder = new EmailHolder(v);
                v.setTag(holder);
                this.holder = holder;
                bindEmail();
            }
        } else {
            // A recycled view carries its holder in the tag and is bound again.
            holder = (EmailHolder) v.getTag();
            bindEmail();
        }
        return holder.root;
    }

    /**
     * Does nothing, so this card shows the profile it was built with until it is recreated.
     */
    @Override
    public final void update(com.alsabex.selfcare.data.model.BaseDataModel data) {

    }


    public final void bindEmail() {

        holder.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is read at click time, and a null email makes the click do nothing.
                EmailModel email = userProfile.getEmail();
                if (email != null) {
                    String emailVal = email.value;
                    // The listener is registered before the update request so it is in place for
                    // the first status change.
                    AmApplication.getInstance().getAppComponent().getSession().getConfig().addListener(emailChangeListener, new android.os.Handler(android.os.Looper.getMainLooper()));
                    // The first argument is null and the email value is the second.
                    AmApplication.getInstance().getAppComponent().getStorage().doUpdateUserDetails(null, emailVal);
                }
            }
        });

        EmailModel email = userProfile.getEmail();
        // Shown when there is no email model, and the status views then keep their previous
        // visibility.
        String emailVal = context.getString(R.string.not_available);
        if (email != null) {
            emailVal = email.value;
            // Verified shows the status layout only, pending shows yellow text, failed shows red
            // text plus the resend button, and any other status hides all three.
            if (email.status == EmailVerification.verification_done) {
                holder.verificationStatusLayout.setVisibility(View.VISIBLE);
                holder.resendButton.setVisibility(View.GONE);
                holder.verificationText.setVisibility(View.GONE);
            } else if (email.status == EmailVerification.verification_pending) {
                holder.verificationStatusLayout.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
                holder.verificationText.setVisibility(View.VISIBLE);
                holder.verificationText.setText(R.string.email_verification_pending);
                holder.verificationText.setTextColor(context.getResources().getColor(R.color.yellow));
            } else if (email.status == EmailVerification.verification_failed) {
                holder.verificationStatusLayout.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.VISIBLE);
                holder.verificationText.setVisibility(View.VISIBLE);
                holder.verificationText.setText(R.string.email_verification_failed);
                holder.verificationText.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.verificationStatusLayout.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
                holder.verificationText.setVisibility(View.GONE);
            }

        }

        holder.emailText.setText(emailVal);
    }

    public final class EmailHolder {

        public final View root;
        public final TextView emailText;
        public final TextView verificationText;
        public final View resendButton;
        public final View verificationStatusLayout;



        public EmailHolder(View root) {
            this.root = root;
            emailText = (TextView) root.findViewById(R.id.email_text);
            verificationText = (TextView) root.findViewById(R.id.verification_text);
            resendButton = root.findViewById(R.id.resend_button);
            verificationStatusLayout = root.findViewById(R.id.verification_status);
        }
    }

}
