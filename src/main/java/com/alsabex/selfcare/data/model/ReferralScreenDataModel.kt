/*
 * Groups referral screen data: the dashboard is fixed at construction, while banner, usage, bonus
 * history and leaderboard rating can be replaced later.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.LeaderScoreRating
import app.referral.ReferralDashboard

class ReferralScreenDataModel(
  val referralDataModel: ReferralDashboard?,
  var bonusBannerModel: BonusBannerModel?, var dataUsage: DataUsageModel?):BaseDataModel() {

     /**
      * Stays null until assigned after construction.
      */
     var bonusHistoryList: List<BonusHistoryModel>? = null
    var leaderScoreRating: LeaderScoreRating? = null


}
