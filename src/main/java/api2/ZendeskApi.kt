/*
 * Declares Retrofit calls for support tickets: listing them, creating one from a JSON object,
 * reading one ticket's chat history, and a valid-time check. The list and details calls keep the
 * HTTP Response, while create and the time check bind to typed models.
 */
package api2

import app.support.ZendeskSupportResponse
import app.support.ZendeskTicketsIsValidTime
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import support.ZendeskTicketChatHistory
import io.reactivex.Single

interface ZendeskApi {
    @get:Headers("VLI-Version: v4", "VLI-Localize: true")
    @get:GET("zendeskTickets")
    val tickets:  Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("zendeskTickets/ticket")
    fun createTicket(@Body jsonObject: JsonObject): Single<ZendeskSupportResponse>

    /**
     * The typed body is wrapped in a Response, so a non-2xx status still emits a value whose body
     * is null and must be checked.
     */
    @GET("zendeskTickets/ticketDetails")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getTicketDetails(@Query("ticketId") ticketId: String): Single<Response<ZendeskTicketChatHistory>>

    @GET("zendeskTickets/isValidTime")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun isValidTicketTime(): Single<ZendeskTicketsIsValidTime>
}
