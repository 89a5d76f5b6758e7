/*
 * Wraps the passport summary taken from the JSON "summary" key; toString prints it, or "null" when
 * the response did not include that key.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WhatsappPassport implements Serializable
{
    @SerializedName("summary")
    private WhatsappPassportSummary whatsappPassportSummary;

    @Override
    public final String toString() {
        return "WhatsappPassport{" +
                "whatsapp_passport_summary = '" + whatsappPassportSummary + '\'' +
                "}";
    }
}
