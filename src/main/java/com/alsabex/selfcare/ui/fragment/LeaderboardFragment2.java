/*
 * Leaderboard screen built on the shared list fragment. onStart registers dataListener with the
 * session config on the fragment's handler and calls refreshLeaderboard. That method shows the
 * loading state, marks the start in listHelper and subscribes to dashboard().fetchUserPlan(). On
 * success, onLeaderBoardLoaded keeps the data in screenData; after listHelper's remaining delay
 * plus 200 ms, LeaderboardCardRunnable builds or updates the card. The host activity must
 * implement LeaderboardSelectionListener, and tab switches arrive in trackTab, which toggles the
 * empty state and records analytics.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardDetailsCard;
import com.alsabex.selfcare.util.SelfCareUtils;

import analytics2.AnalyticsTracker;

import app.dashboard.views.HomeViews;
import app.dashboard.views.ListFragment;
import app.dashboard.views.SectionAdapter;

import app.ui.views.GoldenCircleEmptyView;

import app.selfcare.ScreenListener;

import logging.Logger2;

import navigation.FragmentNavigator;

import app.di4.InternalOperationResult;

import app.bridge.DashboardSync;

public class LeaderboardFragment2 extends ListFragment implements SwipeRefreshLayout.OnRefreshListener,
        LeaderboardDetailsCard.LeaderboardCallbacks {
    public static final int INITIAL_FLAG;

    /**
     * Cleared in onStop, so each request started while the fragment was started is dropped when it
     * stops; disposed in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Created once by LeaderboardCardRunnable and then reused; null means no card has been built
     * yet.
     */
    public LeaderboardCardContainer cardContainer;
    /**
     * Set in onAttach from the host activity and passed into the card container when it is
     * created.
     */
    public LeaderboardSelectionListener listener;

    /**
     * Latest successful data; trackTab reads both of its lists.
     */
    public LeaderBoardScreenData screenData;

    /**
     * A retry from the error view reloads without the pull-to-refresh spinner.
     */
    public final HomeViews.RetryCallback refreshListener = new HomeViews.RetryCallback() {
        @Override
        public void onRetry() {
            refreshLeaderboard(false);
        }
    };

    public final ScreenListener.ScreenListenerAdapter dataListener = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public void onLeaderBoardLoaded(InternalOperationResult result,
                                        final LeaderBoardScreenData leaderBoardData) {
            if (result.success) {
                // screenData is updated right away, before the delayed UI work, so trackTab sees
                // the new lists at once.
                screenData = leaderBoardData;

                // The toolbar is set up again only when the referral list has entries; null data
                // or an empty list leaves it unchanged.
                if (leaderBoardData != null && !SelfCareUtils
                        .isNullOrEmpty(leaderBoardData.leaderBoardList)) {
                    leaderBoardData.leaderBoardList.size();
                    setupToolbar();
                }

                // Unlike the device screen, initialized is set before posting, and
                // remainingMinDelay() is used on every successful load, not only the first.
                initialized = true;
                long delay = listHelper.remainingMinDelay();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.tag(getFragmentTag())
                                .log("onProfileDataReceived profileDataModel " + leaderBoardData);
                        hideNoConnectionBanner(callbacks.refreshLayout, true);

                        callbacks.refreshLayout.setRefreshing(false);
                        callbacks.hideOverlays();

                        // The card is built 200 ms after the overlays are hidden, through a
                        // separate runnable that checks the activity again.
                        handler.postDelayed(new LeaderboardCardRunnable(LeaderboardFragment2.this,
                                leaderBoardData), 200);
                    }
                }, delay);

            } else {
                // initialized tells showError whether content was already shown; it stays true
                // once any load has succeeded.
                callbacks.showError(refreshListener, initialized, result);
                callbacks.refreshLayout.setRefreshing(false);

                if (initialized) {
                    InternalLayerException ex = result.exception;
                    showNoConnectionBanner(ex != null ? ex.getHttpCode() : 0, callbacks.refreshLayout);
                    // Unlike the banner, the error is reported with result.status rather than a
                    // code taken from the exception.
                    showError(result.status, ex);
                }
            }
        }

        @Override
        public void onStatusFlagsChanged(InternalOperationResult op, String referralCode,
                                         boolean enableQuickShareOption, boolean dataTopupOption,
                                         boolean isBillPaymentZeroRated) {
            // Only a successful flags change triggers a reload; a failed one leaves the screen as
            // it is.
            if (op.success) {
                refreshLeaderboard(false);
            }
        }
    };

    @Override
    public final String getScreenTitle() {
        return "Leaderboard";
    }

    @Override
    public final String getFragmentTag() {
        return "h0";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_leaderboard);
    }

    @Override
    public final int getMenuResId() {
        return R.menu.menu_leaderboard;
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checking at attach time makes a host without the interface fail at once, not later.
        if (!(activity instanceof LeaderboardSelectionListener)) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    FragmentNavigator.class.getSimpleName());
        }

        listener = (LeaderboardSelectionListener) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentActivity activity = getActivity();

        // The info item opens the help article only when the fragment is live in a non-null
        // activity; any other case, including other items, goes to the superclass.
        if ((id == R.id.menu_leaderboard_info_icon)
                && androidx.compose.foundation.e0_2.isFragmentLive(activity, this) && activity != null) {
            androidx.compose.ui.graphics.HelpCenter.openArticleOrSection(activity, "", String.valueOf(206510968L));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_base_layout, container, false);
        // Glide.with(this) ties image loading to this fragment's lifecycle; the cast throws unless
        // Glide returns a CircleRequestManager.
        callbacks = new HomeViews(fragView, (CircleRequestManager) Glide.with(this));
        callbacks.refreshLayout.setOnRefreshListener(this);
        callbacks.addHeaderFooter(inflater);
        callbacks.markListLoaded();

        // The empty view also receives emptyLayout as an argument before being added to it.
        GoldenCircleEmptyView emptyView = new GoldenCircleEmptyView(getActivity(),
                callbacks.emptyLayout);
        callbacks.emptyLayout.addView(emptyView);
        return callbacks.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Handler h = handler;

        // The listener is registered before the first load so the result of the refresh just below
        // cannot be missed.
        getStore().getSession().getConfig().addListener(dataListener,h);
        refreshLeaderboard(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering and clearing together means results of requests still in flight are
        // neither delivered nor kept running.
        getStore().getSession().getConfig().removeListener(dataListener);
        disposables.clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After onStop's clear the composite is empty, so this dispose runs only when
        // subscriptions were added after the last stop.
        if (disposables != null && disposables.size() > 0
                && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Each call starts a new fetchUserPlan subscription; earlier ones stay in the composite until
     * onStop clears it.
     */
    public final void refreshLeaderboard(boolean forceRefresh) {
        callbacks.showLoading(initialized);
        dismissDialog();
        callbacks.refreshLayout.setRefreshing(forceRefresh);
        listHelper.markStart();
        DashboardSync dSync = getStore().dashboard();
        disposables.add(dSync.fetchUserPlan());
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh passes true so the spinner stays visible during the reload.
        refreshLeaderboard(true);
    }

    @Override
    public final void trackTab(int tabId) {
        // Each tab shows the empty state for its own list and sends its own analytics event; other
        // tab ids are ignored. For example, switching to the golden circle tab while
        // goldenCircleLeaderBoardList is empty shows the empty view.
        if (tabId == R.id.leaderboard_details_cardview_tabs_top_referrers) {
            callbacks.showEmptyState(screenData.leaderBoardList.isEmpty());
            AnalyticsTracker.instance.trackLeaderboardSectionViewed("Leaderboard Referral Viewed");
        } else if (tabId == R.id.leaderboard_details_cardview_tabs_golden_circle) {
            callbacks.showEmptyState(screenData.goldenCircleLeaderBoardList.isEmpty());
            AnalyticsTracker.instance.trackLeaderboardSectionViewed("Leaderboard Golden Circle Viewed");
        }
    }

    /**
     * Implemented by the host activity, which onAttach checks; the instance is handed to the card
     * container.
     */
    public interface LeaderboardSelectionListener {
        void onLeaderboardSelected(LeaderBoardModel leaderModel, boolean setAll);
    }

    /**
     * Adds no sections; it is set on the list right after the card container is attached.
     */
    public final class LeaderboardAdapter extends SectionAdapter {
        public LeaderboardAdapter(FragmentActivity activity) {
            super(activity);
        }
    }

    static {
        INITIAL_FLAG = 0;
    }
}
