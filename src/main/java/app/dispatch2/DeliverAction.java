/*
 * Queued screen action: deliver casts its argument to ScreenRenderer and calls render with the
 * stored ApiResult and contact info, in the order they were given.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.ScreenRenderer;

import app.referral2.ContactInfo;

import component.ComponentBase.ComponentAction;

public final class DeliverAction implements ComponentAction {
    public final ApiResult target;
    public final ContactInfo contact;

    public DeliverAction(ApiResult apiResult, ContactInfo contactInfo) {
        this.target = apiResult;
        this.contact = contactInfo;
    }

    @Override
    public final void deliver(Object obj) {
        ((ScreenRenderer) obj).render(this.target, this.contact);
    }
}
