/*
 * Declares the Koin-injected repositories and the ten ApiConstants whose declaration order
 * CirclesZeroResponseMapper uses to key combined responses. toKey turns a constant into that same
 * lower-cased key.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network;

import com.alsabex.selfcare.core.repository.RepositoryDependencies;
import com.alsabex.selfcare.core.repository.AccountRepository;
import com.alsabex.selfcare.core.repository.BonusRepository;
import com.alsabex.selfcare.core.repository.ServiceHolder;

import kotlin.Lazy;

public final class RetrofitDashboardApiManagerCirclesZero {

    /**
     * Each inject call returns a Koin Lazy, so its repository is resolved only on first access to
     * the value.
     */
    public final Lazy<AccountRepository> userRepository = org.koin.java.KoinJavaComponent.inject(AccountRepository.class);

    public final Lazy<RepositoryDependencies> dashboardRepository = org.koin.java.KoinJavaComponent.inject(RepositoryDependencies.class);

    public final Lazy<BonusRepository> switchRepository = org.koin.java.KoinJavaComponent.inject(BonusRepository.class);

    public final Lazy<ServiceHolder> bannerRepository = org.koin.java.KoinJavaComponent.inject(ServiceHolder.class);

    public static final int DEFAULT_CODE = 0;

    public static String toKey(final RetrofitDashboardApiManagerCirclesZero manager, final ApiConstants constant) {
        // For these enum names the quote replacement and trim change nothing. So
        // userPlanDetailsGet gives userplandetailsget, matching the mapper's key.
        return constant.toString().toLowerCase().replace("\"", " ").trim();
    }

    public enum ApiConstants {
        availableBonusGetApi, dataUsageDetailsGet, boostAddOnGet, boostAddonHistoryGet,
        earnedBonusGetApi, appAnalyticsGetApi, referralCodeGetApi, bonusBreakupGetApi,
        userProfileDetailsGet, userPlanDetailsGet
    }
}
