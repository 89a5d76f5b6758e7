/*
 * Turns a pre-hook and a country list into view model updates, as an RxJava BiFunction. It posts
 * the list with a blank placeholder appended, posts the first country whose alpha3Code equals the
 * user's nationality, and passes the pre-hook through unchanged.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import io.reactivex.functions.BiFunction
import app.sphere2.SpherePreHook

class CountryListCombiner(
    private val viewModel: SphereCardOrderViewModelV2
) : BiFunction<Any, Any, SpherePreHook> {

    override fun apply(preHook: Any, countries: Any): SpherePreHook {
        preHook as SpherePreHook
        // The cast checks only that the value is a List, so the element type is not verified here.
        countries as List<ShopCountry>

        // Countries plus a blank entry for "nothing selected"
        viewModel.countriesLiveData.postValue(
            countries + (emptyList<ShopCountry>() + ShopCountry("", ""))
        )


        // Preselect the user's nationality when it is known
        if ((preHook.user?.nationality?.isNotEmpty() == true)) {
            val nationalityCountry =
                countries.find { preHook.user?.nationality == it.alpha3Code }
            nationalityCountry?.let { viewModel.nationalityLiveData.postValue(it) }

        }

        return preHook
    }
}
