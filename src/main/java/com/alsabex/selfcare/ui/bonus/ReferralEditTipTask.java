/*
 * Shows the tip that the referral code can be edited, anchored on the card's edit icon, once
 * ReferralCardItem.refreshCard posts it. The flag is written before the tip is shown. Once this
 * runs, the tip is never posted again whether or not it is dismissed, so no dismiss callback is
 * passed.
 */
package com.alsabex.selfcare.ui.bonus;

import app.provider.AppProviders;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

public final class ReferralEditTipTask implements Runnable {

    public final ReferralCardItem cardItem;

    public ReferralEditTipTask(ReferralCardItem cardItem) {
        this.cardItem = cardItem;
    }

    @Override
    public final void run() {
        ReferralCardItem item = cardItem;
        UserGuide preferences = new UserGuide(item.context);
        preferences.putBoolean("referral_code_edit_available_tip", true);
        String title = item.context.getString(R.string.referral_edit_tip_title);
        String message = item.context.getString(R.string.referral_edit_message);
        AppProviders.instance.navigationProvider.adapter.onItemClicked(item.referralHolder.editCodeIcon, message, title,
                null);
    }
}
