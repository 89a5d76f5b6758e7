/*
 * Runnable that compares the add-on held in the calculator's addonsByType for each type with the
 * one returned by getExtraAddon. It logs an analytics event for each of data, calls and SMS whose
 * total amount differs. It then marks the customize-plan tooltip as seen and fires the container's
 * dialog action callback. The new price starts from the bill price and swaps each type's
 * getExtraAddon price for the addonsByType price; all inputs come from the container's shared
 * AddonCalculator.
 */
package com.alsabex.selfcare.ui.customization;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;

import analytics.AnalyticsTracker;
import app.customize.AddonCalculator;

import java.util.HashMap;

/** Tracks a plan change for analytics, marks the customize tooltip as seen and notifies the dialog callback. */
class PlanUpdateTask implements Runnable {

    private final CustomizeCardContainer container;

    PlanUpdateTask(CustomizeCardContainer container) {
          this.container = container;
     }

     @Override
     public void run() {
           CustomizeCardContainer customizeCardContainer = this.container;
        AddonCalculator addonCalculator = customizeCardContainer.addonCalculator;
          PriceModel priceModel = addonCalculator.dataModel.getUserPlanModel().getBill().getPrice();
          double currentPrice = priceModel.getValue();
          HashMap<AddonType, ExtraAddonModel> addonsByType = addonCalculator.addonsByType;
          ExtraAddonModel newDataAddon = addonsByType.get(AddonType.data);
          ExtraAddonModel oldDataAddon = addonCalculator.getExtraAddon(AddonType.data);
          // Example: bill 10.0, old data 2.0, new data 4.5 gives 4.5 + 10.0 - 2.0 = 12.5. Calls
          // and SMS are then adjusted the same way on top of that value.
          double priceAfterData = AddonCalculator.toPriceValue(newDataAddon) + currentPrice - AddonCalculator.toPriceValue(oldDataAddon);
          ExtraAddonModel newCallAddon = addonsByType.get(AddonType.calls);
          ExtraAddonModel oldCallAddon = addonCalculator.getExtraAddon(AddonType.calls);
          double priceAfterCalls = AddonCalculator.toPriceValue(newCallAddon) + priceAfterData - AddonCalculator.toPriceValue(oldCallAddon);
          ExtraAddonModel newSmsAddon = addonsByType.get(AddonType.sms);
          ExtraAddonModel oldSmsAddon = addonCalculator.getExtraAddon(AddonType.sms);
          double newPrice = AddonCalculator.toPriceValue(newSmsAddon) + priceAfterCalls - AddonCalculator.toPriceValue(oldSmsAddon);

          int dataBase = addonCalculator.baseAmount(AddonType.data);
          int callBase = addonCalculator.baseAmount(AddonType.calls);
          int smsBase = addonCalculator.baseAmount(AddonType.sms);
          // oldPrice is the same bill value the new price started from.
          double oldPrice = priceModel.getValue();

           // The base amount is added to both sides, so the comparison below depends only on the
           // two add-on amounts.
           float newDataValue = AddonCalculator.toFloatValue(newDataAddon) + dataBase;
           float oldDataValue = AddonCalculator.toFloatValue(oldDataAddon) + dataBase;

        float newCallValue = AddonCalculator.toFloatValue(newCallAddon) + callBase;
        float oldCallValue = AddonCalculator.toFloatValue(oldCallAddon) + callBase;

        float newSmsValue = AddonCalculator.toFloatValue(newSmsAddon) + smsBase;
        float oldSmsValue = AddonCalculator.toFloatValue(oldSmsAddon) + smsBase;
        timber.log.Timber.tag("AnalyticsManagerCommon")
                .d("trackPlanUpdate: newPrice=" + newPrice + ", oldPrice=" + oldPrice + ", newDataValue=" + newDataValue + ", oldDataValue="
                + oldDataValue + ", newCallValue=" + newCallValue + ", oldCallValue=" + oldCallValue + ", newSmsValue=" + newSmsValue + ", oldSmsValue=" + oldSmsValue);
          if (newDataValue != oldDataValue) {
               // The event value is the price difference in hundredths, truncated: 12.5 - 10.0
               // gives 250. Data totals are divided by 1024 for the label, and a total of zero or
               // less is reported as "0 MB".
               String dataValueTracking = newDataValue > 0.0f ? ((int) (newDataValue / 1024.0f)) + " MB" : "0 MB";
               AnalyticsTracker.logEvent("baseDataChanged", "Customization", "BaseCardData Data Changed", dataValueTracking, (int) ((newPrice - oldPrice) * 100.0d));
          }
          if (newCallValue != oldCallValue) {
               // Call totals are divided by 60 for the label, and a total of zero or less is
               // reported as "0 mins".
               String callValueTracking = newCallValue > 0.0f ? ((int) (newCallValue / 60.0f)) + " mins" : "0 mins";
               AnalyticsTracker.logEvent("baseTalkChanged", "Customization", "BaseCardData Talk Changed", callValueTracking, (int) ((newPrice - oldPrice) * 100.0d));
          }
          if (newSmsValue != oldSmsValue) {
               AnalyticsTracker.logEvent("baseTextChanged", "Customization", "BaseCardData Text Changed", ((int) newSmsValue) + " SMS", (int) ((newPrice - oldPrice) * 100.0d));
          }
        AmApplication application = AmApplication.Companion.getInstance();
        // The tooltip flag is stored whether or not any amount changed.
        new UserGuide(application).putBoolean("tooltip_customize_plan", true);
           CustomizeCardContainer customizeCardContainer2 = this.container;
        CommonActionDialog.ActionCallback actionCallback = customizeCardContainer2.dialog;
        // The callback is the fragment the container was built with; nothing is fired when it is
        // null.
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }
}
