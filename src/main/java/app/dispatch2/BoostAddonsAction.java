/*
 * Holds two Object fields that mean different things in its two roles. As a queued dashboard
 * action, deliver casts them to an ApiResult and a boost-addon list and passes both to
 * showBoostAddons. As a task success listener, onSuccess casts them to an event builder and an
 * in-app message, builds a click event for that message with the received token, and hands the
 * serialized bytes on through the builder's target. A field used in the wrong role fails its cast
 * with ClassCastException.
 */
package app.dispatch2;

import androidx.compose.ui.graphics.h2_2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.google.firebase.inappmessaging.EventType;

import component.ComponentBase.ComponentAction;

import com.google.android.gms.tasks.OnSuccessListener;

import events.EventBuilder;

import messages.InAppMessage;

import proto.EventProto;

import java.util.HashMap;
import java.util.List;

public final class BoostAddonsAction implements ComponentAction, OnSuccessListener {
    public final Object target;
    public final Object addons;

    public BoostAddonsAction(Object obj, Object obj2) {
        this.target = obj;
        this.addons = obj2;
    }

    @Override
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        List boostAddonModels = (List) this.addons;
        ((DashboardCallbacks) obj).showBoostAddons(from, boostAddonModels);
    }

    @Override
    public final void onSuccess(Object obj) {
        EventBuilder eventBuilder = (EventBuilder) this.target;
        InAppMessage inAppMessage = (InAppMessage) this.addons;
        String token = (String) obj;
        HashMap hashMap = EventBuilder.cache;
        // Click is the only event type chosen here; ProfileUpdateAction runs the same steps with
        // an impression type instead.
        EventType eventType = EventType.CLICK_EVENT_TYPE;
        EventProto.Builder newBuilder = eventBuilder.createEventBuilder(inAppMessage, token);
        newBuilder.setEventType(eventType);
        byte[] message = newBuilder.build().toByteArray();
        ((h2_2) eventBuilder.target).f(message);
    }
}
