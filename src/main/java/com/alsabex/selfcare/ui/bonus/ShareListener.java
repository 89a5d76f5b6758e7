/*
 * Callback for sharing, given either plain text or referral share details.
 */
package com.alsabex.selfcare.ui.bonus;

import com.alsabex.api.model.account.ReferralDataModel;

public interface ShareListener {
    void onShareText(String text);

    void onShareDetails(ReferralDataModel.ShareDetails shareDetails);
}
