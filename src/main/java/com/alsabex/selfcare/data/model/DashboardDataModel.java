/*
 * Mutable holder for what the dashboard shows, from plan, profile and usage to bonuses, top-ups
 * and analytics. Callers fill the public fields directly, and only the boost history goes through
 * a getter and setter.
 */
package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BonusBannerModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.OtherUsageModel;
import com.alsabex.api.model.account.RoamingRatesModel;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.analytics.AppAnalyticsModel;

import java.util.ArrayList;
import java.util.List;

public class DashboardDataModel extends BaseDataModel {
    /**
     * Identifies the class layout to Java serialization when the class is serializable; changing
     * it makes instances written earlier unreadable.
     */
    private static final long serialVersionUID = 1534204800;
    public List<AvailableBonusModel> birthdayBonusList;
    public BonusBannerModel bonusBannerModel;
    public AppAnalyticsModel mAppAnalyticsModel;
    private List<BoostAddonModel> mBoostHistoryList;
    public DataUsageModel mDataUsageModel;
    public UserPlanModel mPlanModel;
    public UserProfileModel mProfileModel;
    public RoamingRatesModel mProfileRoamingModel;
    public ReferralCardModel mReferralCardModel;
    public List<BoostAddonModel> mTopupList;
    public OtherUsageModel mUsageModel;

    public final List<BoostAddonModel> getBoostHistoryList() {
        return this.mBoostHistoryList;
    }

    /**
     * Takes a raw ArrayList and keeps that same reference, so later changes the caller makes to
     * the list show through getBoostHistoryList.
     */
    public final void setBoostHistoryList(ArrayList boostHistoryList) {
        this.mBoostHistoryList = boostHistoryList;
    }
}
