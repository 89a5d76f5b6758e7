package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.RatesApi
import app.account.parser.CountryListResponse
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.Single

/**
 * The rates requests of the account repository, on one RatesApi that cannot be reassigned after
 * construction.
 */
class ClientHolder(val client: RatesApi) {

    fun getPlanRates(countryIso: String): Single<RatesModel> =
        g0_2.g(client.getRatesByCountry(countryIso)).map { PlanRatesMapper(SingleSuccessResponseJsonMapper(it)) }

    fun getCountryList(): Single<CountryListResponse> =
        g0_2.g(client.getCountriesList()).map { CountryListMapper(SingleSuccessResponseJsonMapper(it)) }
}
