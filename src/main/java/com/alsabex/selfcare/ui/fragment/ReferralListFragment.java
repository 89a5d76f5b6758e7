/*
 * Full-screen list of referral bonus history entries passed in through the "referral_list"
 * argument. The list is loaded when the view is created and again on each resume. The entries are
 * sorted and shown as one BonusHistoryItem each, in a list view resized to fit its rows. Leaving
 * the screen, by pause or view destruction, stores the current time as last viewed and resets the
 * unread counters to 0.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.NotificationPreference;
import com.alsabex.selfcare.ui.bonus.BonusHistoryItem;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import app.dashboard.views.SectionAdapter;


import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class ReferralListFragment extends BaseFragment {
    /**
     * Created in onCreateView before the first load; loadReferralList uses its list view, so it
     * must exist first.
     */
    public ReferralListHolder holder;
    /**
     * Filled from the arguments; it keeps its last value if a later load finds no arguments.
     */
    public List<BonusHistoryModel> referrals;

    @Override
    public final String getScreenTitle() {
        return "Leaderboard Full";
    }

    @Override
    public final String getFragmentTag() {
        return "e2";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_referral_list);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        holder = new ReferralListHolder(inflater.inflate(R.layout.referral_list_full_fragment,
                container, false));
        // Loaded here and again in onResume, so the adapter is built twice when the screen first
        // appears.
        loadReferralList();
        return holder.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadReferralList();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Also called from onDestroyView; repeated calls just overwrite the same keys with a fresh
        // time and zero counts.
        markReferralsViewed();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        markReferralsViewed();
    }

    public final void markReferralsViewed() {
        // getTimeInMillis counts from the epoch, so the UTC zone does not change the stored value.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(tz);
        long calTimeMillis = cal.getTimeInMillis();
        // Both the referral keys and the overall bonus history keys are written, so the overall
        // unread count is reset too.
        NotificationPreference.getInstance().putLong(calTimeMillis,
                "bonus_history_referrals_last_viewed");
        NotificationPreference.getInstance().putLong(calTimeMillis,
                "bonus_history_last_viewed");
        NotificationPreference.getInstance().putInt(0,
                "bonus_history_referrals_unread_count");
        NotificationPreference.getInstance().putInt(0,
                "bonus_history_unread_count");
    }

    public final void loadReferralList() {
        if (getArguments() != null) {
            // The cast throws ClassCastException unless the argument holds a List.
            Serializable referralList = getArguments().getSerializable("referral_list");
            referrals = (List<BonusHistoryModel>) referralList;
        }

        List<BonusHistoryModel> refModels = referrals;
        FragmentActivity activity = getActivity();

        // Nothing is set when no list was supplied or the activity is gone, so the list view keeps
        // its previous adapter or none.
        if (refModels != null
                && !androidx.compose.foundation.e0_2.isActivityGone(getActivity())) {
            ReferralListAdapter refAdapter = new ReferralListAdapter(activity, refModels);
            holder.listView.setAdapter(refAdapter);
            // The height is fitted after the adapter is set, because it depends on the rows the
            // adapter provides.
            ViewUtils.fitListViewHeight(holder.listView);
        }
    }

    public final class ReferralListHolder {
        public final HomeListView listView;
        public final View rootView;

        public ReferralListHolder(View rootView) {
            this.rootView = rootView;
            listView = (HomeListView) rootView.findViewById(R.id.referral_list);
        }
    }

    public final class ReferralListAdapter extends SectionAdapter {
        public ReferralListAdapter(FragmentActivity activity, List<BonusHistoryModel> models) {
            super(activity);

            if (!SelfCareUtils.isNullOrEmpty(models)) {
                // Sorts in place by BonusHistoryModel's natural order; the list is the one held in
                // referrals, so that field is reordered too. Null or empty input gives an adapter
                // with no sections.
                Collections.sort(models);
                int modelCount = models.size();

                for (int i = 0; i < modelCount; ++i) {
                    BonusHistoryModel model = models.get(i);
                    addSection(new BonusHistoryItem(activity, model, true));
                }
            }
        }
    }
}
