/*
 * Maps the JSON for cancellation order details through Gson: a success flag plus a result whose
 * nested objects each pair a display title with a value, along with page text strings. Missing
 * keys leave fields null, so callers must null-check each level before reading a value.
 */
package app.insurance2

import com.google.gson.annotations.SerializedName

data class CancelOrderDetailsResponse(
    @SerializedName("result") val result: Result? = null,
    @SerializedName("success") val success: Boolean? = null
) {
    /**
     * Each entry is its own object, so reading a shown value takes two safe calls, e.g.
     * result?.policyNo?.value.
     */
    data class Result(
        @SerializedName("end_date") val endDate: EndDate? = null,
        @SerializedName("policy_no") val policyNo: PolicyNo? = null,
        @SerializedName("full_name") val fullName: FullName? = null,
        @SerializedName("identity") val identity: Identity? = null,
        @SerializedName("page_texts") val pageTexts: PageTexts? = null
    )

    data class EndDate(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class PolicyNo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class FullName(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class Identity(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    /**
     * Holds plain strings rather than title-value pairs.
     */
    data class PageTexts(
        @SerializedName("faq") val faq: String? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("title") val title: String? = null
    )
}
