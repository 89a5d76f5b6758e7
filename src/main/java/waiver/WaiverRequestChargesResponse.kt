package waiver

import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.alsabex.selfcare.v2.waiverform.data.RequestActionData
import hyperlink.HyperlinkData
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Body of the waiver-request charges lookup for a tile: the page header, the charges that can be
 * disputed, the action that sends the request and a learn-more text. result is null when the body
 * has none.
 */
data class WaiverRequestChargesResponse(
    @JsonName("result")
    private val result: ChargesResult? = null
) : Serializable {

    fun getResult(): ChargesResult? = result

    data class ChargesResult(
        @JsonName("header")
        val header: Header = Header(),
        @JsonName("list")
        val list: MutableList<AvailableChargesData>? = null,
        @JsonName("request_action")
        val requestAction: RequestActionData? = null,
        @JsonName("learn_more")
        val learnMore: HyperlinkData = HyperlinkData()
    ) : Serializable

    data class Header(
        @JsonName("title")
        val title: String? = null,
        @JsonName("subtitle")
        val subtitle: String? = null,
        @JsonName("description")
        val description: String? = null
    ) : Serializable
}
