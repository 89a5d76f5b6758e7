/*
 * Holds the Koin-injected repositories for the dashboard and a default code. It also holds the
 * helper that keys the zipped profile and plan responses by the lower-cased names of its two
 * ApiConstants.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network;

import com.alsabex.selfcare.core.repository.AccountRepository;
import com.alsabex.selfcare.core.repository.RepositoryDependencies;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;

import retrofit2.Response;

public final class RetrofitDashboardApiManager {

    public final Lazy<AccountRepository> userRepository = org.koin.java.KoinJavaComponent.inject(AccountRepository.class);

    public final Lazy<RepositoryDependencies> dashboardRepository = org.koin.java.KoinJavaComponent.inject(RepositoryDependencies.class);

    public static final int DEFAULT_CODE = 0;

    // Keys are the lower-cased ApiConstants names, matched to the zipped responses in declaration order
    public static HashMap<String, Response> mapResponses(RetrofitDashboardApiManager manager, Object[] objectResponseMap) {
        // For example, Arrays.toString gives [userProfileDetailsGet, userPlanDetailsGet]. After
        // lower-casing, the regex strips the first and last characters, the brackets, and the
        // split yields userprofiledetailsget and userplandetailsget, the keys DashboardCallback
        // looks up.
        final String[] keys = Arrays.toString(ApiConstants.values())
                .toLowerCase()
                .replaceAll("^.|.$", "")
                .split(", ");
        final HashMap<String, Response> responseMap = new HashMap<>();
        for (int index = 0; index <= objectResponseMap.length - 1; index++) {
            responseMap.put(keys[index], (Response) objectResponseMap[index]);
        }
        return responseMap;
    }

    /**
     * Declaration order matters: the i-th zipped response is filed under the i-th constant.
     */
    public enum ApiConstants {
        userProfileDetailsGet, userPlanDetailsGet
    }
}
