package usagelogs

import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the backend to e-mail the user's usage records of one kind for a period.
 */
interface UsageLogsApi {

    @POST("account/usage/logs/email")
    fun getUsageLogs(@Body request: UsageLogsRequest): Single<Response<ResponseBody>>
}
