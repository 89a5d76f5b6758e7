/*
 * Builds a SupportDetails from a JSON object's code, FAQ category, FAQ section, email and phone
 * fields. Missing keys become 0 or empty strings rather than throwing.
 */
package com.alsabex.selfcare.core.repository

import model.SupportDetails
import org.json.JSONObject

internal object SupportDetailsMapper : (JSONObject) -> SupportDetails {
    override fun invoke(data: JSONObject): SupportDetails {
        val code: Int = data.optInt("code")
        val category: String = data.optString("faq_category")
        val section: String = data.optString("faq_section")
        val email: String = data.optString("email")
        val whatsappNumber: String = data.optString("whatsapp")
        return SupportDetails(code, category, section, email, whatsappNumber)
    }
}
