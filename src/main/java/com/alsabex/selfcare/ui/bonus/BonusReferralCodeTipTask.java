/*
 * Shows the bonus referral code tip anchored on the referral card's data container.
 * ReferralCardItem.refreshCard posts it while the tip flag is unset. The flag is written only when
 * the tip is dismissed, so until then each refresh can post it again.
 */
package com.alsabex.selfcare.ui.bonus;

import app.provider.AppProviders;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;
import dialogs.DialogCallback;

public final class BonusReferralCodeTipTask implements Runnable {

    public final ReferralCardItem cardItem;
    public final UserGuide preferences;

    public BonusReferralCodeTipTask(ReferralCardItem cardItem, UserGuide preferences) {
        this.cardItem = cardItem;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        AppProviders.instance.navigationProvider.adapter.onItemAction(697, cardItem.holder.dataContainer, cardItem.context.getString(R.string.bonus_referral_code_tip_message),
                cardItem.context.getString(R.string.bonus_referral_code_tip_title), new DialogCallback() {
                    @Override
                    public void onDismiss() {
                        // Setting this flag is what stops refreshCard from posting this task
                        // again.
                        preferences.putBoolean("bonus_referral_code_tip", true);
                    }
                });
    }
}
