/*
 * Click handler for the referral total row; it hands that row's referral list to the host
 * listener's openReferralHistory.
 */
package com.alsabex.selfcare.ui.bonus;

import android.view.View;

public final class ReferralItemClickListener implements View.OnClickListener {
    public final ReferralTotalItem totalItem;

    public ReferralItemClickListener(final ReferralTotalItem totalItem) {
        this.totalItem = totalItem;
    }

    @Override
    public void onClick(final View view) {
        totalItem.hostListener.openReferralHistory(totalItem.referrals);
    }
}
