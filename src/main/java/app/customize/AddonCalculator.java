package app.customize;

import android.text.TextUtils;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;

import addons.ExtraDataAddons;
import subscription.SubscribeAddonLimit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The state of the customize-plan screen: the plan the user has, the data, calls and SMS add-ons
 * picked on the screen, and the price and change that these picks give.
 */
public final class AddonCalculator {

    public CustomizeDataModel dataModel;
    public UserPlanModel userPlan;

    /**
     * True while the screen rebuilds its cards from a new plan; picks made then are not changes.
     */
    public boolean updating;

    /**
     * The subscribed extra add-on of each type, refilled by the screen on every rebuild.
     */
    public final HashMap<AddonType, ExtraAddonModel> addonsByType = new HashMap<>();

    /**
     * The add-on picked on the screen for each type; a type not picked keeps its subscription.
     */
    public final HashMap<AddonType, ExtraAddonModel> selectedAddons = new HashMap<>();

    /**
     * The general add-ons on offer, by the free package id they carry.
     */
    public final HashMap<String, List<GeneralAddonModel>> freePackageAddons = new HashMap<>();

    public final AtomicReference<SubscribeAddonLimit> addonLimit = new AtomicReference<>();

    public AddonCalculator(CustomizeDataModel dataModel) {
        this.dataModel = dataModel;
        if (dataModel != null) {
            setUserPlan(dataModel.getUserPlanModel());
        }
    }

    /**
     * Takes the plan of dataModel as the current one; picks made on an earlier plan are dropped.
     */
    public final void setUserPlan(UserPlanModel userPlan) {
        this.userPlan = userPlan;
        selectedAddons.clear();
        ExtraDataAddons extras = dataModel.getExtraDataContainer();
        addonLimit.set(extras == null ? null : new SubscribeAddonLimit(
                new ArrayList<>(extras.getDataAddons()), new ArrayList<>(extras.getCallAddons()),
                new ArrayList<>(extras.getSmsAddons()), extras.getDataDisabled(),
                extras.getDataDisabledMessage(), extras.getCallsDisabled(),
                extras.getCallsDisabledMessage(), extras.getSmsDisabled(),
                extras.getSmsDisabledMessage()));
        freePackageAddons.clear();
        List<GeneralAddonModel> offered = dataModel.getGeneralAddonList();
        if (offered != null) {
            for (GeneralAddonModel addon : offered) {
                String freePackageId = addon.freePackageId;
                if (!TextUtils.isEmpty(freePackageId)) {
                    List<GeneralAddonModel> list = freePackageAddons.get(freePackageId);
                    if (list == null) {
                        list = new ArrayList<>();
                        freePackageAddons.put(freePackageId, list);
                    }
                    list.add(addon);
                }
            }
        }
    }

    /**
     * The extra add-on of this type that the plan has, or null.
     */
    public final ExtraAddonModel getExtraAddon(AddonType addonType) {
        SubscribedAddon subscribedAddon = userPlan != null ? userPlan.getSubscribeAddons() : null;
        if (subscribedAddon == null) {
            return null;
        }
        if (addonType == AddonType.data) {
            return subscribedAddon.getDataAddon();
        } else if (addonType == AddonType.calls) {
            return subscribedAddon.getCallsAddon();
        } else if (addonType == AddonType.sms) {
            return subscribedAddon.getSmsAddon();
        }
        return null;
    }

    public final ExtraAddonModel getSubscribedAddon(AddonType addonType) {
        return getExtraAddon(addonType);
    }

    /**
     * The amount the basic plan gives for this type, 0 without one.
     */
    public final int baseAmount(AddonType addonType) {
        BasicPlanModel basicPlan = userPlan != null ? userPlan.getBasicPlan() : null;
        if (basicPlan == null) {
            return 0;
        }
        BasicDataModel basicData = null;
        if (addonType == AddonType.data) {
            basicData = basicPlan.getData();
        } else if (addonType == AddonType.calls) {
            basicData = basicPlan.getCalls();
        } else if (addonType == AddonType.sms) {
            basicData = basicPlan.getSms();
        }
        return basicData != null ? basicData.getAmount() : 0;
    }

    /**
     * The monthly price of the plan with the picked add-ons: the bill price with each picked
     * add-on's price in place of the subscribed one's.
     */
    public final double getTotalPrice() {
        double total = 0;
        if (userPlan != null && userPlan.getBill() != null && userPlan.getBill().getPrice() != null) {
            total = userPlan.getBill().getPrice().getValue();
        }
        for (AddonType addonType : new AddonType[]{AddonType.data, AddonType.calls, AddonType.sms}) {
            if (selectedAddons.containsKey(addonType)) {
                total += toPriceValue(selectedAddons.get(addonType)) - toPriceValue(getExtraAddon(addonType));
            }
        }
        return total;
    }

    /**
     * True when a picked add-on differs from the subscribed one of its type. Without a
     * subscription, only the no-add-on entry leaves the type unchanged.
     */
    public final boolean isPlanChanged() {
        for (AddonType addonType : new AddonType[]{AddonType.data, AddonType.calls, AddonType.sms}) {
            ExtraAddonModel selected = selectedAddons.get(addonType);
            if (selected == null) {
                continue;
            }
            ExtraAddonModel subscribed = getExtraAddon(addonType);
            boolean changed = subscribed == null ? !isNoAddon(selected) : !isSameAddon(selected, subscribed);
            if (changed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches add-ons by id, ignoring case; a null add-on or a blank id never matches.
     */
    public static boolean isSameAddon(ExtraAddonModel addon1, ExtraAddonModel addon2) {
        if (addon1 == null || addon2 == null) {
            return false;
        }
        String id1 = addon1.getId();
        String id2 = addon2.getId();
        return !SelfCareUtils.isBlank(id1) && !SelfCareUtils.isBlank(id2) && id1.equalsIgnoreCase(id2);
    }

    /**
     * True for the "dummy" entry that stands for no add-on of a type.
     */
    public static boolean isNoAddon(ExtraAddonModel addon) {
        return addon != null && "dummy".equalsIgnoreCase(addon.getId());
    }

    public static double toPriceValue(ExtraAddonModel addon) {
        if (addon == null) {
            return 0;
        }
        PriceModel price = addon.getPrice();
        return price != null ? price.getValue() : 0;
    }

    public static float toFloatValue(ExtraAddonModel addon) {
        return addon != null ? (float) addon.getValue() : 0f;
    }
}
