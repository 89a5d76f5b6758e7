/*
 * Shows the user's devices as a pull-to-refresh list, with one DeviceItem section per device.
 * onStart registers deviceDataListener with the session config on the fragment's handler and then
 * starts a load. onStop unregisters it and clears pending subscriptions, and onDestroy disposes
 * the composite. refreshDeviceDetails shows the loading state, calls listHelper.markStart() and
 * subscribes to dashboard().fetchLeaderboard(). A successful onListLoaded rebuilds the list
 * through DeviceDetailsLoadRunnable after a delay; a failure shows an error and, if content is
 * already on screen, a no-connection banner.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.CircleRequestManager;

import app.dashboard.views.HomeViews;
import app.dashboard.views.ListFragment;
import app.dashboard.views.SectionAdapter;
import app.referral2.ComboInfo;
import app.referral2.Device;
import deviceviews.DeviceItem;
import app.ui.views.EmptyView;
import app.selfcare.ScreenListener;
import logging.Logger2;
import app.di4.InternalOperationResult;
import app.bridge.DashboardSync;

import java.util.List;

public class DeviceDetailsFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_FLAG;

    /**
     * Cleared in onStop, so requests started while the fragment was started are dropped when it
     * stops; disposed in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set by DeviceDetailsLoadRunnable; onListLoaded reads it to tell whether a list with items is
     * already showing.
     */
    public DeviceDetailsAdapter adapter;

    /**
     * Passed to showError, so a retry from the error view reloads without the pull-to-refresh
     * spinner.
     */
    public final HomeViews.RetryCallback retryListener = new HomeViews.RetryCallback() {
        @Override
        public void onRetry() {
            refreshDeviceDetails(false);
        }
    };

    /**
     * Registered with the fragment's handler in onStart and removed in onStop, so results are
     * handled only while started.
     */
    public final ScreenListener.ScreenListenerAdapter deviceDataListener = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public void onListLoaded(InternalOperationResult result,
                                 final List<Device> devices, ComboInfo comboInfo) {
            boolean hadData = false;

            if (result.success) {
                // Before the first success the UI update waits for listHelper.remainingMinDelay();
                // after that it runs at once. For example, with initialized false and
                // remainingMinDelay() returning 700, the update fires 700 ms later, and with
                // initialized true it fires after 0 ms.
                long now = listHelper.remainingMinDelay();
                long delay = initialized ? 0 : now;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.tag(getFragmentTag())
                                .log("onDeviceDetailsDataReceived deviceDetailsDataModel " + devices);
                        hideNoConnectionBanner(callbacks.refreshLayout, true);
                        // Set inside the posted runnable, so a second result that arrives before
                        // this runs still takes the delayed path.
                        initialized = true;
                        callbacks.hideOverlays();
                        callbacks.refreshLayout.setRefreshing(false);

                        // The adapter is built a further 200 ms later in a separate runnable,
                        // after the overlays and the spinner are already hidden.
                        handler.postDelayed(new DeviceDetailsLoadRunnable(DeviceDetailsFragment.this,devices),200);
                    }
                }, delay);

            } else {
                // With an adapter, earlier content counts only if it has items. With no adapter
                // yet, the fallback is whether a load has already set initialized.
                if (adapter != null) hadData = !adapter.isEmpty();
                else hadData = initialized;

                // Overwriting initialized here means a failure after an empty list makes the next
                // success behave like a first load, with the delay.
                initialized = hadData;
                callbacks.showError(retryListener, hadData, result);
                callbacks.refreshLayout.setRefreshing(false);
                // The banner and error are shown only while earlier content stays on screen;
                // otherwise callbacks.showError alone reports the failure.
                if (hadData) {
                    InternalLayerException ex = result.exception;
                    // Without an exception, 0 is passed as the HTTP code here and -1 as the error
                    // code below.
                    showNoConnectionBanner(ex != null ? ex.getHttpCode() : 0, callbacks.refreshLayout);
                    showError(ex != null ? ex.getErrorCode() : -1,
                            ex);
                }
            }
        }
    };

    @Override
    public final String getScreenTitle() {
        return "Device";
    }

    @Override
    public final String getFragmentTag() {
        return "d0";
    }

    @Override
    public final String getToolbarTitle() {
        return getAppContext().getString(R.string.screen_device_details);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_base_layout, container, false);
        // Glide.with(this) ties image loading to this fragment's lifecycle; the cast throws unless
        // the app's Glide setup returns a CircleRequestManager.
        callbacks = new HomeViews(fragView, (CircleRequestManager) Glide.with(this));
        callbacks.refreshLayout.setOnRefreshListener(this);
        callbacks.addHeaderFooter(inflater);

        // Shown through callbacks.showEmptyState when a load yields no devices.
        View emptyView = new EmptyView(getActivity(), R.drawable.ic_device_plan_empty,
                R.string.device_plan_empty_message);
        callbacks.emptyLayout.addView(emptyView);

        callbacks.markListLoaded();
        return callbacks.rootView;
    }

    public final void refreshDeviceDetails(boolean forceRefresh) {
        // Any open dialog is closed before the loading state appears.
        dismissDialog();

        // showLoading receives initialized, so the loading display can differ once content has
        // been shown.
        callbacks.showLoading(initialized);
        callbacks.refreshLayout.setRefreshing(forceRefresh);
        // markStart() is called right before each request, and onListLoaded later reads
        // listHelper.remainingMinDelay().
        listHelper.markStart();
        DashboardSync dSync = getStore().dashboard();
        // No result is handled here; the fragment handles results only in deviceDataListener.
        disposables.add(dSync.fetchLeaderboard());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Handler h = handler;
        // The listener is registered before the first load so the result of the refresh just below
        // cannot be missed.
        getStore().getSession().getConfig().addListener(deviceDataListener, h);
        refreshDeviceDetails(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering and clearing together means results of requests still in flight are
        // neither delivered nor kept running.
        getStore().getSession().getConfig().removeListener(deviceDataListener);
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

    @Override
    public final void onRefresh() {
        // Pull-to-refresh passes true so the spinner stays visible while the data loads.
        refreshDeviceDetails(true);
    }

    /**
     * Adds one DeviceItem section per device, in list order; an empty list gives an adapter with
     * no sections.
     */
    public final class DeviceDetailsAdapter extends SectionAdapter {
        public DeviceDetailsAdapter(FragmentActivity activity, List<Device> devices) {
            super(activity);

            for (Device device : devices) {
                addSection(new DeviceItem(activity, device));
            }
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
