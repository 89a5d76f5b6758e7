/*
 * Panel for choosing the backend URL, with the device UUID shown beside it. On creation it loads
 * the saved URL, falling back to the production URI when none is stored, applies it to AppConfig,
 * records its ServerType and writes it back. The auto-complete offers the production,
 * pre-production and staging URIs, and its item-click listener and text watcher are given this
 * view, while applyServerType gives outside code access to the private setServerType.
 * setServerType stores the type's ordinal under "selected_server", and getSelectedServer reads
 * that key back from the "system" preferences.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.preferences.AppSettings;
import app.preferences.SharedPreferenceStore;
import app.ui.views.AutoCompleteClickListener;
import app.ui.views.ServerOptionItemClickListener;
import app.ui.views.ServerUrlTextWatcher;
import app.util2.DeviceUuid;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import kotlin.Lazy;
import logging.Logger2;
import org.koin.java.KoinJavaComponent;
import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ServerOptionView extends LinearLayout
{
    public static final ArrayList knownServers;
    /**
     * Koin injections, resolved on the first getValue.
     */
    public final Lazy<AppConfig> serverConfig;
    public final Lazy<AppSettings> settingsStore;
    /**
     * Bound to the constructing thread's looper; it carries the delayed SelectedServerRecorder
     * posts.
     */
    public final Handler handler;

    public ServerOptionView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.serverConfig = KoinJavaComponent.inject(AppConfig.class);
        this.settingsStore = KoinJavaComponent.inject(AppSettings.class);
        this.handler = new Handler();
        Logger2.forTag("ServerOptionView").log("initialize called");
        final View inflate = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.server_option_layout, this, true);
        final InstantAutoComplete instantAutoComplete = (InstantAutoComplete)inflate.findViewById(R.id.autoTextView);
        String s;
        // An empty stored URL falls back to the production URI, which is then saved, so later
        // starts find a value.
        if ((s = this.settingsStore.getValue().getString("setting_server_url")).isEmpty()) {
            s = this.serverConfig.getValue().prodUri;
        }
        this.serverConfig.getValue().setServerUrl(null, s);
        this.setServerType(s);
        this.settingsStore.getValue().putString("setting_server_url", s, false);
        instantAutoComplete.setText((CharSequence)s);
        final TextView textView = (TextView)inflate.findViewById(R.id.server_option_deviceid);
        final Button button = (Button)inflate.findViewById(R.id.btnSelect);
        final String resolveDeviceUuid = DeviceUuid.resolveDeviceUuid(context);
        textView.setText((CharSequence)resolveDeviceUuid);
        // The list order is the order shown in the dropdown: production, pre-production, staging.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(this.serverConfig.getValue().prodUri);
        list.add(this.serverConfig.getValue().prprodUri);
        list.add(this.serverConfig.getValue().stgUri);
        final ArrayAdapter<String> adapter = new ServerUrlAdapter<String>(this.getContext(), list);
        button.setOnClickListener(new AutoCompleteClickListener(instantAutoComplete));
        instantAutoComplete.setOnItemClickListener(new ServerOptionItemClickListener(this, list));
        instantAutoComplete.addTextChangedListener(new ServerUrlTextWatcher(this));
        instantAutoComplete.setAdapter(adapter);
    }

    public static void applyServerType(final ServerOptionView serverOptionView, final String s) {
        serverOptionView.setServerType(s);
    }

    public static ServerType getSelectedServer() {
        // An absent key gives 0, STAGING's ordinal, so a fresh install reads as staging.
        final int int1 = AmApplication.Companion.getInstance().getApplicationContext().getSharedPreferences("system", 0).getInt("selected_server", 0);
        ServerType serverType;
        if (int1 == ServerType.PRODUCTION.ordinal()) {
            serverType = ServerType.PRODUCTION;
        }
        else if (int1 == ServerType.STAGING.ordinal()) {
            serverType = ServerType.STAGING;
        }
        else {
            // A value matching no ordinal also ends as STAGING: 2 gives PREPROD, while 7 gives
            // STAGING.
            serverType = ServerType.STAGING;
            if (int1 == ServerType.PREPROD.ordinal()) {
                serverType = ServerType.PREPROD;
            }
        }
        return serverType;
    }

    private void setServerType(final String s) {
        final PreferenceStore preferenceStore = new SharedPreferenceStore(AmApplication.Companion.getInstance());
        final Lazy<AppConfig> serverConfig = this.serverConfig;
        // URLs matching none of the three configured URIs are recorded as STAGING.
        if (s.equals(serverConfig.getValue().prodUri)) {
            preferenceStore.putInt(ServerType.PRODUCTION.ordinal(), "selected_server");
        }
        else if (s.equals(serverConfig.getValue().prprodUri)) {
            preferenceStore.putInt(ServerType.PREPROD.ordinal(), "selected_server");
        }
        else if (s.equals(serverConfig.getValue().stgUri)) {
            preferenceStore.putInt(ServerType.STAGING.ordinal(), "selected_server");
        }
        else {
            preferenceStore.putInt(ServerType.STAGING.ordinal(), "selected_server");
        }
        // Reads the type back from the stored value instead of reusing the branch taken above.
        final ServerType selectedServer = getSelectedServer();
        // Drops any post not yet run, so rapid changes such as typing send only the latest type,
        // once 16 ms pass without another change.
        this.handler.removeCallbacksAndMessages((Object)null);
        this.handler.postDelayed(new androidx.compose.material.ripple.SelectedServerRecorder(2, selectedServer), 16L);
    }

    static {
        knownServers = new ArrayList();
    }

    /**
     * Ordinals are what gets stored, so reordering these constants changes the meaning of saved
     * values: STAGING 0, PRODUCTION 1, PREPROD 2.
     */
    public enum ServerType
    {
        STAGING,
        PRODUCTION,
        PREPROD;
    }

    public final class ServerUrlAdapter<T> extends ArrayAdapter<T>
    {
        /**
         * The same list given to the superclass; the filter hands it back unchanged.
         */
        public final List<T> items;
        public final ServerUrlFilter filter;

        public ServerUrlAdapter(final Context context, final ArrayList<T> items) {
            super(context, R.layout.server_option_auto_complete, items);
            this.filter = new ServerUrlFilter();
            this.items = items;
        }

        @Override
        public final Filter getFilter() {
            return this.filter;
        }



        // Always offers the full list of server URLs, whatever has been typed
        public final class ServerUrlFilter extends Filter
        {
            @Override
            public final FilterResults performFiltering(final CharSequence charSequence) {
                final FilterResults filterResults = new FilterResults();
                filterResults.values = ServerUrlAdapter.this.items;
                filterResults.count = ServerUrlAdapter.this.items.size();
                return filterResults;
            }

            @Override
            public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
                // Only notifies observers; the filter results are never copied into the adapter,
                // which already holds the full list.
                ServerUrlAdapter.this.notifyDataSetChanged();
            }
        }
    }


}
