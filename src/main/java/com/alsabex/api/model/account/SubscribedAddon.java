package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The addons the plan is subscribed to: extra calls, data and SMS, general addons, boosts and
 * bonuses.
 */
public class SubscribedAddon implements Serializable {
    private static final long serialVersionUID = 1;
    public final ExtraAddonModel callsAddon;
    public final ExtraAddonModel dataAddon;
    public final ExtraAddonModel smsAddon;
    public final ArrayList<GeneralAddonModel> generalAddons;
    public final ArrayList<BoostAddonModel> boosters;
    public final BonusModel bonus;

    public SubscribedAddon(ExtraAddonModel callsAddon, ExtraAddonModel dataAddon, ExtraAddonModel smsAddon, ArrayList<GeneralAddonModel> generalAddons, ArrayList<BoostAddonModel> boosters, BonusModel bonus) {
        this.callsAddon = callsAddon;
        this.dataAddon = dataAddon;
        this.smsAddon = smsAddon;
        this.generalAddons = generalAddons;
        this.boosters = boosters;
        this.bonus = bonus;
    }

    public final ExtraAddonModel getCallsAddon() {
        return this.callsAddon;
    }

    public final ExtraAddonModel getCalls() {
        return this.callsAddon;
    }

    public final ExtraAddonModel getDataAddon() {
        return this.dataAddon;
    }

    public final ExtraAddonModel getData() {
        return this.dataAddon;
    }

    public final ExtraAddonModel getSmsAddon() {
        return this.smsAddon;
    }

    public final ExtraAddonModel getSms() {
        return this.smsAddon;
    }

    public final ArrayList<GeneralAddonModel> getGeneralAddons() {
        return this.generalAddons;
    }

    public final ArrayList<BoostAddonModel> getBoosters() {
        return this.boosters;
    }

    public final BonusModel getBonus() {
        return this.bonus;
    }
}
