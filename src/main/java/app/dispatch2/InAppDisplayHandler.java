/*
 * Plays two roles with one pair of Object fields. As the in-app messaging display, it shows a
 * message through the InAppController in target for the Activity in payload. As a queued action,
 * deliver passes an ApiResult and a user profile to showUserProfile.
 */
package app.dispatch2;

import android.app.Activity;

import api.result.ApiResult;

import app.selfcare.callbacks.AnalyticsCallbacks;

import com.alsabex.api.model.account.UserProfileModel;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;

import component.ComponentBase.ComponentAction;

import messages.InAppMessage;

import display.InAppController;

public final class InAppDisplayHandler implements ComponentAction, FirebaseInAppMessagingDisplay {
    public final Object target;
    public final Object payload;

    public InAppDisplayHandler(Object obj, Object obj2) {
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void displayMessage(InAppMessage message, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        InAppController from = (InAppController) this.target;
        Activity activity = (Activity) this.payload;
        // Only one message is taken at a time; a message that arrives while another is pending is
        // dropped, not queued.
        if (from.pendingMessage == null) {
            // getClass throws NullPointerException on a null host before any pending state is set.
            from.host.getClass();
            from.pendingMessage = message;
            from.pendingCallbacks = callbacks;
            from.display(activity);
        }
    }

    @Override
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        UserProfileModel userProfileModel = (UserProfileModel) this.payload;
        ((AnalyticsCallbacks) obj).showUserProfile(from, userProfileModel);
    }
}
