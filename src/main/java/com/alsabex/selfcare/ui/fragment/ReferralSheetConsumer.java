/*
 * Consumer that turns a NewReferralPayload into a referral bottom sheet inside the activity's
 * coordinator_container. It stores the payload on the owner, inflates refer_bottom_sheet and
 * replaces any sheet root already in the container. It then creates a
 * ReferralBottomSheetController with the owner's listener, keeps it on the owner and shows an
 * empty contact. A null payload only ends the loading state.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.contacts.data.ContactViewable;
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController;

import java.util.function.Consumer;

public final class ReferralSheetConsumer implements Consumer {
    public final BonusFragment.ReferralSheetOwner owner;

    public ReferralSheetConsumer(BonusFragment.ReferralSheetOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        BonusFragmentKt.NewReferralPayload referralPayload = (BonusFragmentKt.NewReferralPayload) obj;
        BonusFragment.ReferralSheetOwner owner = this.owner;
        BonusFragment bonusFragment = owner.fragment;
        if (referralPayload != null) {
            int REFERRAL_SHEET_ID = BonusFragment.REFERRAL_SHEET_ID;
            bonusFragment.setLoading(false);
            owner.payload = referralPayload;
            ViewGroup viewGroup = (ViewGroup) owner.activity.findViewById(R.id.coordinator_container);
            View viewInflate = bonusFragment.getLayoutInflater().inflate(R.layout.refer_bottom_sheet, (ViewGroup) viewGroup, false);
            View viewFindViewById = viewInflate.findViewById(R.id.refer_bottom_sheet_root);
           // Dropping the earlier view with the same id keeps repeated payloads from stacking
           // sheets in the container.
           viewGroup.removeView(viewGroup.findViewById(R.id.refer_bottom_sheet_root));
            viewGroup.addView(viewInflate);
            ReferralBottomSheetController referralBottomSheetController = new ReferralBottomSheetController(owner.listener);
           owner.sheetController = referralBottomSheetController;
            referralBottomSheetController.initBottomSheet(viewFindViewById, bonusFragment.getLayoutInflater());
            ReferralBottomSheetController referralBottomSheetController2 = owner.sheetController;
            ContactViewable.CREATOR.getClass();
            referralBottomSheetController2.showContact(new ContactViewable("", "", "", false));
        }
        // setLoading(false) runs for any payload, so for a non-null one it is called twice.
        int REFERRAL_SHEET_ID = BonusFragment.REFERRAL_SHEET_ID;
        bonusFragment.setLoading(false);
    }
}
