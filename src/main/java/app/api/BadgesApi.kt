package app.api

import app.telemetry.InstrumentationPayload
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Sends click-stream records of the quests and badges screens, e.g. a quest tap, for the region.
 */
interface BadgesApi {
    @POST("clickstream/{region}/events")
    fun postEvents(
        @Path("region") region: String,
        @Body payload: InstrumentationPayload
    ): Single<Response<ResponseBody>>
}
