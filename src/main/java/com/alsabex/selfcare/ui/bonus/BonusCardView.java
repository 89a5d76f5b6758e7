/*
 * Bonus data card: shows the remaining and total bonus data, a usage graph, and a list of bonus
 * history rows in which referrals are folded into one total row. inflateContent binds
 * CardViewHolder and SmallCardViewHolder from the card layout and runs updateCardData with
 * animation. update replaces bonusScreenData, reruns it without animation and then calls
 * bindActions. updateCardData also schedules the active-bonuses tip on the card view until that
 * tip has been dismissed. BonusHistoryAdapter turns the history list into section rows, and
 * ReferralTotalItem uses that adapter for its context.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.dashboard.views.SectionAdapter;
import logging.Logger2;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BonusType;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.NotificationPreference;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.fragment.BonusFragment;
import com.alsabex.selfcare.ui.widget.CustomDataGraph;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class BonusCardView extends BaseCardView {
    public CardViewHolder cardViews;
    public BonusFragment.ReferralHistoryListener hostListener;
    public BonusScreenDataModel bonusScreenData;

    /**
     * Views of the mini total block; the constructor styles the left and total figures green and
     * bold once, so updateCardData only sets their text.
     */
    public static final class MiniDataTotalViewHolder {
        public final CustomGroupTextView leftInfo;
        public final TextView typeInfo;
        public final CustomGroupTextView totalInfo;

        public MiniDataTotalViewHolder(final View rootView) {
            rootView.findViewById(R.id.data_dot_indicator);
            leftInfo = (CustomGroupTextView)rootView.findViewById(R.id.data_left_info_text);
            this.typeInfo = (TextView)rootView.findViewById(R.id.data_type_info_text);
            this.totalInfo = (CustomGroupTextView)rootView.findViewById(R.id.total_info_text);
            this.leftInfo.setPreTextColorRes(R.color.green);
            this.leftInfo.setPreTextBold(true);
            this.totalInfo.setPreTextColorRes(R.color.green);
            this.totalInfo.setPreTextBold(true);
            this.totalInfo.setTextColor(R.color.green);
            this.totalInfo.setTextBold(true);
        }
    }

    /**
     * Builds history rows from a list. Every non-referral entry becomes its own row in sorted
     * order, while referral entries are collected. A single referral becomes a row flagged true;
     * two or more become one ReferralTotalItem added after all the other rows. A null or empty
     * list leaves the adapter empty and bonusHistory null.
     */
    public static final class BonusHistoryAdapter extends SectionAdapter {
        public List<BonusHistoryModel> bonusHistory;
        public boolean leaderboardIncluded;

        public BonusHistoryAdapter(final Context context,
                final List<BonusHistoryModel> historyModelList,
                final BonusFragment.ReferralHistoryListener hostListener) {
            super(context);
            if (!SelfCareUtils.isNullOrEmpty(historyModelList)) {
                // Sorts the caller's list in place by the models' natural order, so the model's
                // bonusHistoryList is reordered too.
                Collections.sort(historyModelList);
                this.bonusHistory = historyModelList;
                int size = historyModelList.size();
                ArrayList<BonusHistoryModel> referals = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    BonusHistoryItem listItem = new BonusHistoryItem(context,
                            historyModelList.get(i), false);
                    if (historyModelList.get(i).bonusType.equals(BonusType.referral)) {
                        referals.add(historyModelList.get(i));
                    } else {
                        addSection(listItem);
                    }
                    // Becomes true once any entry, referral or not, carries the flag, and then
                    // stays true.
                    if (!this.leaderboardIncluded) {
                        this.leaderboardIncluded = historyModelList.get(i).leaderboardIncluded;
                    }
                }
                if (referals.size() == 1) {
                    addSection(new BonusHistoryItem(context, referals.get(0), true));
                } else if (1 < referals.size()) {
                    // Referrals whose bonusAddedDate is after this stored last-viewed time are
                    // counted as new for the badge.
                    long ticks = NotificationPreference.getInstance().getLong(
                            "bonus_history_referrals_last_viewed");
                    Date notificationLastViewedDate = new Date(ticks);
                    int totalReferralDataSize = 0;
                    float rewardOfTransfer = 0f;
                    int newReferralNotificationCount = 0;
                    for (int i2 = 0; i2 < referals.size(); i2++) {
                        BonusHistoryModel bonusHistoryModel = referals.get(i2);
                        int referralBonusDataSize = bonusHistoryModel.bonusData.getAmount();
                        float referralBonusSize = referralBonusDataSize;
                        // Bonuses below the threshold get a 2.4% transfer reward added.
                        if (referralBonusSize < 1.024E06F) {
                            float reward = 0.024F * referralBonusSize;
                            rewardOfTransfer += reward;
                            referralBonusDataSize = (int)(referralBonusSize + reward);
                        }
                        totalReferralDataSize += referralBonusDataSize;
                        if (bonusHistoryModel.bonusType.equals(BonusType.referral)
                                && bonusHistoryModel.bonusAddedDate.compareTo(
                                notificationLastViewedDate) > 0) {
                            newReferralNotificationCount++;
                        }
                    }
                    // Example with two referrals of 400000: each gets a 9600 reward and counts as
                    // 409600, so the total is 819200 and rewardOfTransfer is 19200.
                    float totalReferralSize = totalReferralDataSize;
                    // Below the threshold the reward is subtracted again: 819200 - 19200 shows
                    // about 800000. Two referrals of 500000 give 1024000, which is not below it,
                    // so the reward-inclusive 1024000 is shown.
                    int displayedReferralDataSize = totalReferralSize < 1.024E06F
                            ? (int)(totalReferralSize - rewardOfTransfer) : totalReferralDataSize;
                    // The first referral after sorting supplies the image id; the adapter is
                    // passed so the row can use its context.
                    addSection(new ReferralTotalItem(this, referals,
                            displayedReferralDataSize, newReferralNotificationCount,
                            referals.get(0).bonusImageId, hostListener));
                }
            }
        }
    }

    /**
     * Holds the card's root view, its graph and the mini total block; the root view is where the
     * tip runnable is posted and what the tip is shown against.
     */
    public static final class CardViewHolder {
        public final CustomDataGraph graph;
        public final MiniDataTotalViewHolder miniDataTotal;
        public final View view;

        public CardViewHolder(final View view) {
            this.view = view;
            this.graph = (CustomDataGraph)view.findViewById(R.id.graphview_container);
            this.miniDataTotal = new MiniDataTotalViewHolder(view.findViewById(
                    R.id.mini_data_total));
        }
    }

    /**
     * Looked up inside the small_cardview child, not the card root.
     */
    public static final class SmallCardViewHolder {
        public final TextView disclaimer;
        public final ListView historyList;

        public SmallCardViewHolder(final View convertView) {
            this.historyList = (ListView)convertView.findViewById(R.id.bonus_history_list);
            this.disclaimer = (TextView)convertView.findViewById(R.id.bonus_disclaimer);
        }
    }

    @Override
    public final boolean isActionable() {
        return false;
    }

    /**
     * Both holders must be set before updateCardData, which dereferences them; the first fill
     * animates.
     */
    @Override
    public final void inflateContent(final View convertView) {
        this.cardViews = new CardViewHolder(convertView);
        this.smallCardViews = new SmallCardViewHolder(convertView.findViewById(R.id.small_cardview));
        updateCardData(true);
    }

    public SmallCardViewHolder smallCardViews;

    /**
     * Needs bonusScreenData non-null; a null dataUsageModel returns before anything is drawn,
     * leaving the graph, the totals and the history list as they were.
     */
    public final void updateCardData(final boolean animate) {
        DataUsageModel bonusUsage = bonusScreenData.dataUsageModel;
        if (bonusUsage == null) {
            return;
        }

        // Posted with a 2000 ms delay on every update while the tip flag is false; the flag is set
        // only when the tip is dismissed.
        if (cardViews.view != null) {
            final UserGuide preferences = new UserGuide(this.context);
            if (!preferences.getBoolean("bonus_active_bonuses_tip")) {
                cardViews.view.postDelayed(new ActiveBonusesTipRunnable(this, preferences),
                        2000);
            }
        }
        Logger2.tag("BonusCardView").log("updateDataOnMinimizedCardView isValid: true");
        UsageDataModel dataTotalUsage = bonusUsage.getBonus();
        int usedBonusData = 0;
        CustomDataGraph dataGraph = this.cardViews.graph;
        MiniDataTotalViewHolder init = this.cardViews.miniDataTotal;
        init.typeInfo.setTextColor(this.context.getResources().getColor(R.color.circlesText_02));
        init.typeInfo.setText(this.context.getResources().getString(R.string.data_type_total));
        // Without a bonus usage entry the figures fall back to 0 shown in kilobytes.
        UnitType usageUnit = dataTotalUsage != null ? dataTotalUsage.getUnitType()
                : UnitType.kilobyte;
        String bonusRemainingLabel = this.context.getString(
                R.string.dashboard_remaning_data_postfix);
        String remainingDataFormatted = UnitFormatter.formatUnit(
                dataTotalUsage != null ? dataTotalUsage.getLeft() : 0, usageUnit);
        // Total is used plus left; for example used 300 and left 700 give a total of 1000 in the
        // same unit.
        if (dataTotalUsage != null) {
            usedBonusData = dataTotalUsage.getUsed();
            usedBonusData += dataTotalUsage.getLeft();
        }
        String totalDataFormatted = UnitFormatter.formatUnit(usedBonusData, usageUnit);
        String remainingText = this.context.getString(
                R.string.dashboard_remaining_data_postfix_format,
                remainingDataFormatted, bonusRemainingLabel);
        init.leftInfo.setPreText(remainingText);
        init.totalInfo.setText(totalDataFormatted);
        // getBonus is read again for the graph, and the maximum is recomputed as used plus left,
        // so the graph shows used 300 against a maximum of 1000 in the example above.
        UsageDataModel usageModel = bonusUsage.getBonus();
        usedBonusData = 0;
        if (usageModel != null) {
            usedBonusData = usageModel.getUsed();
            usedBonusData += usageModel.getLeft();
        }
        float maxValue = (float)usedBonusData;
        int usedData = usageModel != null ? usageModel.getUsed() : 0;
        CustomDataGraph.Series dataSeries = new CustomDataGraph.Series();
        dataSeries.addPoint(new CustomDataGraph.DataPoint(usedData, this.context.getResources().getColor(R.color.green), maxValue,
                this.context.getResources().getColor(R.color.green_light)));
        Logger2.tag("BonusCardView").log("updateDataUsesGraphView small: canAnimate : true");
        // animate stays true; only the duration changes, 1000 ms on first inflate and 0 on update,
        // which makes updates effectively instant.
        dataSeries.animate = true;
        dataSeries.duration = animate ? 1000L : 0L;
        dataGraph.setData(dataSeries);
        // A new adapter is built on each call, which sorts bonusHistoryList in place again.
        BonusHistoryAdapter bonusHistroy = new BonusHistoryAdapter(this.context,
                bonusScreenData.bonusHistoryList, this.hostListener);
        this.smallCardViews.historyList.setAdapter(bonusHistroy);
        // The list height is fitted to its rows before the card resizes, so every history row is
        // included in the card's size.
        ViewUtils.fitListViewHeight(this.smallCardViews.historyList);
        resizeToContent();
        // The disclaimer is visible only when some history entry has leaderboardIncluded.
        boolean z = bonusHistroy.leaderboardIncluded;
        this.smallCardViews.disclaimer.setVisibility(z ? View.VISIBLE : View.GONE);
        this.smallCardViews.disclaimer.setText(R.string.bonus_card_disclaimer);
    }

    /**
     * hostListener is set only when the context implements ReferralHistoryListener; otherwise it
     * stays null and a referral total row receives null.
     */
    public BonusCardView(final Context context, final BonusScreenDataModel bonusScreenData) {
        super(context);
        if (context instanceof BonusFragment.ReferralHistoryListener) {
            this.hostListener = (BonusFragment.ReferralHistoryListener)context;
        }
        this.bonusScreenData = bonusScreenData;
    }

    @Override
    public int getViewType() {
        return R.layout.bonus_code_layout;
    }

    @Override
    public View createView(final View convertView, final LayoutInflater inflater, final ViewGroup parent) {
        final View contentView = super.createView(convertView, inflater, parent);
        return contentView;
    }

    /**
     * Models of any other type, and null, are ignored.
     */
    @Override
    public void update(final BaseDataModel item) {
        if (item != null && item instanceof BonusScreenDataModel) {
            this.bonusScreenData = (BonusScreenDataModel)item;
            updateCardData(false);
            bindActions();
        }
    }

    @Override
    public String getTitle() {
        return "";
    }
}
