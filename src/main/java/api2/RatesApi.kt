/*
 * Declares Retrofit calls for rates by country and for the list of countries, both returning raw
 * responses.
 */
package api2

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import io.reactivex.Single

interface RatesApi {
    /**
     * isoCode fills the path, so "DE" requests plan/rates/DE.
     */
    @GET("plan/rates/{iso}")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getRatesByCountry(@Path("iso") isoCode: String): Single<Response<ResponseBody>>

    @GET("plan/get/countries/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getCountriesList(): Single<Response<ResponseBody>>
}
