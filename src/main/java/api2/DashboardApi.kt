/*
 * Declares one Retrofit call that posts a JSON object to the telco dashboard path and returns the
 * raw response for the caller to check and parse.
 */
package api2

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single

interface DashboardApi {
    /**
     * Fetches the dashboard data.
     */
    @POST("telco/dashboard")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    fun fetchDashboard(@Body dashboardRequest: JsonObject): Single<Response<ResponseBody>>
}
