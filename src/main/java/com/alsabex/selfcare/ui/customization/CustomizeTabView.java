/*
 * Shows the reset and confirm controls of the plan customization screen, visible only while the
 * AddonCalculator reports a pending change. CustomizePlanItem.notifyPlanChanged calls
 * updateTabState to fade them in or out, while createView sets them at once from the calculator.
 * Reset passes the container's data model to resetPlan. Confirm turns the calculator's selected
 * addons into subscribe or unsubscribe requests and opens a confirmation dialog whose primary
 * action is the container's planUpdater.
 */
package com.alsabex.selfcare.ui.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import app.action.AddOnListAction;
import app.customize.AddonCalculator;
import app.dashboard.views.SectionItem;
import app.referral2.AddonRequest;

import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays Buttons to reset plan and to
 * confirm plan changes.
 */

public final class CustomizeTabView extends SectionItem {

    /**
     * Typed as CardContainerCallback, but createView and the click handler reach the container by
     * treating it as the TabActionHandler the constructor takes.
     */
    public final CardContainerCallback callback;

    public int position = 0;

    /**
     * Set by createView; updateTabState dereferences it, so updateTabState must not run before the
     * first createView.
     */
    public TabViews holder;

    public CustomizeTabView(CustomizeCardContainer.TabActionHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public int getViewType() {
        return R.layout.customize_tab_view;
    }

    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.customize_tab_view, viewGroup, false);
            holder = new TabViews(view);
            view.setTag(holder);
        } else {
            // A recycled row's tag is cast straight to TabViews, so only rows inflated from this
            // item's layout may be passed back here.
            holder = (TabViews) view.getTag();
        }

        // A new view shows the pending change (a row scrolled back into view keeps its confirm area), at once and no fade.
        updateTabState(callback instanceof CustomizeCardContainer.TabActionHandler
                && ((CustomizeCardContainer.TabActionHandler) callback).container.addonCalculator.isPlanChanged(), true);
        return view;
    }

    /**
     * An update hides the controls with the animated fade, since isCreateView is false.
     */
    @Override
    public void update(BaseDataModel dataModel) {
        updateTabState(false, false);
    }

    public void updateTabState(boolean isModified, boolean isCreateView) {
        Logger2.tag("CustomizeTabView")
                .debug("notifyUiOnPlanUpdate : isPlanChanged : " + isModified);

        // While there is no change, both buttons get no listener, so taps do nothing even during
        // the fade-out.
        View.OnClickListener onClickListener = isModified ? clickListener : null;
        holder.confirmButton.setOnClickListener(onClickListener);
        holder.resetButton.setOnClickListener(onClickListener);

        // Showing starts at once, while hiding waits 200 ms; both then animate alpha over 800 ms.
        int delay = isModified ? 0 : 200;
        int visibility = isModified ? View.VISIBLE : View.GONE;

        if (isCreateView) {
            holder.confirmLayout.setAlpha(isModified ? 1 : 0);
        } else {
            holder.confirmLayout.animate().setDuration(800)
                    .setStartDelay(delay)
                    .alpha(isModified ? 1 : 0);
        }

        holder.confirmLayout.setVisibility(visibility);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no callback, both buttons do nothing.
            if (callback == null) {
                return;
            }

            int id = view.getId();
            if (id == R.id.plan_reset_button) {
                CustomizeCardContainer container =
                        ((CustomizeCardContainer.TabActionHandler) callback).container;
                // Reset hands the container's own current data model back to resetPlan.
                container.resetPlan(container.dataModel);

            } else if (id == R.id.plan_confirm_button) {
                CustomizeCardContainer container =
                        ((CustomizeCardContainer.TabActionHandler) callback).container;
                // Confirm acts only while the calculator reports a change.
                if (container.addonCalculator.isPlanChanged()) {
                    boolean isBlocked = AppDialogs.isCirclesAccountActive();
                    Context context = container.context;
                    // When AppDialogs.isCirclesAccountActive() is true, the account info dialog is
                    // shown instead and no requests are built.
                    if (isBlocked) {
                        AppDialogs.showAccountInfoDialog(context);
                    } else {
                        String postfix = context.getString(R.string.monthly_postfix);
                        CommonActionDialog.DialogConfig builder = new CommonActionDialog.DialogConfig();
                        BillingCycle billingCycle = container.dataModel.getUserPlanModel().getBillingCycle();
                        // Without a billing cycle, the end-date argument is an empty string.
                        String extraInfo = context.getString(R.string.plan_update_dialog_extra_info,
                                billingCycle != null ? SelfCareUtils.formatDateLong(billingCycle.getEndDate()) : "");
                        builder.title = context.getString(R.string.plan_update_dialog_title);
                        builder.subtitle = context.getString(R.string.plan_update_dialog_subtitle);
                        builder.buttonText = context.getString(R.string.customize_plan_update_confirm);
                        builder.secondaryDescription = extraInfo;
                        builder.actionText = postfix;

                        // Collect a subscribe/unsubscribe request for every addon type that differs from the current plan
                        AddonCalculator calculator = container.addonCalculator;
                        ArrayList<AddonRequest> requests = new ArrayList<>();
                        HashMap<AddonType, ExtraAddonModel> selectedAddons = calculator.selectedAddons;

                        AddonType data = AddonType.data;
                        ExtraAddonModel dataAddon = selectedAddons.get(data);
                        if (dataAddon != null && !AddonCalculator.isSameAddon(calculator.getSubscribedAddon(data), dataAddon)) {
                            // A pick that is the no-addon entry, for a type that had an addon,
                            // yields unsubscribe; any other differing pick yields subscribe with
                            // that addon's id. For example, data moved from none to an addon and
                            // SMS moved from an addon to none give data subscribe, then SMS
                            // unsubscribe.
                            SubscribeAction action = AddonCalculator.isNoAddon(dataAddon)
                                    ? SubscribeAction.unsubscribe : SubscribeAction.subscribe;
                            requests.add(new AddonRequest(data, action, dataAddon.getId()));
                        }

                        AddonType calls = AddonType.calls;
                        ExtraAddonModel callsAddon = selectedAddons.get(calls);
                        if (callsAddon != null && !AddonCalculator.isSameAddon(calculator.getSubscribedAddon(calls), callsAddon)) {
                            SubscribeAction action = AddonCalculator.isNoAddon(callsAddon)
                                    ? SubscribeAction.unsubscribe : SubscribeAction.subscribe;
                            requests.add(new AddonRequest(calls, action, callsAddon.getId()));
                        }

                        AddonType sms = AddonType.sms;
                        ExtraAddonModel smsAddon = selectedAddons.get(sms);
                        if (smsAddon != null && !AddonCalculator.isSameAddon(calculator.getSubscribedAddon(sms), smsAddon)) {
                            SubscribeAction action = AddonCalculator.isNoAddon(smsAddon)
                                    ? SubscribeAction.unsubscribe : SubscribeAction.subscribe;
                            requests.add(new AddonRequest(sms, action, smsAddon.getId()));
                        }

                        // Requests follow data, calls, SMS order; a type with no pick or an
                        // unchanged pick adds none.
                        builder.primaryListener = new AddOnListAction(requests);
                        // The dialog price is the calculator's total with the bill's prefix and
                        // postfix, through CustomizePlanItem.totalPriceModel.
                        builder.priceText = UnitFormatter.formatPrice(CustomizePlanItem.totalPriceModel(calculator), 2);
                        builder.primaryAction = container.planUpdater;
                        builder.launch(context);
                    }
                }
            }
        }
    };

    /**
     * Views are looked up once per inflated row and kept as the row's tag.
     */
    public final class TabViews {

        public final View confirmLayout;

        public final View confirmButton;

        public final View resetButton;

        public TabViews(View view) {
            confirmLayout = view.findViewById(R.id.confirm_layout);
            confirmButton = view.findViewById(R.id.plan_confirm_button);
            resetButton = view.findViewById(R.id.plan_reset_button);
        }
    }

    //Callbacks
    public interface CardContainerCallback {
        void onTabSelected(int position);
    }
}
