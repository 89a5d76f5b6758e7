/*
 * Fills one boost add-on card from a BoostAddonModel by working out a title, an optional secondary
 * text and a price label, then setting the card's text, color, tag, click listener, enabled state
 * and complimentary badge. The price comes from the free boost list when it has entries (a green
 * "N free" label); otherwise it is the signed formatted price, with a daily suffix for unlimited
 * boosts. When combo entries exist, the first one replaces the title and the rest become
 * newline-separated "free" lines. Call-type add-ons show their description in place of those
 * lines. A null model returns before any view is touched.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BoostAddonComboModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.help.MultiActionClickListener;

import analytics4.ShopTracker;
import app.prefs.CredentialsPreferences;

import java.util.List;

public final class BoostAddonViewBinder {
    /**
     * The model is stored as the name view's tag. A click listener is set only when runnable is
     * non-null, so with a null runnable any listener already on the card stays in place; the
     * enabled state is applied in both cases.
     */
    public static void bindBoostView(Context context, ShopTracker analyticTracker, BoostAddonModel boostDetail, View boostCard,
                         TextView boostName, TextView boostSharingName, TextView boostPrice, FrameLayout complimentaryLabel, boolean enableBoost, Runnable runnable) {
        if (boostDetail == null) {
            return;
        }
        String boostType = "";
        List<String> freeBoostList = boostDetail.freeBoostList;
        String boostPriceStr;
        int boostPriceColor;
        // Stays 0 when the free list is null or empty; the unlimited branch below reads it to
        // decide whether to add the daily suffix.
        int numberOfFreeBoost = 0;
        if (!SelfCareUtils.isNullOrEmpty(freeBoostList)) {
            boostPriceColor = R.color.green;
            numberOfFreeBoost = freeBoostList.size();
            // Example: a free list with three entries gives "3 " followed by the localized free
            // string, in green.
            boostPriceStr = numberOfFreeBoost + " " + context.getString(R.string.free);
        } else {
            boolean renewOnDisplay = true;
            boostPriceColor = R.color.circlesText_02;
            // The true flag is passed through to the formatter as given.
            boostPriceStr = UnitFormatter.formatSignedPrice(boostDetail.getPrice(), renewOnDisplay);
        }
        if (boostDetail.isUnlimited()) {
            boostType = context.getString(R.string.boost_unlimited_title);
            if (numberOfFreeBoost <= 0) { //means the boost has not free sub boost
                // Example: an unlimited boost with no free entries turns the formatted price into
                // price plus the daily postfix; with two free entries the label stays "2 free".
                boostPriceStr = boostPriceStr + context.getString(R.string.daily_postfix);
            }

        } else {
            if (CredentialsPreferences.getInstance().isZeroAccount()) {
                boostType = UnitFormatter.formatUnit(boostDetail.getAmount(), boostDetail.getUnit()).toUpperCase();
            } else {
                boostType = UnitFormatter.formatUnit(boostDetail.getAmount(), boostDetail.getUnit()).toUpperCase();
            }
        }
        // Example with three combo entries A, B, C: the title becomes A's formatted value, and the
        // secondary text becomes "free B" then a newline then "free C". This overrides the title
        // chosen above.
        List<BoostAddonComboModel> boostModelList = boostDetail.boostComboList;
        String sharingPlan = "";
        if (!SelfCareUtils.isNullOrEmpty(boostModelList)) {
            int counter = 0;
            for (BoostAddonComboModel model : boostModelList) {
                String unit = UnitFormatter.formatUnitValue(model.getValue(), model.getUnit(), true);
                if (counter == 0) {
                    boostType = unit;
                } else {
                    // The newline goes only between lines, so the text never starts with a blank
                    // line.
                    if (!TextUtils.isEmpty(sharingPlan)) {
                        sharingPlan += "\n";
                    }
                    sharingPlan += context.getString(R.string.free) + " " + unit;
                }
                counter++;
            }
        }

        boostName.setText(boostType);
        boostName.setTag(boostDetail);
        // For call add-ons this replaces any combo text, even with an empty description, in which
        // case the secondary view is hidden.
        if (AddonType.calls == boostDetail.getType()) {
            sharingPlan = boostDetail.getDescription();
        }
        if (!TextUtils.isEmpty(sharingPlan)) {
            boostSharingName.setText(sharingPlan);
            boostSharingName.setVisibility(View.VISIBLE);
        } else {
            boostSharingName.setVisibility(View.GONE);
        }

        boostPrice.setText(boostPriceStr);
        boostPrice.setTextColor(ContextCompat.getColor(context, boostPriceColor));
        if (runnable != null) {
            boostCard.setOnClickListener(new MultiActionClickListener(2, boostName, analyticTracker, runnable));
        }
        boostCard.setEnabled(enableBoost);
        // show complimentary label
        complimentaryLabel.setVisibility(boostDetail.isComplimentary() ? View.VISIBLE : View.GONE);

    }
}
