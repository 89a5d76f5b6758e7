package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response model for SIM activation.
 */
data class SimActivationResponse(
    @JsonName("code")
    val code: Int?,
    @JsonName("result")
    val result: SimActivationResult?,
    @JsonName("success")
    val success: Boolean?
) {

    data class SimActivationResult(
        @JsonName("page_title")
        val pageTitle: String?,
        @JsonName("sim_type")
        val simType: String?,
        @JsonName("sim_activation_data")
        val simActivationData: SimActivationData?,
        @JsonName("sim_activation_instructions")
        val simActivationInstructions: SimActivationInstructions?,
        @JsonName("activate_sim_popup")
        val activateSimPopup: ActivateSimPopup?
    )

    data class ActivateSimPopup(
        @JsonName("action")
        val action: Action?,
        @JsonName("data")
        val data: Data?
    ) {
        /**
         * Nested under ActivateSimPopup, so it is distinct from SecurityOptionsResponse.Data
         * despite the shared name.
         */
        data class Data(
            @JsonName("title")
            val title: String?
        )
    }

    /**
     * iccidPrefix is a String, so its digits keep their exact form.
     */
    data class SimActivationData(
        @JsonName("iccid_description")
        val iccidDescription: String?,
        @JsonName("iccid_prefix")
        val iccidPrefix: String?,
        @JsonName("nric_number_heading")
        val nricNumberHeading: String?
    )

    data class SimActivationInstructions(
        @JsonName("image")
        val image: String?,
        @JsonName("title")
        val title: String?
    )
}
