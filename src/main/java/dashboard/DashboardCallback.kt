/*
 * Receives the outcome of a dashboard request as a parsed response, an error or the raw Retrofit
 * body; every argument may be null.
 */
package dashboard

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import okhttp3.ResponseBody
import retrofit2.Response

interface DashboardCallback {
    fun onSuccess(response: DashboardResponse?)

    fun onError(error: Throwable?)

    fun onResponse(response: Response<ResponseBody?>?)
}
