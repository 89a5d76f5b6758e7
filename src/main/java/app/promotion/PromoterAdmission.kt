/*
 * Holds a promoter list, a duration and admission rules from JSON; all three are nullable, and
 * duration stays a raw string rather than a number or time.
 */
package app.promotion

import com.google.gson.annotations.SerializedName

data class PromoterAdmission(
    @SerializedName("promoters") val promoters: List<String>?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("admission_rules") val admissionRules: String?
) {
    override fun toString(): String {
        return "NewsFeedSoltavia(promoterList=$promoters, duration=$duration, admissionRules=$admissionRules)"
    }
}
