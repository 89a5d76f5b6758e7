/*
 * Shows the customize-plan screen: it starts a customization fetch, receives the result through a
 * screen listener, and posts a CustomizeCardUpdater that builds or refreshes the card list.
 * onStart registers the tick, screen and action listeners and starts a load, and onStop removes
 * them and clears pending subscriptions, so results are only handled while the fragment is
 * started. The inherited initialized flag splits the first load, which uses the full loading and
 * error views, from reloads, which keep the cards and add a banner and error dialog. A countdown
 * driven by the session's ticks is shown while wait time remains, and each tick rebuilds the card
 * sections.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics2.AnalyticsTracker;
import app.bridge.DashboardSync;
import app.customize.CurrentPlanItem;
import app.dashboard.views.HomeViews;
import app.dashboard.views.ListFragment;
import app.dashboard.views.SectionItem;
import io.reactivex.disposables.CompositeDisposable;
import app.selfcare.ScreenListener.ScreenListenerAdapter;
import app.selfcare.TickListener.TickAdapter;
import app.selfcare.ViewActionListener.ViewActionAdapter;
import app.provider.AppProviders;
import app.di4.InternalOperationResult;
import app.di4.ProviderGroup;
import app.ui.views.EmptyView;
import dialogs.DialogCallback;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.instrumentation.clevertap.ClevertapUtils;
import com.alsabex.instrumentation.clevertap.Item;
import com.alsabex.instrumentation.clevertap.Owner;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.ViewUtils;

/**
 * Acts as the swipe-refresh listener set in onCreateView and as the action callback whose onAction
 * confirms navigation and reloads.
 */
public class CustomizePlanFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener, CommonActionDialog.ActionCallback {
    public static final int DEFAULT_VALUE = 0;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until the first successful load runs CustomizeCardUpdater, so the listeners below
     * check it before use because ticks and actions can arrive earlier.
     */
    public CustomizeCardContainer cardContainer;
    public final androidx.collection.CustomizePlanAnalytics analyticsHelper = new androidx.collection.CustomizePlanAnalytics();
    /**
     * Registered with the session formatter in setDataListeners. Its callbacks find the plan card
     * through the container's PLAN section: onRefresh2 hides that card's progress bar and onCancel
     * shows it. They do nothing when there is no container or when that section is not a
     * CurrentPlanItem.
     */
    public final ViewActionAdapter cardActionListener = new ViewActionAdapter() {
        @Override
        public void onItemClicked(View view, String label, String value, DialogCallback item) {
        }

        @Override
        public void onRefresh2() {
            if (cardContainer != null) {
                SectionItem section = cardContainer.getSectionFor(CustomizeCardContainer.CardIds.PLAN);
                if (section != null && (section instanceof CurrentPlanItem)) {
                    ((CurrentPlanItem) section).viewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCancel() {
            if (cardContainer != null) {
                SectionItem section = cardContainer.getSectionFor(CustomizeCardContainer.CardIds.PLAN);
                if (section != null && (section instanceof CurrentPlanItem)) {
                    ((CurrentPlanItem) section).viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Each tick updates the countdown and rebuilds the card sections. onFinished passes 0, which
     * takes updateCountdown's non-positive branch and hides the wait layout.
     */
    public final TickAdapter dataRefreshListener = new TickAdapter() {
        @Override
        public void onTick(long millis) {
            CustomizePlanFragment.this.updateCountdown(millis);
            if (CustomizePlanFragment.this.cardContainer != null) {
                CustomizePlanFragment.this.cardContainer.buildSections();
            }
        }

        @Override
        public void onFinished() {
            CustomizePlanFragment.this.updateCountdown(0);
            if (CustomizePlanFragment.this.cardContainer != null) {
                CustomizePlanFragment.this.cardContainer.buildSections();
            }
        }
    };
    /**
     * Retry action for the error view shown by showLoadFailure, and it reloads without the
     * pull-to-refresh spinner.
     */
    public final HomeViews.RetryCallback cardLoadListener = new HomeViews.RetryCallback() {
        @Override
        public void onRetry() {
            CustomizePlanFragment.this.loadCustomization(false);
        }
    };

    /**
     * Overrides nothing; the container reaches this fragment through it.
     */
    public final CustomizeFragmentCallback emptyCardListener = new CustomizeFragmentCallback() {
    };

    /** Lets the card container reach the fragment it shows its cards in. */
    public class CustomizeFragmentCallback implements CustomizeCardContainer.CardCallback {
        /**
         * Lets code that only holds the callback reach the outer fragment, and emptyCardListener
         * is the instance given to the container.
         */
        public final CustomizePlanFragment fragment = CustomizePlanFragment.this;
    }

    /**
     * Receives the result of the fetch started in loadCustomization, and both branches do their UI
     * work in runnables posted to the fragment's handler.
     */
    public final ScreenListenerAdapter customizeDataCallback = new ScreenListenerAdapter() {
        @Override
        public void onCustomizeDataLoaded(final InternalOperationResult result, final CustomizeDataModel data) {
            long responseTime;
            if (result.success) {
                // The first successful load waits out the delay remaining since listHelper.markStart
                // in loadCustomization. Reloads apply at once.
                responseTime = listHelper.remainingMinDelay();
                if (initialized) {
                    responseTime = 0;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideNoConnectionBanner(callbacks.refreshLayout, true);
                        // initialized is read before it is set to true, so onConfirm fires only
                        // for reloads and not for the first successful load.
                        if(initialized)
                            AppProviders.instance.navigationProvider.adapter.onConfirm();
                        initialized = true;
                        callbacks.hideOverlays();
                        callbacks.refreshLayout.setRefreshing(false);
                        // The card update waits a further 200 ms after overlays are hidden and
                        // refreshing stops, and the updater checks the activity again because the
                        // fragment may be gone by then.
                        handler.postDelayed(new CustomizeCardUpdater(CustomizePlanFragment.this, data), 200);
                    }
                }, responseTime);
                return;
            }
            // A failed load is shown on the main thread too, as the successful one is.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadFailure(result);
                }
            });
        }

        private void showLoadFailure(InternalOperationResult result) {
            InternalLayerException error = result.exception;
            // Captures initialized once, and nothing in this method changes it, so every check
            // below sees the same value.
            boolean loaded = initialized;

            if (loaded) {
                SwipeRefreshLayout refreshLayout = callbacks.refreshLayout;
                // With no exception the banner gets code 0, otherwise it gets the exception's HTTP
                // code.
                int errorCode = 0;
                if (error != null) {
                    errorCode = error.getHttpCode();
                }
                showNoConnectionBanner(errorCode,
                        refreshLayout);
                AppProviders.instance.navigationProvider.adapter.onConfirm();
            }
            // The base views receive the retry listener and the initialized flag. Only reloads
            // also get the banner above and the fragment's own showError below, which uses -1 when
            // there is no exception.
            callbacks.showError(cardLoadListener, initialized, result);
            callbacks.refreshLayout.setRefreshing(false);
            if (initialized) {
                showError(error != null ? error.getErrorCode() : -1, error);
            }
        }
    };

    /**
     * Fills the empty view stored as the empty layout's tag in onCreateView, so it needs the view
     * to exist. With network, data and addons types set their own text, any other type keeps the
     * current text, and showEmptyState gets true. Without network it only calls
     * showEmptyState(false).
     */
    public static void updateEmptyState(CustomizePlanFragment fragment, UsageType dataType, boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            EmptyView emptyView = (EmptyView) fragment.callbacks.emptyLayout.getTag();
            if (dataType == UsageType.data) {
                emptyView.setPrimaryText(R.string.customize_base_not_available);
            } else if (dataType == UsageType.addons) {
                emptyView.setPrimaryText(R.string.addon_no_data_msg);
            }
            fragment.callbacks.showEmptyState(true);
        } else {
            fragment.callbacks.showEmptyState(false);
        }
    }

    @Override
    public final String getScreenTitle() {
        return "Customize";
    }

    @Override
    public final String getToolbarTitle() {
        return getAppContext().getString(R.string.screen_customize_plan);
    }

    @Override
    public final void onAction() {
        AppProviders.instance.navigationProvider.adapter.onConfirm();
        loadCustomization(false);
    }

    @Override
    public final String getFragmentTag() {
        return "CustomizePlanFragment";
    }

    /**
     * Adds or removes the same three listener instances, and removal only matches because the
     * fields are final and keep the instances that were added. Either way it then syncs the
     * countdown with the router's remaining wait time.
     */
    public final void setDataListeners(boolean register) {
        ProviderGroup providerGroup = getStore().getSession();
        ViewActionAdapter actionAdapter = this.cardActionListener;
        ScreenListenerAdapter screenListenerAdapter = this.customizeDataCallback;
        TickAdapter dataRefreshListener = this.dataRefreshListener;
        if (register) {
            providerGroup.getConfig().addTickListener(dataRefreshListener);
            providerGroup.getConfig().addListener(screenListenerAdapter, null);
            providerGroup.getFormatter().register(actionAdapter, null);
        } else {
            providerGroup.getConfig().removeTickListener(dataRefreshListener);
            providerGroup.getConfig().removeListener(screenListenerAdapter);
            providerGroup.getFormatter().unregister(actionAdapter);
        }
        updateCountdown(getStore().getRouter().getNotifications().getRemainingWaitTime());
    }

    /**
     * Starts a fetch whose result arrives in customizeDataCallback. markStart records the moment
     * that remainingMinDelay later measures against, and the disposable is kept so onStop can
     * clear it. The spinner is shown only for pull-to-refresh, and the loading view is told
     * whether cards are already shown.
     */
    public final void loadCustomization(boolean triggeredByPullToRefresh) {
        this.callbacks.showLoading(this.initialized);
        this.callbacks.refreshLayout.setRefreshing(triggeredByPullToRefresh);
        this.listHelper.markStart();
        DashboardSync dashboardSync = getStore().dashboard();
        this.disposables.add(dashboardSync.fetchGoldenCircle());
        dismissDialog();
    }

    /**
     * Example: 5000 starts a five-second countdown and shows the layout, while 0 from onFinished,
     * or any negative value, hides it.
     */
    public final void updateCountdown(long millisUntilRefresh) {
        if (millisUntilRefresh > 0) {
            this.callbacks.updateWaitLayout.startCountDown(millisUntilRefresh, true);
            this.callbacks.updateWaitLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.callbacks.updateWaitLayout.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // callbacks is created here, and onStart uses it through loadCustomization, which works
        // because the fragment lifecycle runs onCreateView before onStart.
        this.callbacks = new HomeViews(inflater.inflate(R.layout.fragment_base_layout, container, false), (CircleRequestManager) Glide.with(this));
        this.callbacks.refreshLayout.setOnRefreshListener(this);
        this.callbacks.addHeaderFooter(inflater);
        EmptyView addonNoDataView = new EmptyView(getActivity(), R.drawable.ic_empty_addons, R.string.addon_no_data_msg);
        addonNoDataView.setPrimaryTextSize(16);
        addonNoDataView.setImageHeight(ViewUtils.dpToPx(getContext(), 100.0f));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.callbacks.emptyLayout.getLayoutParams();
        params.addRule(12);
        params.setMargins(0, 0, 0, ViewUtils.dpToPx(getContext(), 60.0f));
        this.callbacks.emptyLayout.addView(addonNoDataView);
        // The tag is how updateEmptyState later finds this view to change its text.
        this.callbacks.emptyLayout.setTag(addonNoDataView);
        this.callbacks.emptyLayout.setLayoutParams(params);
        this.callbacks.markListLoaded();
        return this.callbacks.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onStop only clears the container so the next onStart can add to it again, and dispose
        // here ends it for good.
        if (this.disposables != null && this.disposables.size() > 0 && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    public final void onRefresh() {
        // A pull-to-refresh is logged as an analytics event before the load starts with the
        // spinner on.
        AnalyticsTracker.instance.trackUserUIEvent("customizationManualRefresh", "Customization", "Manual Refresh");
        loadCustomization(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listeners are registered before the load starts, so the result callback is in place when
        // the fetch completes.
        setDataListeners(true);
        loadCustomization(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing listeners and clearing subscriptions here means results of fetches still
        // running are not handled while stopped.
        setDataListeners(false);
        this.disposables.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            analyticsHelper.getClass();
            // Records the screen event with no extra properties each time the view is created.
            ClevertapUtils.Companion.trackEvent(Item.Customize, Owner.Growth,null);
    }
}
