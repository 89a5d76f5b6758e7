/*
 * Turns the array of results from several combined Retrofit calls into a map. Each element is
 * keyed by the lower-cased name of the RetrofitDashboardApiManagerCirclesZero.ApiConstants value
 * at the same index.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Response;

public final class CirclesZeroResponseMapper implements Function<Object[], HashMap<String, Response>> {

    public final RetrofitDashboardApiManagerCirclesZero apiManager;

    public CirclesZeroResponseMapper(final RetrofitDashboardApiManagerCirclesZero retrofitDashboardApiManager) {
        this.apiManager = retrofitDashboardApiManager;
    }

    @Override
    public final HashMap<String, Response> apply(final Object[] objectResponseMap) throws Exception {
        // Keys are the lower-cased ApiConstants names, matched to the zipped responses in declaration order
        String[] keys = Arrays.toString(RetrofitDashboardApiManagerCirclesZero.ApiConstants.values()).toLowerCase().replaceAll("^.|.$", "").split(", ");
        HashMap<String, Response> responseHashMap = new HashMap<>();
        // Precondition: the array holds at most ten elements, in ApiConstants order. An eleventh
        // element would index past keys and throw, and each element must be a Response or the cast
        // throws.
        for (int index = 0; index <= objectResponseMap.length - 1; index++) {
            responseHashMap.put(keys[index], (Response) objectResponseMap[index]);
        }
        return responseHashMap;
    }
}
