/*
 * Builds the customization card for one addon type (data, calls or SMS): a seek bar whose
 * positions index a sorted list of addons, with a zero-value "dummy" no-addon entry inserted at
 * the front, plus rows that break the amount into base, bonus and, for data, general addons under
 * a total. The constructor and update fill the list through prepareAddonList. createView binds the
 * view holder, selects the subscribed addon and enables the bar from the calculator's limits.
 * Moving the bar calls the matching bind method with notification on, which reaches
 * notifyPlanChanged. That method records the pick in the container's AddonCalculator and refreshes
 * the current-plan and tab cards.
 */
package com.alsabex.selfcare.ui.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;
import com.alsabex.selfcare.util.ViewUtils;

import app.customize.AddonCalculator;
import app.customize.DataUsageItem;
import app.customize.CurrentPlanItem;
import app.customize.WaitMessageClickListener;
import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;
import app.prefs.UserPreferences;
import subscription.SubscribeAddonLimit;
import addons.ExtraDataAddons;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves one addon type for its whole life: addonType is final, while addons and
 * userPlan are swapped by update.
 */
public final class CustomizePlanItem extends SectionItem {

    public final Context context;

    /**
     * Only its addonLimit is read here, for the per-type blocked flags and messages that decide
     * whether the seek bar can be used.
     */
    public final AddonCalculator planState;

    /**
     * notifyPlanChanged casts this to CustomizeCardContainer.PlanChangeHandler to reach the
     * container, so any non-null listener must be of that type.
     */
    public final SectionItem.Marker listener;

    /**
     * Seek-bar position i selects addons.get(i); update replaces the whole list, and
     * prepareAddonList inserts into it in place.
     */
    public ArrayList<ExtraAddonModel> addons;

    /**
     * Source of the base amounts, subscribed addons and bonuses used by every bind; replaced on
     * update.
     */
    public UserPlanModel userPlan;

    /**
     * Passed to the seek bar as the last initialize argument; update sets it back to -1.
     */
    public int selectedIndex = -1;

    public final AddonType addonType;

    /**
     * Assigned in createView; the bind methods write into it, so a bind for this card's own type
     * needs createView to have run first.
     */
    public PlanItemViews viewHolder;

    public CustomizePlanItem(
            Context context,
            CustomizeDataModel dataModel,
            AddonType addonType,
            SectionItem.Marker listener, AddonCalculator planState) {
        this.context = context;
        this.addonType = addonType;
        this.listener = listener;
        this.userPlan = dataModel.getUserPlanModel();
        // The container is used here without a null check, whereas update falls back to an empty
        // list when it is null.
        ExtraDataAddons extraDataModel = dataModel.getExtraDataContainer();
        // Stays empty when addonType is none of data, calls or sms, which leaves only the dummy
        // entry after prepareAddonList.
        List<ExtraAddonModel> extraAddonModels = new ArrayList<>();
        if (addonType == AddonType.data) {
            extraAddonModels = extraDataModel.getDataAddons();
        } else if (addonType == AddonType.calls) {
            extraAddonModels = extraDataModel.getCallAddons();
        } else if (addonType == AddonType.sms) {
            extraAddonModels = extraDataModel.getSmsAddons();
        }
        // A new ArrayList is made so that sorting and the inserts in prepareAddonList change this
        // copy and not the model's own list.
        this.addons = new ArrayList<>(extraAddonModels);
        this.planState = planState;

        // Sorting comes before prepareAddonList so that the dummy is then put at index 0 of an
        // already ordered list.
        Collections.sort(addons);
        prepareAddonList(addons);
    }

    /**
     * Progress is used directly as an index into addons, so the bar must have been initialized
     * with addons.size() positions; each move rebinds with notification on, which updates the
     * calculator and the other cards.
     */
    public final PlanSeekListener seekBarListener = new PlanSeekListener() {
        @Override
        public void onProgressChanged(int progress, boolean isUserSelected) {
            if (addonType == AddonType.data) {
                bindDataView(addons.get(progress), true);
            } else if (addonType == AddonType.calls) {
                bindCallsView(addons.get(progress), true);
            } else if (addonType == AddonType.sms) {
                bindSmsView(addons.get(progress), true);
            }
        }
    };

    /**
     * Matches by id only, ignoring case: "D5" and "d5" match. Two addons with blank ids never
     * match, even if they are the same object, and neither does a pair where either side is null.
     */
    public static boolean isSameAddon(ExtraAddonModel addon1, ExtraAddonModel addon2) {
        if (addon1 == null || addon2 == null) {
            return false;
        }

        String id1 = addon1.getId();
        String id2 = addon2.getId();

        if (!SelfCareUtils.isBlank(id1) && !SelfCareUtils.isBlank(id2)) {
            return id1.equalsIgnoreCase(id2);
        }

        return false;
    }

    @Override
    public int getViewType() {
        return R.layout.customize_data_plan_item;
    }

    /**
     * Reuses the row's holder or inflates a new one, then selects the subscribed addon, binds the
     * info section without notifying, sets up the seek bar and its blocked overlay, and may
     * schedule the first-run tooltip.
     */
    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup viewGroup) {
        /*
         * compare layout instances to ensure view type
         */
        if (view == null) {
            view = inflater.inflate(R.layout.customize_data_plan_item, viewGroup, false);
            viewHolder = new PlanItemViews(view);
            view.setTag(viewHolder);

        } else {

            // Only a PlanItemViews tag is reused; any other tag, or none, means the row was built
            // for a different item, so a fresh one is inflated.
            Object tag = view.getTag();
            if (tag != null && tag instanceof PlanItemViews) {
                viewHolder = (PlanItemViews) view.getTag();

            } else {
                view = inflater.inflate(R.layout.customize_data_plan_item, viewGroup, false);
                viewHolder = new PlanItemViews(view);
                view.setTag(viewHolder);
            }
        }

        // Index 0 is the default, so the bar starts at 0 when nothing is subscribed or no entry's
        // id matches.
        ExtraAddonModel subscribedAddon = getSubscribedAddon(addonType);
        int selectIndex = 0;
        for (int i = 0; i < addons.size(); i++) {
            ExtraAddonModel addon = addons.get(i);
            if (isSameAddon(addon, subscribedAddon)) {
                selectIndex = i;
                break;
            }
        }

        boolean isEnabled = true;
        String disabledMessage = "";

        // A missing addon limit disables the bar rather than enabling it, and its message then
        // falls back to an empty string.
        if (addonType == AddonType.data) {
            SubscribeAddonLimit dataLimit = planState.addonLimit.get();
            isEnabled = dataLimit != null && !dataLimit.dataBlocked;
            SubscribeAddonLimit dataMessageLimit = planState.addonLimit.get();
            disabledMessage = dataMessageLimit != null ? dataMessageLimit.dataBlockedMessage : "";
            viewHolder.dataInfoLayout.setVisibility(android.view.View.VISIBLE);
            // When nothing is subscribed, the data card binds the first list entry.
            bindDataView(subscribedAddon == null ? addons.get(0) : subscribedAddon, false);

        } else if (addonType == AddonType.calls) {
            SubscribeAddonLimit callsLimit = planState.addonLimit.get();
            isEnabled = callsLimit != null && !callsLimit.callsBlocked;
            SubscribeAddonLimit callsMessageLimit = planState.addonLimit.get();
            disabledMessage = callsMessageLimit != null ? callsMessageLimit.callsBlockedMessage : "";
            viewHolder.dataInfoLayout.setVisibility(android.view.View.VISIBLE);
            // Calls and SMS pass the subscribed addon even when it is null; their bind methods
            // then count the addon value as 0.
            bindCallsView(subscribedAddon, false);
        } else if (addonType == AddonType.sms) {
            SubscribeAddonLimit smsLimit = planState.addonLimit.get();
            isEnabled = smsLimit != null && !smsLimit.smsBlocked;
            SubscribeAddonLimit smsMessageLimit = planState.addonLimit.get();
            disabledMessage = smsMessageLimit != null ? smsMessageLimit.smsBlockedMessage : "";
            viewHolder.dataInfoLayout.setVisibility(android.view.View.VISIBLE);
            bindSmsView(subscribedAddon, false);
        } else {
            // Any other addon type gets no info section and no bind.
            viewHolder.dataInfoLayout.setVisibility(android.view.View.GONE);
        }

        // Initialized after the bind above, so the info section already shows the starting addon;
        // those binds pass shouldNotify false, so opening the card records no change.
        viewHolder.seekBar.initialize(addons.size(), seekBarListener, selectIndex, selectedIndex);
        // While the wait after a plan update runs, the bar is disabled and dimmed to 30% opacity.
        viewHolder.seekBar.setEnabled(
                !AmApplication.Companion.getInstance().getAppComponent()
                        .getRouter().getNotifications().isWaiting());

        viewHolder.seekBar.setAlpha(!AmApplication.Companion.getInstance().getAppComponent()
                .getRouter().getNotifications().isWaiting() ? 1f : 0.3f);

        String title = "";
        if (addonType == AddonType.data) {
            title = context.getString(R.string.customize_data_plan_title);
        } else if (addonType == AddonType.calls) {
            title = context.getString(R.string.customize_calls_plan_title);
        } else if (addonType == AddonType.sms) {
            title = context.getString(R.string.customize_sms_plan_title);
        }

        viewHolder.title.setText(title);

        // While the bar is disabled, the overlay covers it and its click listener shows the
        // blocked message; when the bar is enabled the listener is set to null.
        viewHolder.seekBarOverlay.setVisibility(isEnabled ? View.GONE : View.VISIBLE);

        WaitMessageClickListener disableClickListener =
                !isEnabled ? new WaitMessageClickListener(this, disabledMessage)
                        : null;
        viewHolder.seekBarOverlay.setOnClickListener(disableClickListener);

        //Tooltip
        UserGuide userGuide = new UserGuide(
                AmApplication.Companion.getContext());
        int launchCount = userGuide.getInt("launch_count");
        boolean isTooltipShown = userGuide.getBoolean("tooltip_customize_plan");

        // Only the data card schedules the tooltip, and only when the stored launch count is
        // exactly 6 and the tooltip flag is still false; TooltipRunnable sets that flag when the
        // tooltip is dismissed.
        if (launchCount == 6 && !isTooltipShown && addonType == AddonType.data) {
            viewHolder.cardLayout.postDelayed(
                    new TooltipRunnable(this, userGuide), 1500);
        }

        return view;
    }

    /**
     * Ignores models other than CustomizeDataModel. Rebuilds the list as the constructor does, but
     * tolerates a null extra-data container, which leaves just the dummy plus any subscribed
     * addon, and clears selectedIndex. Update itself touches no view.
     */
    @Override
    public void update(BaseDataModel dataModel) {
        if (dataModel instanceof CustomizeDataModel) {
            CustomizeDataModel customizeDataModel = (CustomizeDataModel) dataModel;
            this.userPlan = customizeDataModel.getUserPlanModel();
            ExtraDataAddons extraDataModel = customizeDataModel.getExtraDataContainer();
            List<ExtraAddonModel> extraAddonModels = new ArrayList<>();
            if (extraDataModel != null) {
                if (addonType == AddonType.data) {
                    extraAddonModels = extraDataModel.getDataAddons();
                } else if (addonType == AddonType.calls) {
                    extraAddonModels = extraDataModel.getCallAddons();
                } else if (addonType == AddonType.sms) {
                    extraAddonModels = extraDataModel.getSmsAddons();
                }
            }
            this.addons = new ArrayList<>(extraAddonModels);
            Collections.sort(addons);
            prepareAddonList(addons);
            this.selectedIndex = -1;
        }
    }

    /**
     * Uses the parameter, not the field. Returns 0 when there is no basic plan, no entry for that
     * type, or the type is none of the three; the bind methods add the chosen addon's value to
     * this base.
     */
    public final int getBaseAmount(AddonType addonType) {
        int baseAmount = 0;
        BasicPlanModel basicPlanModel = userPlan.getBasicPlan();
        if (basicPlanModel != null) {
            BasicDataModel basicDataModel = null;
            if (addonType == AddonType.data) {
                basicDataModel = basicPlanModel.getData();
            } else if (addonType == AddonType.calls) {
                basicDataModel = basicPlanModel.getCalls();
            } else if (addonType == AddonType.sms) {
                basicDataModel = basicPlanModel.getSms();
            }
            if (basicDataModel != null) {
                baseAmount = basicDataModel.getAmount();
            }
        }
        return baseAmount;
    }

    /**
     * Returns null when the plan has no subscribed addons or none for that type; createView then
     * starts at index 0, and notifyPlanChanged compares the pick against the dummy id instead.
     */
    public final ExtraAddonModel getSubscribedAddon(AddonType addonType) {
        ExtraAddonModel subscribeAddonModel = null;
        SubscribedAddon subscribedAddon = userPlan.getSubscribeAddons();
        if (subscribedAddon != null) {
            if (addonType == AddonType.data) {
                subscribeAddonModel = subscribedAddon.getDataAddon();
            } else if (addonType == AddonType.calls) {
                subscribeAddonModel = subscribedAddon.getCallsAddon();
            } else if (addonType == AddonType.sms) {
                subscribeAddonModel = subscribedAddon.getSmsAddon();
            }
        }
        return subscribeAddonModel;
    }

    /*
     * Binds Call Info section that displays
     * base and bonus call duration.
     */
    public final void bindCallsView(ExtraAddonModel extraAddonModel, boolean shouldNotify) {
        // Draws only on the calls card, but the notify step at the end runs whatever the card
        // type.
        if (addonType == AddonType.calls) {
            Context context = this.context;
            String bonus = context.getResources().getString(R.string.customize_bonus_data);
            ArrayList<DataUsageItem> infoModels = new ArrayList<>();

            // A null addon counts as 0: an addon of 600 s on a base of 3000 s gives a base row of
            // 3600 s.
            double baseTotal = (extraAddonModel != null ? extraAddonModel.getValue() : 0)
                    + getBaseAmount(addonType);

            double bonusTotal = 0;

            SubscribedAddon subscribedAddon = userPlan.getSubscribeAddons();
            if (subscribedAddon != null) {
                BonusModel bonusModel = subscribedAddon.getBonus();
                List<BonusDataModel> bonusDataModelList =
                        bonusModel != null ? bonusModel.getCallsBonuses() : null;
                if (!SelfCareUtils.isNullOrEmpty(bonusDataModelList)) {
                    // Golden-circle users see the bonus row in the golden color; all other users
                    // see it in green.
                    int bonusColor = UserPreferences.getInstance().isGoldenCircleUser()
                            ? R.color.golden_circle_subscription_success_dialog_title_color : R.color.green;

                    for (BonusDataModel bonusDataModel : bonusDataModelList) {
                        bonusTotal += bonusDataModel.getValue();

                        // With exactly one bonus its own title labels the row; with several, the
                        // generic bonus string stays.
                        if (bonusDataModelList.size() == 1) {
                            bonus = bonusDataModel.getTitle();
                        }
                    }

                    // The bonus row is added only when at least one calls bonus exists, and it
                    // always comes before the base row.
                    infoModels.add(new DataUsageItem(this.context,
                            bonus, bonusTotal, UnitType.seconds, bonusColor));
                }
            }

            String baseStr = context.getResources().getString(R.string.customize_base_data);
            infoModels.add(new DataUsageItem(this.context,
                    baseStr, baseTotal, UnitType.seconds, R.color.blue));

            DataInfoAdapter adapter = new DataInfoAdapter(context, infoModels);
            viewHolder.dataInfoList.setAdapter(adapter);
            ViewUtils.fitListViewHeight(viewHolder.dataInfoList);

            // The sum is truncated to whole seconds: a base of 3600 plus bonuses of 300 passes
            // 3900 to formatDuration.
            int totalDisplay = (int) (bonusTotal + baseTotal);
            String total = UnitFormatter.formatDuration(totalDisplay, true);
            viewHolder.totalDataInfo.setPreText(total);
        }

        if (shouldNotify) {
            notifyPlanChanged(extraAddonModel);
        }
    }

    /**
     * Does nothing without a listener, and records nothing while the calculator is updating.
     * isChanged only drives the plan card's usage text; the price text and the tab use the
     * calculator's own isPlanChanged.
     */
    public final void notifyPlanChanged(ExtraAddonModel extraAddonModel) {
        ExtraAddonModel selectedAddon =
                getSubscribedAddon(this.addonType);

        boolean isChanged = true;
        // With nothing subscribed, only the dummy (id "dummy", in any case) counts as unchanged.
        // With a subscribed addon, a pick is unchanged only when the ids match, so a null pick
        // reads as changed.
        if (selectedAddon == null) {

            if (extraAddonModel != null && "dummy".equalsIgnoreCase(extraAddonModel.getId())) {
                isChanged = false;
            }
        } else {
            isChanged = !isSameAddon(extraAddonModel, selectedAddon);
        }

        if (listener != null) {
            CustomizeCardContainer container =
                    ((CustomizeCardContainer.PlanChangeHandler) listener).container;
            // Changes are not recorded while the calculator is updating.
            if (!container.addonCalculator.updating) {
                Logger2.tag("CustomizeCardContainer")
                        .debug("onPlanDataModify : isChanged: " + isChanged);
                AddonCalculator calculator = container.addonCalculator;
                // Replaces any earlier pick of the same type in selectedAddons; the tab's confirm
                // button builds its requests from this map.
                if (extraAddonModel != null) {
                    calculator.selectedAddons.put(extraAddonModel.getType(), extraAddonModel);
                }
                SectionItem planCard = container.getSectionFor(CustomizeCardContainer.CardIds.PLAN);
                if (planCard instanceof CurrentPlanItem) {
                    CurrentPlanItem planCardItem = (CurrentPlanItem) planCard;
                    AddonType type = extraAddonModel.getType();
                    // The usage shown is the picked value plus the base amount read from the plan
                    // card's own plan: a pick of 2048 on a base of 10240 shows 12288.
                    double baseAmount = CurrentPlanItem.getBasicAmount(planCardItem.plan, type);
                    planCardItem.setUsageText(type, extraAddonModel.getValue() + baseAmount, isChanged);
                    // totalPriceModel pairs the calculator's total with the current bill's prefix
                    // and postfix.
                    planCardItem.setPriceText(totalPriceModel(calculator), calculator.isPlanChanged());
                }
                // Passes isCreateView false, so the tab's confirm area fades in or out rather than
                // switching at once.
                SectionItem tabCard = container.getSectionFor(CustomizeCardContainer.CardIds.TAB);
                if (tabCard instanceof CustomizeTabView) {
                    ((CustomizeTabView) tabCard).updateTabState(calculator.isPlanChanged(), false);
                }
            }
        }
    }

    /**
     * Binds Data Info Section that displays
     * base, bonus and general plans info with
     * total data amount text.
     */
    public final void bindDataView(ExtraAddonModel extraAddonModel, boolean shouldNotify) {
        // Draws only on the data card; notification at the end still runs for any card type.
        if (addonType == AddonType.data) {
            // Sums every data bonus. Unlike the calls and SMS binds, the bonus row is always
            // added, even at 0, always in green and with the generic label.
            double bonusTotal = 0;
            SubscribedAddon subscribedAddon = userPlan.getSubscribeAddons();
            if (subscribedAddon != null) {
                BonusModel dataBonusModel = subscribedAddon.getBonus();
                List<BonusDataModel> bonusDataModels;
                if (dataBonusModel != null &&
                        (bonusDataModels = dataBonusModel.getDataBonuses()) != null && !bonusDataModels.isEmpty()) {
                    for (BonusDataModel bonusDataModel : bonusDataModels) {
                        bonusTotal += bonusDataModel.getValue();
                    }
                }
            }

            ArrayList<DataUsageItem> infoModels = new ArrayList<>();
            String bonusStr = context.getResources().getString(R.string.customize_bonus_data);
            infoModels.add(new DataUsageItem(this.context,
                    bonusStr, bonusTotal, UnitType.kilobyte, R.color.green));

            //GeneralPlans
            double generalTotal = 0;
            Logger2.tag("CustomizePlanItem").debug("onDataInfoUpdated Called");

            subscribedAddon = userPlan.getSubscribeAddons();
            if (subscribedAddon != null) {
                List<GeneralAddonModel> dtoList = subscribedAddon.getGeneralAddons();
                if (!SelfCareUtils.isNullOrEmpty(dtoList)) {
                    for (GeneralAddonModel generalAddonModel : dtoList) {
                        // Only general addons that are both active and flagged future get a row
                        // and count toward the total; their rows sit between the bonus row and the
                        // base row, in list order.
                        if (generalAddonModel.isActive() && generalAddonModel.future) {
                            double value = generalAddonModel.getValue();
                            String title = generalAddonModel.getTitle();
                            DataUsageItem section = new DataUsageItem(this.context,
                                    title, value, UnitType.kilobyte, R.color.blue);
                            generalTotal += value;
                            infoModels.add(section);
                        }
                    }
                }
            }

            //BasePlans
            double baseTotal = (extraAddonModel != null ? extraAddonModel.getValue() : 0)
                    + getBaseAmount(addonType);
            String baseStr = context.getResources().getString(R.string.customize_base_data);
            infoModels.add(new DataUsageItem(this.context,
                    baseStr, baseTotal, UnitType.kilobyte, R.color.blue));

            DataInfoAdapter adapter = new DataInfoAdapter(context, infoModels);
            viewHolder.dataInfoList.setAdapter(adapter);
            ViewUtils.fitListViewHeight(viewHolder.dataInfoList);

            // Bonus, general and base are summed and truncated to int before formatting: 1024 +
            // 2048 + 4096 passes 7168 to formatDataSize.
            int totalDisplay = (int) (bonusTotal + baseTotal + generalTotal);
            String total = UnitFormatter.formatDataSize(totalDisplay, true);
            viewHolder.totalDataInfo.setPreText(total);
        }

        if (shouldNotify) {
            notifyPlanChanged(extraAddonModel);
        }
    }

    /*
     * Binds Sms Info section that displays
     * base and bonus sms count.
     */
    public final void bindSmsView(ExtraAddonModel extraAddonModel, boolean shouldNotify) {
        // Draws only on the SMS card; notification at the end still runs for any card type.
        if (addonType == AddonType.sms) {
            String bonus = context.getResources().getString(R.string.customize_bonus_data);
            ArrayList<DataUsageItem> infoModels = new ArrayList<>();

            // Same scheme as the calls bind: base is the addon value (0 if null) plus the base
            // amount, and the bonus row, titled by the single bonus when only one exists, appears
            // only if SMS bonuses exist.
            double baseTotal = (extraAddonModel != null ? extraAddonModel.getValue() : 0)
                    + getBaseAmount(addonType);
            double bonusTotal = 0;

            SubscribedAddon subscribedAddon = userPlan.getSubscribeAddons();
            if (subscribedAddon != null) {
                List<BonusDataModel> bonusDataModelList =
                        subscribedAddon.getBonus() != null
                                ? subscribedAddon.getBonus().getSmsBonuses() : null;

                if (!SelfCareUtils.isNullOrEmpty(bonusDataModelList)) {
                    int bonusColor = UserPreferences.getInstance().isGoldenCircleUser()
                            ? R.color.golden_circle_subscription_success_dialog_title_color : R.color.green;

                    for (BonusDataModel bonusDataModel : bonusDataModelList) {
                        bonusTotal += bonusDataModel.getValue();

                        if (bonusDataModelList.size() == 1) {
                            bonus = bonusDataModel.getTitle();
                        }
                    }

                    infoModels.add(new DataUsageItem(this.context,
                            bonus, bonusTotal, UnitType.sms, bonusColor));
                }
            }

            String baseStr = context.getResources().getString(R.string.customize_base_data);
            infoModels.add(new DataUsageItem(this.context,
                    baseStr, baseTotal, UnitType.sms, R.color.blue));

            DataInfoAdapter adapter = new DataInfoAdapter(context, infoModels);
            viewHolder.dataInfoList.setAdapter(adapter);
            ViewUtils.fitListViewHeight(viewHolder.dataInfoList);

            // The total is shown as a bare count without unit formatting: 50 addon + 100 base + 20
            // bonus displays "170".
            int totalDisplay = (int) (bonusTotal + baseTotal);
            String total = String.valueOf(totalDisplay);
            viewHolder.totalDataInfo.setPreText(total);
        }

        if (shouldNotify) {
            notifyPlanChanged(extraAddonModel);
        }
    }

    /**
     * Adds a dummy no add on model at the start
     * and adds the subscribed addon if it isn't available
     * in the list.
     */
    public final void prepareAddonList(List<ExtraAddonModel> addonModels) {

        // Types other than the three keep the kilobyte default, the same as the data branch.
        UnitType unit = UnitType.kilobyte;
        if (addonType == AddonType.data) {
            unit = UnitType.kilobyte;
        } else if (addonType == AddonType.calls) {
            unit = UnitType.seconds;
        } else if (addonType == AddonType.sms) {
            unit = UnitType.sms;
        }

        String prefix = "";
        String postfix = "";

        // Prefix and postfix come from the first addon that has a price, so the dummy's zero price
        // uses the same ones as the real entries; both stay empty when no addon has a price.
        for (ExtraAddonModel addonModel : addonModels) {
            PriceModel priceModel = addonModel.getPrice();
            if (priceModel != null) {
                prefix = priceModel.getPrefix();
                postfix = priceModel.getPostfix();
                break;
            }
        }

        ExtraAddonModel dummyAddOn = new ExtraAddonModel("dummy",
                addonType, 0, unit,
                new PriceModel(0, 0, prefix, postfix),
                PaymentType.postponed, false);

        // Inserts into the given list, so callers must pass a mutable list; the constructor and
        // update both pass new ArrayLists.
        addonModels.add(0, dummyAddOn);

        ExtraAddonModel subscribedAddon = getSubscribedAddon(addonType);
        if (subscribedAddon != null) {
            boolean containsSubscribedAddon = false;
            // When only the dummy is present the search is skipped, so a subscribed addon is
            // always added to an otherwise empty list.
            if (addonModels.size() != 1) {
                for (ExtraAddonModel extraAddonModel : addonModels) {
                    if (isSameAddon(subscribedAddon, extraAddonModel)) {
                        containsSubscribedAddon = true;
                        break;
                    }
                }
            }

            if (!containsSubscribedAddon) {
                // A subscribed addon whose id matches no entry is copied into the list so the bar
                // can still show and select it; the cast narrows its value to int.
                ExtraAddonModel addonModel =
                        new ExtraAddonModel(
                                subscribedAddon.getId(), addonType,
                                (int) subscribedAddon.getValue(),
                                subscribedAddon.getUnit(),
                                subscribedAddon.getPrice(),
                                subscribedAddon.getPaymentType(),
                                subscribedAddon.isRecurring());
                addonModels.add(1, addonModel);
                // Sorting again after the insert at index 1 means the final positions follow
                // ExtraAddonModel's ordering, not the insertion index.
                Collections.sort(addonModels);
            }
        }
    }

    /**
     * The calculator's total for the new plan, with the prefix and postfix of the current bill
     * price.
     */
    public static PriceModel totalPriceModel(AddonCalculator calculator) {
        // Prefix and postfix are empty strings when the calculator has no user plan, bill or bill
        // price; the amount always comes from calculator.getTotalPrice().
        PriceModel billPrice = calculator.userPlan != null && calculator.userPlan.getBill() != null
                ? calculator.userPlan.getBill().getPrice() : null;
        return new PriceModel(billPrice != null ? billPrice.getPrefix() : "",
                billPrice != null ? billPrice.getPostfix() : "", calculator.getTotalPrice());
    }

    /**
     * The seek bar's listener for this card; the bar reaches the card through planItem.
     */
    public abstract class PlanSeekListener implements CustomizeSeekBar.ProgressListener {
        public final CustomizePlanItem planItem = CustomizePlanItem.this;
    }

    /**
     * Subviews are looked up once per inflated row and stored as the row's tag, so createView can
     * reuse them.
     */
    public final class PlanItemViews {

        public final TextView title;

        public final View seekBarLayout;

        public final FrameLayout seekBarOverlay;

        public final CustomizeSeekBar seekBar;

        public final CustomGroupTextView seekBarDataInfo;

        public final ListView dataInfoList;

        public final CustomGroupTextView totalDataInfo;

        public final View dataInfoLayout;

        public final View cardLayout;

        public PlanItemViews(View view) {
            this.title = (TextView) view.findViewById(R.id.title);
            this.seekBarLayout = view.findViewById(R.id.customize_seekbar_layout);
            this.seekBarOverlay = (FrameLayout)
                    view.findViewById(R.id.customize_seekbar_layout_overlay);
            this.seekBar = (CustomizeSeekBar) view.findViewById(R.id.customize_plan_seekbar);
            this.seekBarDataInfo = (CustomGroupTextView) view.findViewById(R.id.seekbar_data_info);
            this.dataInfoList = (ListView) view.findViewById(R.id.data_info_list);
            this.totalDataInfo = (CustomGroupTextView) view.findViewById(R.id.total_data_info_text);
            // Bold is set once here rather than on each bind.
            this.totalDataInfo.setPreTextBold(true);
            this.dataInfoLayout = view.findViewById(R.id.data_info_layout);
            this.cardLayout = view.findViewById(R.id.card_layout);

            // Only the data card is made visible here; createView then sets the info section's
            // visibility for every type.
            if (addonType == AddonType.data) {
                this.dataInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds each DataUsageItem as a section in list order, so rows appear in the order the bind
     * methods built them; a null or empty list gives an empty adapter.
     */
    public final class DataInfoAdapter extends SectionAdapter {

        public DataInfoAdapter(Context context, ArrayList<DataUsageItem> infoModels) {
            super(context);
            if (!SelfCareUtils.isNullOrEmpty(infoModels)) {
                for (DataUsageItem dataModel : infoModels) {
                    addSection(dataModel);
                }
            }
        }
    }
}
