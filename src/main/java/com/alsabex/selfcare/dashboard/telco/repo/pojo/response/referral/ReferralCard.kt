package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

data class ReferralCard(

        @b("summary")
        val summary: Summary?

) : Serializable {


    /**
     * ReferralShareCard.Summary also uses this type, so changes here affect both cards.
     */
    data class ShareButton(

        @b("title")
        val title: String?,
        @b("action")
        val action: Action?
) : Serializable

    data class Summary(

            @b("is_editable")
            val isEditable: Boolean?,
            @b("referral_code")
            val referralCode: String?,
            @b("referral_code_title")
            val referralCodeTitle: String?,
            @b("referral_text")
            val referralText: String?,
            @b("subtitle")
            val subtitle: String?,
            @b("title")
            val title: String?,
            @b("share_button")
        val shareButton: ShareButton?
    ) : Serializable
}
