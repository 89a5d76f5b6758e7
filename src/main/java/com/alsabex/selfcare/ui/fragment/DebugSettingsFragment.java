/*
 * Shows a debug settings list in two sections: one with the server PaaS value and two PaaS
 * switches, and one with the location service status. onCreateView loads DebugSettings before
 * building DebugSettingsAdapter, because the section constructors read those preferences and store
 * the local PaaS switch in localPaasSwitch. Switch changes come back through onOptionSelected by
 * option id. onItemChanged forwards item ids to the host activity when that activity is a
 * FragmentNavigator.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.checkable.CheckableWrapper;
import com.bumptech.glide.Glide;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.local.application.DebugSettings;
import com.alsabex.selfcare.util.ErrorDialogs;
import app.dashboard.views.HomeViews;
import app.dashboard.views.SectionAdapter;
import navigation.FragmentNavigator;
import checkable.CheckableContract;
import options.SecurityOptionInfo;
import options.SecurityOptionItem;
import options.SecurityOptionSection;
import settings.SettingsCategory;

public class DebugSettingsFragment extends com.alsabex.selfcare.ui.fragment.BaseFragment implements CheckableContract.SecurityOptionsListener {
    public HomeViews views;
    public DebugSettings appPrefs;
    public DebugSettingsAdapter settingsAdapter;

    public FragmentNavigator listener;
    public SecurityOptionItem localPaasSwitch;

    @Override
    public final String getScreenTitle() {
        return null;
    }

    @Override
    public final String getFragmentTag() {
        return "com.alsabex.selfcare.ui.fragment.c0";
    }

    @Override
    public final String getToolbarTitle() {
        return getAppContext().getString(R.string.setting_debug_setting);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new HomeViews(
                inflater.inflate(R.layout.fragment_base_layout, container, false),
                (CircleRequestManager) Glide.with(this));

        views.refreshLayout.setEnabled(false);

        // This must run before the adapter is built, because the PaaS section constructor reads
        // appPrefs for the server value, overridePaas and localPaas.
        appPrefs = DebugSettings.getInstance();
        settingsAdapter = new DebugSettingsAdapter(getActivity(), this);
        settingsAdapter.notifyDataSetChanged();

        views.homeList.setAdapter(settingsAdapter);

        return views.rootView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener stays null when the host activity is not a FragmentNavigator, and onItemChanged
        // then does nothing.
        if (activity instanceof FragmentNavigator) {
            listener = (FragmentNavigator) activity;
        }
    }

    @Override
    public final void onItemChanged(int itemId) {
        if (listener != null) {
            listener.createFragmentByType(itemId, false);
        }
    }

    @Override
    public final boolean onOptionSelected(int option) {
        // Option 9004 is the override switch and 9003 is the local PaaS switch, as created in
        // PaasDebugSection. Any other id returns false.
        switch (option) {
            case 9004:
                // refresh the local paas switch
                if (localPaasSwitch != null) {
                    // Sets the local switch's checked state to the negation of the current
                    // overridePaas value, then redraws the list so the change appears.
                    localPaasSwitch.setChecked(!appPrefs.overridePaas.get());
                }
                settingsAdapter.notifyDataSetChanged();
                return true;

            case 9003:
                // is this override turned on?
                if (!appPrefs.overridePaas.get()) {
                    String title = getString(R.string.debug_setting_payment_hint_title);
                    String message = getString(R.string.debug_setting_payment_hint_message);
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        ErrorDialogs.createSimpleDialog(activity, title, message).show();
                    }

                    return false;
                }

                return true;
        }
        return false;
    }

    /**
     * Adds the two categories in display order: PaaS first, then general, which holds the location
     * section.
     */
    public final class DebugSettingsAdapter extends SectionAdapter {

        public DebugSettingsAdapter(FragmentActivity activity, CheckableContract.SecurityOptionsListener callback) {
            super(activity);

            addSection(new SettingsCategory(activity, R.string.setting_category_debug_paas, new PaasDebugSection(activity, callback)));
            addSection(new SettingsCategory(activity, R.string.setting_category_debug_general, new LocationDebugSection(activity, callback)));
        }
    }

    public final class LocationDebugSection extends SecurityOptionSection {

        public LocationDebugSection(FragmentActivity activity, CheckableContract.SecurityOptionsListener callback) {
            super(activity, callback);

            addItem(new SecurityOptionInfo(), true);

            // The status text picks the running or not-running string from the stored boolean, and
            // formats the stored last timestamp into either one.
            boolean existRunning = DebugSettings.getInstance().getBoolean("lbs_location_service_status");
            String lastUpdate = DebugSettings.getInstance().getString("lbs_location_service_status_last_timestamp");
            String status = existRunning ?
                    activity.getString(R.string.setting_debug_map_location_based_marketing_status_running, lastUpdate) :
                    activity.getString(R.string.setting_debug_map_location_based_marketing_status_not_running, lastUpdate);
            addItem(new SecurityOptionInfo(DebugSettingsFragment.this.getString(R.string.setting_debug_map_location_based_marketing_status_header), status), false);
        }
    }

    public final class PaasDebugSection extends SecurityOptionSection {

        public PaasDebugSection(FragmentActivity activity, CheckableContract.SecurityOptionsListener callback) {
            super(activity, callback);

            // Header line showing the stored server PaaS value upper-cased, so a stored "dev"
            // shows as "DEV".
            addItem(new SecurityOptionInfo(DebugSettingsFragment.this.getString(R.string.setting_debug_server_paas_title) + ": " +
                            DebugSettingsFragment.this.appPrefs.getString("server_paas").toUpperCase()),
                    false);

            addItem(new SecurityOptionItem(9004,
                            R.string.setting_debug_local_paas_override_title, 0, 0, true,
                            new CheckableWrapper(DebugSettingsFragment.this.appPrefs.overridePaas)), false);

            DebugSettings prefs;
            // The local switch is added to the section and also kept in localPaasSwitch so
            // onOptionSelected can update it later. Its last constructor argument is the current
            // overridePaas value.
            addItem(DebugSettingsFragment.this.localPaasSwitch = new SecurityOptionItem(9003, R.string.setting_debug_local_paas_title, 0, 0, true,
                            new CheckableWrapper((prefs = DebugSettingsFragment.this.appPrefs).localPaas), prefs.overridePaas.get()), false);
        }
    }
}
