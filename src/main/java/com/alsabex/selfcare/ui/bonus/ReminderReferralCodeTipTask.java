/*
 * Shows the referral code reminder tooltip anchored on the card's code text; refreshCard posts it
 * when UserGuide reports the reminder due. It needs the card's referralHolder set. It records
 * "reminder_referral_code" only when the tooltip is dismissed.
 */
package com.alsabex.selfcare.ui.bonus;

import app.provider.AppProviders;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;
import dialogs.DialogCallback;

public final class ReminderReferralCodeTipTask implements Runnable {

    public final ReferralCardItem cardItem;

    public ReminderReferralCodeTipTask(ReferralCardItem cardItem) {
        this.cardItem = cardItem;
    }

    @Override
    public final void run() {
        ReferralCardItem item = cardItem;
        AppProviders.instance.navigationProvider.adapter.onItemClicked(item.referralHolder.codeText, item.context.getString(R.string.tooltip_reminder_referral_code_message),
                item.context.getString(R.string.tooltip_reminder_referral_code_title), new DialogCallback() {
                    @Override
                    public void onDismiss() {
                        new UserGuide(cardItem.context).putBoolean("reminder_referral_code", true);
                    }
                });
    }
}
