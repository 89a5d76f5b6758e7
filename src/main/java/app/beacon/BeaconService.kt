/*
 * Retrofit interface with a single endpoint that posts an optional InstrumentationData body to the
 * batch log ingestion path and returns the raw response.
 */
package app.beacon

import instrumentation.InstrumentationData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BeaconService {
    @POST("beaconws/rest/beaconsvc/batchlogingestor")
    fun batchLogIngest(@Body instrumentationAPIBody: InstrumentationData?): Call<ResponseBody>
}
