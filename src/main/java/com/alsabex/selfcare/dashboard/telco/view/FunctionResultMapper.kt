/*
 * Wraps a lambda as an RxJava Function and checks its result against a type chosen by an integer
 * code.
 */
package com.alsabex.selfcare.dashboard.telco.view

import io.reactivex.functions.Function
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import settings.RoamingStatus
import io.reactivex.ObservableSource

/** Applies [transform] and casts its result to the type expected for [kind]. */
class FunctionResultsMapper(val transform: (Any?) -> Any?, val kind: Int) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        // Kinds 0 to 4 pick Map, Movie, BillsItem, ObservableSource or RoamingStatus; any other
        // kind, such as 7, falls through to ShopPageState. A result of another type throws
        // ClassCastException, and a null result also throws because every target type is non-null.
        when (kind) {
            0 -> return transform(t) as Map<*, *>
            1 -> return transform(t) as Movie
            2 -> return transform(t) as BillsItem
            3 -> return transform(t) as ObservableSource<*>
            4 -> return transform(t) as RoamingStatus
        }
        return transform(t) as ShopViewModelV2.ShopPageState
    }
}
