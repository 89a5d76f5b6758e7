/*
 * Plays two roles with one pair of Object fields. As a queued action, deliver passes an ApiResult
 * and a profile model to showProfile. As a task success listener, onSuccess builds an impression
 * event for an in-app message with the received token and hands the serialized bytes on through
 * the builder's target.
 */
package app.dispatch2;

import androidx.compose.ui.graphics.h2_2;

import app.selfcare.callbacks.DashboardCallbacks;

import api.result.ApiResult;

import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.google.firebase.inappmessaging.EventType;

import component.ComponentBase.ComponentAction;

import com.google.android.gms.tasks.OnSuccessListener;

import events.EventBuilder;

import messages.InAppMessage;

import proto.EventProto;

import java.util.HashMap;

public final class ProfileUpdateAction implements ComponentAction, OnSuccessListener {
    public final Object target;
    public final Object data;

    public ProfileUpdateAction(Object obj, Object obj2) {
        this.target = obj;
        this.data = obj2;
    }

    @Override // component.ComponentBase.ComponentAction
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        ProfileDataModel profileDataModel = (ProfileDataModel) this.data;
        ((DashboardCallbacks) obj).showProfile(from, profileDataModel);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        EventBuilder eventBuilder = (EventBuilder) this.target;
        InAppMessage inAppMessage = (InAppMessage) this.data;
        // The task result is expected to be the token string; any other type fails this cast.
        String token = (String) obj;
        HashMap hashMap = EventBuilder.cache;
        // The impression type is the only difference from BoostAddonsAction.onSuccess, which
        // records a click with the same steps.
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        EventProto.Builder newBuilder = eventBuilder.createEventBuilder(inAppMessage, token);
        newBuilder.setEventType(eventType);
        byte[] message = newBuilder.build().toByteArray();
        ((h2_2) eventBuilder.target).f(message);
    }
}
