/*
 * Task pairing an ApiResult with a ContactInfo. Run casts its argument to StateListener and calls
 * onResultReceived with the result first and the contact second.
 */
package app.provider;

import api.result.ApiResult;
import app.referral2.ContactInfo;
import app.selfcare.StateListener;
import component.BaseRegistry;

public final class SetPairAction implements BaseRegistry.Task {
    public final ApiResult result;

    public final ContactInfo contact;

    public SetPairAction(ApiResult apiResult, ContactInfo contactInfo) {
        this.result = apiResult;
        this.contact = contactInfo;
    }

    /**
     * Neither value is checked, so null fields reach the listener unchanged.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((StateListener) obj).onResultReceived(this.result, this.contact);
    }
}
