/*
 * The screen model for a whole survey, grouping its progress, content widgets, summary, questions
 * and an optional popup. The no-argument constructor builds an empty state in which every nullable
 * field is null and every list is empty.
 */
package com.alsabex.selfcare.v2.survey.view.model

import app.components.BaseComponent
import app.feedback.model.FeedbackFooter
import app.feedback.model.PersonaData
import com.alsabex.api.model.common.Action
import progress.SurveyProgress
import surveysum.SurveySumItem

data class SurveyDetailsUI(
    val progress: SurveyProgress?,
    val widgets: List<BaseComponent>,
    val summary: List<SurveySumItem>,
    val feedbackFooter: FeedbackFooter?,
    val surveyData: List<QuestionData>,
    val popup: ImagePopup?,
    val personaData: PersonaData?,
) {

    constructor() : this(
        progress = null,
        widgets = emptyList(),
        summary = emptyList(),
        feedbackFooter = null,
        surveyData = emptyList(),
        popup = null,
        personaData = null,
    )

    /**
     * Pairs a popup action with whether it shows at the start or the end; the empty constructor
     * gives Start with no action.
     */
    data class ImagePopup(val order: PopupOrder, val popup: Action?){


        constructor():this(PopupOrder.Start,null)
    }

    enum class PopupOrder { Start, End }
}
