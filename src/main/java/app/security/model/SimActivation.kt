/*
 * Describes the JSON payload for SIM activation, which Gson fills through each @SerializedName
 * key: code and success at the top, then a result holding the page title, SIM type, ICCID and NRIC
 * field texts, instruction content and an activation popup; every property is nullable, so absent
 * keys stay null.
 */
package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Response model for SIM activation.
 */
data class SimActivationResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("result")
    val result: SimActivationResult?,
    @SerializedName("success")
    val success: Boolean?
) {

    data class SimActivationResult(
        @SerializedName("page_title")
        val pageTitle: String?,
        @SerializedName("sim_type")
        val simType: String?,
        @SerializedName("sim_activation_data")
        val simActivationData: SimActivationData?,
        @SerializedName("sim_activation_instructions")
        val simActivationInstructions: SimActivationInstructions?,
        @SerializedName("activate_sim_popup")
        val activateSimPopup: ActivateSimPopup?
    )

    data class ActivateSimPopup(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("data")
        val data: Data?
    ) {
        /**
         * Nested inside ActivateSimPopup, so it is referred to as ActivateSimPopup.Data and
         * carries only the popup title, while the action beside it uses the shared Action type.
         */
        data class Data(
            @SerializedName("title")
            val title: String?
        )
    }

    data class SimActivationData(
        @SerializedName("iccid_description")
        val iccidDescription: String?,
        @SerializedName("iccid_prefix")
        val iccidPrefix: String?,
        @SerializedName("nric_number_heading")
        val nricNumberHeading: String?
    )

    data class SimActivationInstructions(
        @SerializedName("image")
        val image: String?,
        @SerializedName("title")
        val title: String?
    )
}
