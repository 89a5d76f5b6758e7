package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.LeaderScoreRating;
import com.alsabex.api.model.account.ReferralDataModel;

/**
 * The referral card's data: the user's referral details and the leaderboard rating. Either part
 * may be null.
 */
public class ReferralCardModel extends BaseDataModel {
    public final ReferralDataModel referralDataModel;
    public final LeaderScoreRating leaderScoreRating;

    public ReferralCardModel(ReferralDataModel referralDataModel, LeaderScoreRating leaderScoreRating) {
        this.referralDataModel = referralDataModel;
        this.leaderScoreRating = leaderScoreRating;
    }
}
