/*
 * Carries the data one bonus screen shows, built from account models such as usage, bonus history,
 * a leader rating, surprise bonuses, a banner and partner subscriptions. Every field except the
 * usage model is final and fixed at construction, and findEzLinkSubscription picks one partner
 * entry out of the subscription list.
 */
package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BonusBannerModel;
import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.LeaderScoreRating;
import com.alsabex.api.model.account.PartnerSubscriptionModel;
import com.alsabex.api.model.account.ReferralDataModel;

import java.util.List;

public class BonusScreenDataModel extends BaseDataModel {
    private String avatarId;
    public DataUsageModel dataUsageModel;
    /**
     * Final with a null initializer, so it stays null for every instance; no constructor parameter
     * sets it.
     */
    public final ReferralDataModel referralDataModel = null;
    public final List<BonusHistoryModel> bonusHistoryList;
    public final LeaderScoreRating leaderScoreRating;
    public final List<AvailableBonusModel> surpriseBonusList;
    public final BonusBannerModel bonusBannerModel;
    public final List<PartnerSubscriptionModel> partnerSubscriptionList;

    /**
     * The lists arrive as raw List and are stored unchecked, exactly as given; nulls are accepted,
     * and a wrong element type only shows up when an element is read.
     */
    public BonusScreenDataModel(DataUsageModel dataUsageModel,
                                List bonusHistoryList,
                                LeaderScoreRating leaderScoreRating,
                                List surpriseBonusList,
                                BonusBannerModel bonusBannerModel,
                                List partnerSubscriptionList) {
        this.dataUsageModel = dataUsageModel;
        this.bonusHistoryList = bonusHistoryList;
        this.leaderScoreRating = leaderScoreRating;
        this.surpriseBonusList = surpriseBonusList;
        this.bonusBannerModel = bonusBannerModel;
        this.partnerSubscriptionList = partnerSubscriptionList;
    }

    /**
     * Scans in list order and returns the first entry whose partner code equals "partner-ez-link"
     * ignoring case, so "PARTNER-EZ-LINK" matches; a null list, an empty list or no match gives
     * null.
     */
    public final PartnerSubscriptionModel findEzLinkSubscription() {
        if (partnerSubscriptionList != null) {
            for (PartnerSubscriptionModel partnerSubscriptionModel : partnerSubscriptionList) {
                if ("partner-ez-link".equalsIgnoreCase(partnerSubscriptionModel.mPartnerCode)) {
                    return partnerSubscriptionModel;
                }
            }
        }
        return null;
    }
}
