/*
 * Serializable referral state for an account. It holds a status code, the current and old referral
 * codes, discount and waive prices, bonus data for referrals and first referrals with their
 * recurrence flags, the list of referrals, and sharing texts grouped in ShareDetails. Every field
 * is public final and assigned once by the constructor.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReferralDataModel implements Serializable {
    private static final long serialVersionUID = 1534204800;
    public final BasicDataModel bonusDataModel;
    public final PriceModel discountPrice;
    public final BasicDataModel firstReferralBonusDataModel;
    public final boolean firstReferralIsRecurrent;
    public final boolean isRecurrent;
    public final String oldReferralCode;
    public final String referralCode;
    public final List<ReferralModel> referralModelList;
    public final ShareDetails shareDetails;
    public final int statusCode;
    public final PriceModel waivePrice;

    /**
     * The parameter order differs from the field order; for example, isRecurrent is the fifth
     * argument. Callers must follow the parameter list exactly, because the two BasicDataModel
     * arguments, the two PriceModel arguments and the three String codes share types and can be
     * swapped without a compile error.
     */
    public ReferralDataModel(int statusCode, String referralCode, PriceModel discountPrice, BasicDataModel bonusDataModel, boolean isRecurrent, BasicDataModel firstReferralBonusDataModel, boolean firstReferralIsRecurrent, ArrayList<ReferralModel> referralModelList, ShareDetails shareDetails, PriceModel waivePrice, String oldReferralCode) {
        this.statusCode = statusCode;
        this.referralCode = referralCode;
        this.discountPrice = discountPrice;
        this.bonusDataModel = bonusDataModel;
        this.firstReferralBonusDataModel = firstReferralBonusDataModel;
        this.referralModelList = referralModelList;
        this.shareDetails = shareDetails;
        this.isRecurrent = isRecurrent;
        this.firstReferralIsRecurrent = firstReferralIsRecurrent;
        this.waivePrice = waivePrice;
        this.oldReferralCode = oldReferralCode;
    }

    /**
     * Text set used when sharing a referral: titles and descriptions for a Facebook post, a normal
     * share, a banner, a reminder and a permission popup.
     */
    public static class ShareDetails implements Serializable {

        private static final long serialVersionUID = 1540255748;
        public final String bannerText;
        public final String bannerTitle;
        public final String facebookDescription;
        public final String facebookTitle;
        public final String normalDescription;
        public final String permissionPopupDescription;
        public final String permissionPopupTitle;
        public final String remindDescription;

        /**
         * Sets the seven texts other than normalDescription to the empty string, so they are never
         * null when only a plain description is known.
         */
        public ShareDetails(String normalDescription) {
            this.facebookTitle = "";
            this.facebookDescription = "";
            this.normalDescription = normalDescription;
            this.bannerTitle = "";
            this.bannerText = "";
            this.remindDescription = "";
            this.permissionPopupTitle = "";
            this.permissionPopupDescription = "";
        }

        /**
         * Stores each argument unchanged, so unlike the one-argument form, null texts pass through
         * here.
         */
        public ShareDetails(String facebookTitle, String facebookDescription, String normalDescription, String bannerTitle, String bannerText, String remindDescription, String permissionPopupTitle, String permissionPopupDescription) {
            this.facebookTitle = facebookTitle;
            this.facebookDescription = facebookDescription;
            this.normalDescription = normalDescription;
            this.bannerTitle = bannerTitle;
            this.bannerText = bannerText;
            this.remindDescription = remindDescription;
            this.permissionPopupTitle = permissionPopupTitle;
            this.permissionPopupDescription = permissionPopupDescription;
        }


    }
}
