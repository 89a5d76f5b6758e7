/*
 * Bundles the inputs for a customisation screen: an extra-data add-on container, the user's plan
 * and the general add-on list, whose ids are also gathered into a set at construction.
 */
package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.UserPlanModel;

import addons.ExtraDataAddons;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomizeDataModel extends BaseDataModel {
    private ExtraDataAddons mExtraDataContainer;
    private final Set<String> mAvailableAddonIds;
    private List<GeneralAddonModel> mGeneralAddonList;
    private UserPlanModel mUserPlanModel;

    /**
     * The addons list must be non-null because the loop iterates it; its ids go into a HashSet, so
     * duplicate ids collapse to one entry while the list itself is kept as passed.
     */
    public CustomizeDataModel(ExtraDataAddons container, UserPlanModel plan, List addons) {
        this.mUserPlanModel = plan;
        this.mExtraDataContainer = container;
        this.mGeneralAddonList = addons;
        this.mAvailableAddonIds = new HashSet<>();
        for (GeneralAddonModel addon : (List<GeneralAddonModel>) addons) {
            this.mAvailableAddonIds.add(addon.getAddonId());
        }
    }

    public final ExtraDataAddons getExtraDataContainer() {
        return this.mExtraDataContainer;
    }

    public final List<GeneralAddonModel> getGeneralAddonList() {
        return this.mGeneralAddonList;
    }

    public final UserPlanModel getUserPlanModel() {
        return this.mUserPlanModel;
    }
}
