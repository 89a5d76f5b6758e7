/*
 * Lists the host activity's addons and opens a subscribe confirmation for the one tapped. onAttach
 * takes the DataController from a Host activity. onCreateView, which runs after it, builds an
 * AddonListAdapter from that controller's subtitle, addons, action handler and descriptions,
 * making each addon one AddonListItem section wired to addonClickListener. A tap while offline
 * shows the network dialog; otherwise a CommonActionDialog is launched whose primary action and
 * listener carry the addon's id. A matching activity result sends the host back instead of popping
 * the back stack as BaseFragment does.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.NetworkDialog;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.ValidationUtils;

import java.io.Serializable;
import java.util.List;

import app.action.AddOnSubscribeAction;
import addons.AddonActionHandler;
import addons.AddonListItem;
import app.dashboard.views.SectionAdapter;

/**
 * This class handles addon list of the subPlus package
 */
public class SubPlusAddonListFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public Host host;
    /**
     * One listener shared by every list item; connectivity is checked first, so no dialog is built
     * while offline.
     */
    public final AddonListItem.OnAddonClickListener addonClickListener = new AddonListItem.OnAddonClickListener(){

        @Override
        public final void onAddonClick(GeneralAddonModel addon) {
            if (NetworkDialog.isOffline()) {
                NetworkDialog.show(getAppContext());
            } else {
                String dialogTitle = getString(R.string.confirm);
                String message = addon.getDescription();
                // An addon without a description gets generated text built from the
                // sub_addon_description string and its title.
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.sub_addon_description, addon.getTitle());
                }
                // The button reads the confirm string; DeferredAction and AddOnSubscribeAction
                // both receive the addon id, and the first also gets this fragment and the title.
                CommonActionDialog.DialogConfig config = new CommonActionDialog.DialogConfig();
                config.title = addon.getTitle();
                config.buttonText = dialogTitle;
                config.description = message;
                config.closable = true;
                config.primaryAction = new DeferredAction(1,
                        SubPlusAddonListFragment.this,
                        addon.getAddonId(), addon.getTitle() );
                config.primaryListener = new AddOnSubscribeAction(SubscribeAction.subscribe, addon.getAddonId());
                config.subtitle = "";
                config.secondaryDescription =  "";
                config.launch(getAppContext());
            }
        }
    };

    @Override
    public final String getFragmentTag() {
        return "SubPlusAddonListFragment";
    }

    @Override
    public final String getScreenTitle() {
        // Null makes onViewCreated skip its showToast call, so no screen is logged.
        return null;
    }

    @Override
    public final String getToolbarTitle() {
        // An empty title clears the toolbar title text when setupToolbar runs.
        return "";

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Calls host.onBackPressed instead of using BaseFragment's resumed-only pop.
        if (requestCode == 100000001 && resultCode == 100100001) {
            host.onBackPressed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public final void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        // An activity that is not a Host leaves host and dataController null.
        if (mActivity instanceof Host) {
            host = (Host) mActivity;
            dataController = host.getDataController();
        }
    }

    /**
     * Being Serializable, an implementation can be put into a Bundle.
     */
    public interface DataController extends Serializable {
        List<GeneralAddonModel> getAddons();
        String getSubtitle();
        String getTitle();
        String getDescription();
        List<String> getDescriptions();
        AddonActionHandler getActionHandler();
        GeneralAddonModel getSelectedAddon();
        Runnable getOnDone();
    }

    public interface Host {
        DataController getDataController();
        void onBackPressed();
    }

    /**
     * Receives the addon picked from the list once it is known not to be subscribed yet.
     */
    public interface AddonClickListener {
        void onSelected(GeneralAddonModel addon);
    }

    public DataController dataController;
    public ViewHolder viewHolder;
    public View contentView;
    public String fragmentTitle;
    public final class ViewHolder {
        public final View root;
        public final ListView listView;

        public ViewHolder(View root) {
            this.root = root;
            // The inflated layout must give its ListView the android.R.id.list id, or listView is
            // null.
            listView = root.findViewById(android.R.id.list);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_sub_plus_addons,
                container, false));
        // A host without a data controller leaves the list without an adapter.
        if (dataController != null) {
            viewHolder.listView.setAdapter(new AddonListAdapter(getActivity(), dataController.getSubtitle(),
                    dataController.getAddons(), dataController.getActionHandler(), addonClickListener,
                    dataController.getDescriptions()));
        }
        return this.viewHolder.root;
    }

    public final class AddonListAdapter extends SectionAdapter {

        public AddonListAdapter(FragmentActivity context, String subtitle, List<GeneralAddonModel> addons,
                         AddonActionHandler actionHandler, AddonListItem.OnAddonClickListener clickListener, List<String> descriptions) {
            super(context);
            // A null or empty addon list leaves the adapter with no sections.
            if (!ValidationUtils.isEmptyList(addons)) {
                int descriptionIndex = DEFAULT_INDEX, descriptionSize = 0;
                if (descriptions != null) {
                    descriptionSize = descriptions.size();
                }
                // Descriptions pair with addons by position until they run out; for 3 addons and 2
                // descriptions, the third addon gets an empty description, and null descriptions
                // give every addon an empty one.
                for (GeneralAddonModel model : addons) {
                    String description = "";
                    if (descriptionIndex < descriptionSize) {
                        description = descriptions.get(descriptionIndex);
                        descriptionIndex++;
                    }
                    addSection(new AddonListItem(context, subtitle,  model, actionHandler, clickListener, description));
                }
            }
        }
    }

}
