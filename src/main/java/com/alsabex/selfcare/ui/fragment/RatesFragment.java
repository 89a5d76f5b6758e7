/*
 * Shows call and roaming rates for one country, passed in the arguments as "country_iso" and
 * "country_name". onStart registers ratesCallback with the session config and calls loadRates,
 * which asks storage for that country's rate data. The result comes back in onRatesLoaded, which
 * on success posts a RatesUpdater to fill the list. Pull-to-refresh and the error retry both call
 * loadRates again. onStop removes the listener and clears pending requests, and onDestroy disposes
 * the container for good.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics2.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.model.RatesModel;
import com.alsabex.selfcare.util.ViewUtils;
import app.dashboard.views.HomeViews;
import app.dashboard.views.ListFragment;
import app.dashboard.views.SectionAdapter;
import app.selfcare.ScreenListener;
import logging.Logger2;
import app.rates.RateContainerSection;
import app.di4.InternalOperationResult;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.views.EmptyView;

import java.util.ArrayList;

public class RatesFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_ARG = 0;

    public String countryIso;
    public String countryName;
    /**
     * Set by RatesAdapter.getView for each row it draws, so it holds the section of the last row
     * drawn. Once it is set, RatesUpdater updates it instead of rebuilding the list.
     */
    public RateContainerSection rateSection;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Retry handler given to showError. It reloads without the refresh spinner.
     */
    public final HomeViews.RetryCallback refreshCallback = new HomeViews.RetryCallback() {
        @Override
        public final void onRetry() {
            loadRates(false);
        }
    };

    public final ScreenListener.ScreenListenerAdapter ratesCallback = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public final void onRatesLoaded(InternalOperationResult result, RatesModel ratesModel) {
            // Marks the screen initialized, clears the no-connection banner, the spinner and the
            // overlays, and defers filling the list by 200 ms through RatesUpdater on the
            // fragment's handler.
            if (result.success) {
                initialized = true;
                Logger2.tag("a2").debug("onRatesDataReceived ratesModel " + ratesModel);

                hideNoConnectionBanner(callbacks.refreshLayout, true);
                callbacks.refreshLayout.setRefreshing(false);
                callbacks.hideOverlays();

                handler.postDelayed(new RatesUpdater(RatesFragment.this, ratesModel), 200L);
            } else {
                // Every failure goes to showError, but the banner and error message appear only
                // after an earlier load has succeeded. The banner gets the exception's HTTP code,
                // or 0 when there is no exception.
                callbacks.showError(refreshCallback, initialized, result);
                callbacks.refreshLayout.setRefreshing(false);
                if (initialized) {
                    InternalLayerException exception = result.exception;
                    showNoConnectionBanner(exception != null ? exception.getHttpCode() : 0, callbacks.refreshLayout);
                    showError(result.status, exception);
                }
            }
        }
    };

    public RatesFragment() {
    }

    /**
     * Shows the loading state, dismisses any open dialog and sets the spinner to match refreshing
     * before requesting. The returned disposable is kept so that onStop can cancel it.
     */
    public final void loadRates(boolean refreshing) {
        callbacks.showLoading(initialized);
        dismissDialog();

        callbacks.refreshLayout.setRefreshing(refreshing);
        disposables.add(getStore().getStorage().getRatesScreenData(countryIso));
    }

    @Override
    public final String getScreenTitle() {
        return "Rates";
    }

    @Override
    public final String getFragmentTag() {
        return "a2";
    }
    @Override
    public final boolean isBackHandled() {
        return false;
    }

    @Override
    public final String getToolbarTitle() {
        return countryName;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            countryIso = args.getString("country_iso");
            countryName = args.getString("country_name");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callbacks = new HomeViews(
                inflater.inflate(R.layout.fragment_base_layout, container, false),
                (CircleRequestManager) Glide.with(this));
        callbacks.refreshLayout.setOnRefreshListener(this);
        callbacks.addHeaderFooter(inflater);
        callbacks.markListLoaded();

        Activity activity = getActivity();
        // The empty view is added only while the activity is alive and not finishing.
        if(activity != null && !activity.isFinishing()) {
            View emptyView = new EmptyView(getActivity(), 0, R.string.empty_rate_message);
            callbacks.emptyLayout.addView(emptyView);
        }

        AnalyticsTracker.instance.trackEvent("roamingIDDCountryRatesViewed",
                "Country Rates",
                "Roaming/IDD Country Rates Viewed",
                countryName);

        return callbacks.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dispose() is final: anything added afterwards is disposed at once. That is why onStop
        // uses clear() and this call happens only in onDestroy.
        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public final void onRefresh() {
        loadRates(true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The listener is registered before loading starts, so the result of this load has a
        // receiver. Results are delivered via handler.
        getStore().getSession().getConfig().addListener(ratesCallback, handler);

        loadRates(false);
    }

    @Override
    public final void onStop() {
        super.onStop();

        getStore().getSession().getConfig().removeListener(ratesCallback);
        // clear() cancels in-flight requests but keeps the container usable for the next onStart.
        disposables.clear();
    }

    /**
     * One row per rate category, holding a title, a subtitle that is hidden when null or empty,
     * and a nested ListView attached to a new RateContainerSection for that category.
     */
    public final class RatesAdapter extends ArrayAdapter<RateContainerModel> {
        public Context context;
        public final ArrayList<RateContainerModel> items;

        public RatesAdapter(FragmentActivity activity, ArrayList<RateContainerModel> items) {
            super(activity, 0, items);

            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            context = parent.getContext();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_category_layout, parent, false);

            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            ListView rateList = (ListView) convertView.findViewById(R.id.home_container);

            title.setText(items.get(position).title);

            if(items.get(position).subTitle != null && items.get(position).subTitle.length() > 0) {
                subtitle.setText(items.get(position).subTitle);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            rateSection = new RateContainerSection(getContext(), items.get(position));
            rateSection.attachTo(rateList);

            rateList.setAdapter(new RatesListAdapter());
            ViewUtils.fitListViewHeight(rateList);

            return convertView;
        }
    }

    public final class RatesListAdapter extends SectionAdapter {

        protected RatesListAdapter() {
            super(getContext());
        }
    }
}
