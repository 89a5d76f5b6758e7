package com.alsabex.selfcare.v2.survey.network.model

import app.components.BaseComponent
import app.feedback.model.FeedbackFooter
import app.feedback.model.PersonaData
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName
import progress.SurveyProgress
import survey.Section

/**
 * A profile survey as the form service sends it: the progress, the page widgets, the sections with
 * their questions, the feedback footer, the popup to show and the persona.
 */
data class SurveyDetailsResponse(
    @JsonName("progress") val progress: SurveyProgress? = null,
    @JsonName("widgets") val widgets: List<BaseComponent?>? = null,
    @JsonName("sections") val sections: List<Section>? = null,
    @JsonName("feedbackFooter") val feedbackFooter: FeedbackFooter? = null,
    @JsonName("popup") val popup: Popup? = null,
    @JsonName("persona") val personaData: PersonaData? = null,
) {

    /** A popup shown at the start or at the end of the survey; order is "start" or "end". */
    data class Popup(
        @JsonName("order") val order: String? = null,
        @JsonName("action") val action: Action? = null,
    )
}
