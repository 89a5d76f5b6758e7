/*
 * Runnable posted by LeaderboardFragment2 that shows leaderboard data. If a card container already
 * exists it only receives the new data. Otherwise one is created, attached to the list and
 * followed by a new adapter. When the "leaderboard_screen_shown" user-guide flag is still unset,
 * it is also stored and the navigation adapter is toggled off.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer;

import preferences.PreferenceStore;

import app.provider.AppProviders;

public final class LeaderboardCardRunnable implements Runnable {
    public final LeaderboardFragment2 fragment;
    public final LeaderBoardScreenData data;

    public LeaderboardCardRunnable(LeaderboardFragment2 fragment, LeaderBoardScreenData model) {
        this.fragment = fragment;
        data = model;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();

        // Nothing happens when the activity is gone or the data is null, so the list keeps
        // whatever it shows.
        if (activity != null && !activity.isFinishing()) {
            if (data != null) {
                // Once a container exists, later loads push new data into it instead of rebuilding
                // the views.
                if (fragment.cardContainer != null) {
                    fragment.cardContainer.updateData(data);
                } else {
                    PreferenceStore userGuide = new UserGuide(activity);
                    // The flag is written before the toggle, so the toggle happens only while the
                    // stored flag is unset, not on every container creation.
                    if (!userGuide.getBoolean("leaderboard_screen_shown")) {
                        userGuide.putBoolean("leaderboard_screen_shown", true);
                        AppProviders appProviders = AppProviders.instance;
                        appProviders.navigationProvider.adapter.onToggled(false);
                    }
                    fragment.cardContainer = new LeaderboardCardContainer(activity,
                            data, fragment.listener, fragment);

                    fragment.cardContainer.attachTo(fragment.callbacks.homeList);
                    // The LeaderboardAdapter set here adds no sections of its own.
                    fragment.callbacks.homeList.setAdapter(fragment.new LeaderboardAdapter(activity));
                }
            }
        }
    }
}
