/*
 * Shows the boosts a user can buy in a swipe-to-refresh list and hands the chosen one on to the
 * purchase flow. onCreate sizes the layout and registers loadListener with the session config,
 * then loadBoosts asks storage for the available boosts; a successful update posts
 * BoostListLoadRunnable, which fills and resizes the list. Tapping a row reaches dismissListener,
 * which finishes this dialog and 400ms later runs BoostPurchaseConfirmRunnable to set
 * selectedBoost and open the boost dialog with trackingTask, which reports the purchase from
 * selectedBoost. Load subscriptions are cleared on stop and disposed on destroy.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.compose.animation.core.n0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.util.ViewUtils;

import analytics4.ShopTracker;
import app.dashboard.views.BoostAddonOrder;
import app.dashboard.views.HomeViews;
import app.dashboard.views.SectionAdapter;
import com.alsabex.selfcare.util.UnitFormatter;
import app.selfcare.ScreenListener;
import logging.Logger;
import app.provider.AppProviders;
import app.di4.InternalOperationResult;
import tracking.EventTracker;
import app.ui.views.EmptyView;

import java.util.Collections;
import java.util.List;

/**
 * Dialog for boost purchases.
 * See {@link BoostDialogConfig} for customizable configurations.
 *
 */
public class BoostPurchaseDialog extends BaseDialog
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the load subscriptions; onStop clears them so the container can take the next
     * loadBoosts, and onDestroy disposes it for good.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final HomeViews.RetryCallback viewCallback = new HomeViews.RetryCallback() {
        @Override
        public void onRetry() {
            loadBoosts();
        }
    };
    /**
     * Handed to the boost dialog by BoostPurchaseConfirmRunnable; it reports on whatever
     * selectedBoost holds when it runs.
     */
    public final Runnable trackingTask = new Runnable() {
        @Override
        public void run() {
            final BoostAddonModel boostModel = selectedBoost;
            if (boostModel != null) {
                PriceModel price = boostModel.getPrice();
                double dataValue = boostModel.getValue();
                String ecId = boostModel.getId();
                double amount = price.getValue();
                float data = (float) dataValue;
                Logger.tag("AnalyticsManagerCommon")
                        .log(n0_2.d(new StringBuilder("trackBoost: price=").append(amount).append(", dataValue=").append(data),
                                ", ecId=", ecId));
                String dataLabel = UnitFormatter.formatDataSize(data, true);
                // Prices are sent as whole cents, truncated by the int cast: a price of 2.5 is
                // tracked as 250, and a price of exactly zero switches the first event to the free
                // label.
                double centsFactor = 100;
                EventTracker.track("boostDataAdded", "Boost",
                        amount == 0.0 ? "Free Boost Data Added" : "Boost Data Added", dataLabel, (int) (amount * centsFactor));
                EventTracker.track("notificationItemTapAction", "Notification", "Boost Purchase",
                        UnitFormatter.formatDataSize((float) boostModel.getValue(), true), (int) (price.getValue() * centsFactor));
            }
            // The navigation adapter is told about the toggle even when no boost is selected, in
            // which case it gets null.
            AppProviders.instance.navigationProvider.adapter
                    .onBoostToggled(selectedBoost, true);
        }
    };

    /**
     * Finishes this dialog at once and posts the purchase step 400ms later on the dialog's
     * handler, so the next dialog opens after this one has been asked to finish.
     */
    public final BoostPurchaseListener dismissListener = new BoostPurchaseListener() {
        @Override
        public void onBoostSelected(BoostAddonModel boost) {
            handler.postDelayed(new BoostPurchaseConfirmRunnable(BoostPurchaseDialog.this, boost), 400L);
            finish();
        }
    };
    /**
     * Taken from the static default, which is null until something assigns it; each config-based
     * getter checks for null and falls back to resources.
     */
    public final BoostDialogConfig config = BoostDialogConfig.defaultConfig;
    public final Handler handler = new Handler();

    /**
     * Assigned only by BoostPurchaseConfirmRunnable and read by trackingTask.
     */
    public BoostAddonModel selectedBoost;
    /**
     * Resolved from Koin on first use, when the boost list is built.
     */
    public final kotlin.Lazy<ShopTracker> shopTracker = org.koin.java.KoinJavaComponent.inject(ShopTracker.class);
    public HomeViews boostViews;
    /**
     * Receives boost list updates while registered with the session config, from onCreate to
     * onDestroy; every result stops the refresh spinner.
     */
    public final ScreenListener.ScreenListenerAdapter loadListener = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public void onBoostAddonsUpdated(InternalOperationResult result, List<BoostAddonModel> boosts) {
            boostViews.refreshLayout.setRefreshing(false);
            // loaded stays true from the first success on and is passed to showLoading and
            // showError.
            if (result.success) {
                boostViews.hideOverlays();
                loaded = true;
                // show animation after small delay
                handler.postDelayed(new BoostListLoadRunnable(BoostPurchaseDialog.this, boosts),
                        800 / 2);
            } else {
                // The retry callback calls loadBoosts again.
                boostViews.showError(viewCallback, loaded, result);
            }
        }
    };
    public boolean loaded;

    @Override
    public final String getDialogTitle() {
        // Each text getter uses the config value only when config exists and the value is
        // non-empty, else a resource string; the description falls back to an empty string, which
        // hides the description view in onCreate.
        return (config != null && !TextUtils.isEmpty(config.title))
                ? config.title : getString(R.string.generic_boost_dialog_title);
    }

    @Override
    public final String getDialogSubtitle() {
        return (config != null && !TextUtils.isEmpty(config.description))
                ? config.description : getString(R.string.boost_dialog_subtitle);
    }

    @Override
    public final String getDialogDescription() {
        return (config != null && !TextUtils.isEmpty(config.secondaryDescription))
                ? config.secondaryDescription : "";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_base_layout;
    }

    @Override
    public final int getToolbarColorRes() {
        // A resource id of zero or below counts as unset.
        if (config != null && config.toolbarColorRes > 0) {
            return config.toolbarColorRes;
        }
        return R.color.ncl_toolbar_bg_color;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boostViews = new HomeViews(findViewById(android.R.id.content),
                GlideUtils.getActivityRequestManager(this));
        boostViews.toolbar.setVisibility(View.GONE);
        RelativeLayout content = (RelativeLayout) findViewById(R.id.base_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        // Starting height of 202dp; BoostListLoadRunnable later animates the layout from its
        // laid-out height to the measured list height.
        params.height = ViewUtils.dpToPx(getApplicationContext(), 202.0F);
        params.bottomMargin = ViewUtils.dpToPx(getApplicationContext(), 8.0F);
        boostViews.errorImage.setVisibility(View.GONE);
        content.setLayoutParams(params);
        content.setBackgroundResource(R.color.white);
        boostViews.homeList.animateOnLayout = true;
        boostViews.refreshLayout.setOnRefreshListener(this);
        View descView = views.descriptionView;
        if (TextUtils.isEmpty(getDialogDescription())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setPadding(descView.getPaddingLeft(), descView.getPaddingTop(),
                    descView.getPaddingRight(), 0);
        }
        boostViews.emptyLayout.addView(
                new EmptyView(getApplicationContext(), 0, R.string.boost_not_available_message));
        // Registered with the dialog's handler before the first load starts, and removed again in
        // onDestroy.
        AmApplication.Companion
                .getInstance().getAppComponent().getSession().getConfig().addListener(loadListener, handler);
        loadBoosts();
    }

    @Override
    public final boolean isFinishOnTouchOutside() {
        return false;
    }

    @Override
    public final boolean hasNotificationCount() {
        // The showCloseButton flag answers this query; with no config it is false.
        return config != null && config.showCloseButton;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AmApplication.Companion
                .getInstance().getAppComponent().getSession().getConfig().removeListener(loadListener);
        // Disposes only when something was added and the container is still live; after dispose,
        // any later add is disposed at once.
        if (disposables != null && disposables.size() > 0) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unlike dispose, clear leaves the container open for new subscriptions if the dialog
        // starts again.
        disposables.clear();
    }

    @Override
    public final void onRefresh() {
        loadBoosts();
    }

    public final void loadBoosts() {
        // Shows the loading state, passing whether a list was loaded before, and keeps the storage
        // request's disposable for onStop and onDestroy.
        boostViews.showLoading(loaded);
        io.reactivex.disposables.Disposable d = AmApplication.Companion.getInstance().getAppComponent()
                .getStorage().getBoostAvailableDetails();
        disposables.add(d);
    }

    /**
     * Notified when a boost is selected in the {@link BoostPurchaseDialog}.
     */
    public interface BoostPurchaseListener {

        void onBoostSelected(BoostAddonModel boost);
    }

    public static final class BoostDialogConfig extends DialogContent {

        public static BoostDialogConfig defaultConfig;

        public boolean showCloseButton;

    }

    /**
     * Builds one BoostAddonItem per boost after sorting with BoostAddonOrder; the sort reorders
     * the caller's list in place, and a null list leaves the adapter empty.
     */
    public final class BoostAddonAdapter extends SectionAdapter {

        public BoostAddonAdapter(Context context, List<BoostAddonModel> boosts, BoostPurchaseListener listener) {
            super(context);
            if (boosts != null) {
                Collections.sort(boosts, new BoostAddonOrder());
                for (BoostAddonModel boost : boosts) {
                    ShopTracker tracker = (ShopTracker) BoostPurchaseDialog.this.shopTracker.getValue();
                    addSection(new BoostAddonItem(context, tracker, boost, listener));
                }
            }
        }

        @Override
        public final boolean isEmpty() {
            // Empty means no rows, which BoostListLoadRunnable uses to show the empty state.
            return getCount() == 0;
        }
    }
}
