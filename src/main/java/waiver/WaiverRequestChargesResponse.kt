package waiver

import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.alsabex.selfcare.v2.waiverform.data.RequestActionData
import hyperlink.HyperlinkData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Body of the waiver-request charges lookup for a tile: the page header, the charges that can be
 * disputed, the action that sends the request and a learn-more text. result is null when the body
 * has none.
 */
data class WaiverRequestChargesResponse(
    @SerializedName("result")
    private val result: ChargesResult? = null
) : Serializable {

    fun getResult(): ChargesResult? = result

    data class ChargesResult(
        @SerializedName("header")
        val header: Header = Header(),
        @SerializedName("list")
        val list: MutableList<AvailableChargesData>? = null,
        @SerializedName("request_action")
        val requestAction: RequestActionData? = null,
        @SerializedName("learn_more")
        val learnMore: HyperlinkData = HyperlinkData()
    ) : Serializable

    data class Header(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("description")
        val description: String? = null
    ) : Serializable
}
