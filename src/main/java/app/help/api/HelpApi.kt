package app.help.api

import app.support.ZendeskSupportResponse
import com.alsabex.selfcare.help.data.HelpResponse
import com.google.gson.JsonObject
import help.contactus.HelpContactUsReq
import io.reactivex.Single
import json.Preferences
import referral.ticket.ContactUsResp
import referral.ticket.TicketDetailsResponse
import referral.ticket.TicketRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import support.DynamicFaqsResponse

/**
 * The help screen: its sections, the user's support tickets and call-back requests.
 */
interface HelpApi {
    @GET("help/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getHelpList(): Single<HelpResponse>

    /**
     * The same help list, read only for its top FAQs.
     */
    @GET("help/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getDynamicFaqs(): Single<DynamicFaqsResponse>

    /**
     * The same sections, asked for one layout, e.g. "contact_us".
     */
    @POST("help/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun postHelpListRequest(@Body request: HelpContactUsReq): Single<HelpResponse>

    /**
     * The contact us page: its header, footer and contact options, asked for one layout, e.g.
     * "contact_items".
     */
    @POST("help/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getStoredData(@Body request: HelpContactUsReq): Single<ContactUsResp>

    @GET("zendeskTickets")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getZendeskTickets(): Single<Preferences>

    @POST("zendeskTickets/ticket")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun createZendeskTicket(@Body jsonObject: JsonObject): Single<ZendeskSupportResponse>

    /**
     * An email ticket from the contact form: the customer's details and the ticket's subject,
     * description, attachments and tags.
     */
    @POST("zendeskTickets/ticket")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun sendTicketDetails(@Body request: TicketRequest): Single<TicketDetailsResponse>
}
