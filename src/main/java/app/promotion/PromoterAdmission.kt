package app.promotion

import com.google.gson.annotations.SerializedName as JsonName

/**
 * No defaults: each field must be passed, though null is allowed.
 */
data class PromoterAdmission(
    @JsonName("promoters") val promoters: List<String>?,
    @JsonName("duration") val duration: String?,
    @JsonName("admission_rules") val admissionRules: String?
) {
    override fun toString(): String {
        return "NewsFeedSoltavia(promoterList=$promoters, duration=$duration, admissionRules=$admissionRules)"
    }
}
