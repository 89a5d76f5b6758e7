package app.insurance2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * success is a nullable Boolean, so null counts as neither true nor false and must be compared
 * explicitly.
 */
data class CancelOrderDetailsResponse(
    @JsonName("result") val result: Result? = null,
    @JsonName("success") val success: Boolean? = null
) {
    data class Result(
        @JsonName("end_date") val endDate: EndDate? = null,
        @JsonName("policy_no") val policyNo: PolicyNo? = null,
        @JsonName("full_name") val fullName: FullName? = null,
        @JsonName("identity") val identity: Identity? = null,
        @JsonName("page_texts") val pageTexts: PageTexts? = null
    )

    /**
     * The value is a plain string and is never parsed into a date here.
     */
    data class EndDate(
        @JsonName("title") val title: String? = null,
        @JsonName("value") val value: String? = null
    )

    /**
     * PolicyNo, FullName and Identity share this title/value string shape.
     */
    data class PolicyNo(
        @JsonName("title") val title: String? = null,
        @JsonName("value") val value: String? = null
    )

    data class FullName(
        @JsonName("title") val title: String? = null,
        @JsonName("value") val value: String? = null
    )

    data class Identity(
        @JsonName("title") val title: String? = null,
        @JsonName("value") val value: String? = null
    )

    data class PageTexts(
        @JsonName("faq") val faq: String? = null,
        @JsonName("action") val action: String? = null,
        @JsonName("title") val title: String? = null
    )
}
