/*
 * Single-method callback that renders a ContactInfo together with an ApiResult.
 */
package app.selfcare.callbacks;

import api.result.ApiResult;

import app.referral2.ContactInfo;

public interface ScreenRenderer {
    void render(ApiResult apiResult, ContactInfo contactInfo);
}
