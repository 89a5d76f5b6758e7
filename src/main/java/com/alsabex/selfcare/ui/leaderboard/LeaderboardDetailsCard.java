/*
 * Shows a leaderboard card with two radio tabs, top referrers and golden circle, each filling one
 * list view from the matching list in LeaderBoardScreenData. createView inflates a layout or
 * reuses the holder from a recycled view, then calls bindScreenData. bindScreenData picks the list
 * for the checked tab, resizes the list view, reports the tab and installs a tab listener that
 * rebuilds the adapter on each switch. The adapter sorts the given list in place and adds one
 * LeaderGroupItem per entry.
 */
package com.alsabex.selfcare.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;
import app.leaderboard.LeaderGroupItem;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import app.colors.ContextColors;

public final class LeaderboardDetailsCard extends SectionItem {
    public final Context context;
    public final LeaderboardCallbacks listener;
    public final LeaderBoardScreenData screenData;
    public final LeaderboardFragment2.LeaderboardSelectionListener callbacks;

    /**
     * Receives the checked radio button id, not a zero-based tab index.
     */
    public interface LeaderboardCallbacks {
        void trackTab(int tabId);
    }

    /**
     * Set on the first createView; bindScreenData and update read it, so they need createView to
     * have run first.
     */
    public LeaderboardDetailsHolder holder;

    public LeaderboardDetailsCard(Context context, LeaderBoardScreenData screenData, LeaderboardFragment2.LeaderboardSelectionListener callbacks, LeaderboardCallbacks listener) {
        this.context = context;
        this.screenData = screenData;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    @Override
    public final int getViewType() {
        return R.layout.leaderboard_details_cardview;
    }

    @Override
    public final View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        // With no recycled view but an existing holder, nothing is inflated and the existing root
        // is returned, so the card keeps a single view.
        if (null == v) {
            if (null == holder) {
                v = inflater.inflate(R.layout.leaderboard_details_cardview, parent, false);
                LeaderboardDetailsHolder holder = new LeaderboardDetailsHolder(v);
                v.setTag(holder);
                this.holder = holder;
                bindScreenData(screenData);
            }
        } else {
            // A recycled view carries its holder in the tag, and the current screenData is bound
            // into it again.
            holder = (LeaderboardDetailsHolder) v.getTag();
            bindScreenData(screenData);
        }
        return holder.root;
    }

    @Override
    public final void update(BaseDataModel data) {


        if (data instanceof LeaderBoardScreenData) {
            bindScreenData((LeaderBoardScreenData) data);
        }
    }


    public final void bindScreenData(final LeaderBoardScreenData data) {

        // If no button is checked the id is -1, neither branch runs and the old adapter stays.
        if (holder.tabsGroup.getCheckedRadioButtonId() == R.id.leaderboard_details_cardview_tabs_top_referrers) {
            // The boolean is passed on to each LeaderGroupItem: false for top referrers, true for
            // golden circle.
            LeaderboardListAdapter adapter = new LeaderboardListAdapter(context, data.leaderBoardList, callbacks, false);
            holder.leadersListView.setAdapter(adapter);
        } else if (holder.tabsGroup.getCheckedRadioButtonId() == R.id.leaderboard_details_cardview_tabs_golden_circle) {
            LeaderboardListAdapter adapter = new LeaderboardListAdapter(context, data.goldenCircleLeaderBoardList, callbacks, true);
            holder.leadersListView.setAdapter(adapter);
        }

        // Called after every adapter swap, here and in both tab cases below.
        ViewUtils.fitListViewHeight(holder.leadersListView);

        // listener must really be a LeaderboardFragment2, otherwise the cast below throws
        // ClassCastException.
        int checkedId = holder.tabsGroup.getCheckedRadioButtonId();
        ((LeaderboardFragment2) listener).trackTab(checkedId);

        //listener on Radio group tabs
        holder.tabsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener captures the data passed to this bind; each bind replaces the
                // previous listener, so tab switches always use the latest bound lists.
                switch (checkedId) {
                    case R.id.leaderboard_details_cardview_tabs_top_referrers:
                        // The selected tab gets white text and the other tab blue.
                        holder.goldenCircleButton.setTextColor(ContextColors.getColor(context, R.color.blue));
                        holder.topReferrersButton.setTextColor(ContextColors.getColor(context, R.color.white));

                        LeaderboardListAdapter adapter = new LeaderboardListAdapter(context, data.leaderBoardList, callbacks, false);
                        holder.leadersListView.setAdapter(adapter);
                        ((LeaderboardFragment2) listener).trackTab(R.id.leaderboard_details_cardview_tabs_top_referrers);
                        ViewUtils.fitListViewHeight(holder.leadersListView);

                        break;
                    case R.id.leaderboard_details_cardview_tabs_golden_circle:
                        holder.goldenCircleButton.setTextColor(ContextColors.getColor(context, R.color.white));
                        holder.topReferrersButton.setTextColor(ContextColors.getColor(context, R.color.blue));
                        holder.leadersListView.setAdapter(new LeaderboardListAdapter(context, data.goldenCircleLeaderBoardList, callbacks, true));
                        ((LeaderboardFragment2) listener).trackTab(R.id.leaderboard_details_cardview_tabs_golden_circle);
                        ViewUtils.fitListViewHeight(holder.leadersListView);

                        break;
                    // Ids other than the two tabs change nothing.
                    default:
                        break;
                }
            }


        });


    }

    /**
     * Builds one section per leaderboard entry in sorted order.
     */
    public final class LeaderboardListAdapter extends SectionAdapter {
        public LeaderboardListAdapter(Context context, List<LeaderBoardModel> leaderList, LeaderboardFragment2.LeaderboardSelectionListener listener, boolean tickets) {
            super(context);
            // A null or empty list leaves an adapter with no sections.
            if (SelfCareUtils.isNullOrEmpty(leaderList))
                return;
            // Sorts the caller's list in place by LeaderBoardModel's natural order, so the lists
            // in screenData are reordered too.
            Collections.sort(leaderList);
            for (LeaderBoardModel m : leaderList) {
                addSection(new LeaderGroupItem(context, m, listener, tickets));
            }
        }
    }

    /**
     * Looks up the card's views once per inflated layout and is kept in the view's tag.
     */
    public final class LeaderboardDetailsHolder {
        public final View root;
        public final HomeListView leadersListView;
        public final RadioButton topReferrersButton;
        public final RadioButton goldenCircleButton;
        public final RadioGroup tabsGroup;

        public LeaderboardDetailsHolder(View root) {
            this.root = root;

            leadersListView = (HomeListView) root.findViewById(R.id.leaders_list_view);
            tabsGroup = (RadioGroup) root.findViewById(R.id.leaderboard_details_cardview_tabs);
            topReferrersButton = (RadioButton) root.findViewById(R.id.leaderboard_details_cardview_tabs_top_referrers);
            goldenCircleButton = (RadioButton) root.findViewById(R.id.leaderboard_details_cardview_tabs_golden_circle);
        }
    }
}
