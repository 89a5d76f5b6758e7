package com.alsabex.selfcare.v2.survey.network.model

import app.components.BaseComponent
import app.feedback.model.FeedbackFooter
import app.feedback.model.PersonaData
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import progress.SurveyProgress
import survey.Section

/**
 * A profile survey as the form service sends it: the progress, the page widgets, the sections with
 * their questions, the feedback footer, the popup to show and the persona.
 */
data class SurveyDetailsResponse(
    @SerializedName("progress") val progress: SurveyProgress? = null,
    @SerializedName("widgets") val widgets: List<BaseComponent?>? = null,
    @SerializedName("sections") val sections: List<Section>? = null,
    @SerializedName("feedbackFooter") val feedbackFooter: FeedbackFooter? = null,
    @SerializedName("popup") val popup: Popup? = null,
    @SerializedName("persona") val personaData: PersonaData? = null,
) {

    /** A popup shown at the start or at the end of the survey; order is "start" or "end". */
    data class Popup(
        @SerializedName("order") val order: String? = null,
        @SerializedName("action") val action: Action? = null,
    )
}
