/*
 * Serializable bundle of usage breakdowns: basic and boost usage as UsageDataModel lists,
 * pay-as-you-use categories, per-app usage and a promotion. All are set once in the constructor,
 * and getters expose the basic and boost lists.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherUsageModel implements Serializable {

    private static final long serialVersionUID = 1534204800;
    private final List<UsageDataModel> mBasicUsage;
    private final List<UsageCategoryModel> mPayAsUsage;
    private final List<UsageAppModel> mAppsUsage;
    private final List<UsageDataModel> mBoostUsage;
    private final PromotionModel mPromotionModel;

    public OtherUsageModel(ArrayList<UsageDataModel> basicUsage, ArrayList<UsageCategoryModel> payAsUsage, ArrayList<UsageAppModel> appsUsage, ArrayList<UsageDataModel> boostUsage, PromotionModel promotionModel) {
        // Each list is kept as the reference the caller passed, so later changes the caller makes
        // to these lists show through the getters.
        mBasicUsage = basicUsage;
        mPayAsUsage = payAsUsage;
        mAppsUsage = appsUsage;
        mBoostUsage = boostUsage;
        mPromotionModel = promotionModel;
    }

    public final List<UsageDataModel> getBasicUsage() {
        return mBasicUsage;
    }

    public final List<UsageDataModel> getBoostUsage() {
        return mBoostUsage;
    }
}
