/*
 * Gson model of a referral card: an optional summary carries the referral code, display texts, an
 * editable flag and a share button with a title and action.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ReferralCard(

        @SerializedName("summary")
        val summary: Summary?

) : Serializable {


    /**
     * ReferralShareCard also uses this type for its share_button key, so changing these fields
     * changes how both cards decode.
     */
    data class ShareButton(

        @SerializedName("title")
        val title: String?,
        @SerializedName("action")
        val action: Action?
) : Serializable

    data class Summary(

            @SerializedName("is_editable")
            val isEditable: Boolean?,
            @SerializedName("referral_code")
            val referralCode: String?,
            @SerializedName("referral_code_title")
            val referralCodeTitle: String?,
            @SerializedName("referral_text")
            val referralText: String?,
            @SerializedName("subtitle")
            val subtitle: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("share_button")
        val shareButton: ShareButton?
    ) : Serializable
}
