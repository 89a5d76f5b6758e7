package com.alsabex.selfcare.v2.survey.network.model

import app.components.BaseComponent
import app.feedback.model.FeedbackFooter
import app.feedback.model.PersonaData
import app.prefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.survey.network.model.items.choice.ChoiceType
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import com.alsabex.selfcare.v2.survey.view.model.SurveyDetailsUI
import com.alsabex.selfcare.v2.survey.view.model.components.QuestionSumComponent
import com.google.gson.annotations.SerializedName as JsonName
import progress.SurveyProgress
import survey.Question
import survey.Section
import surveysum.SurveySumHeader
import surveysum.SurveySumItem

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

    /**
     * The screen's form of this survey. Each section gives a header row and one row per question in
     * the summary; a start popup is shown once per user, which [store] remembers, while an end
     * popup comes until the survey acknowledges it.
     */
    fun toSurveyDetailsUI(store: UserPreferences): SurveyDetailsUI {
        val sectionList = sections.orEmpty()
        val questions = sectionList.flatMap { it.questions.orEmpty() }
        val surveyData = questions.mapIndexed { index, question ->
            question.toQuestionData(questions.getOrNull(index - 1)?.title)
        }
        val summary = ArrayList<SurveySumItem>()
        sectionList.forEach { section ->
            val sectionQuestions = section.questions.orEmpty()
            if (sectionQuestions.isEmpty()) return@forEach
            summary.add(SurveySumHeader(section.header?.title ?: ""))
            sectionQuestions.forEachIndexed { index, question ->
                val cornerType = when {
                    sectionQuestions.size == 1 -> QuestionSumComponent.CornerType.ROUNDED_ALL
                    index == 0 -> QuestionSumComponent.CornerType.ROUNDED_TOP
                    index == sectionQuestions.lastIndex -> QuestionSumComponent.CornerType.ROUNDED_BOTTOM
                    else -> QuestionSumComponent.CornerType.NONE
                }
                val answer = question.data?.selectedFields
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString(", ") { it.value }
                summary.add(QuestionSumComponent(question.id, question.title ?: "", answer, cornerType))
            }
        }
        val order = if (popup?.order.equals("end", true)) SurveyDetailsUI.PopupOrder.End else SurveyDetailsUI.PopupOrder.Start
        val imagePopup = popup?.let {
            if (order == SurveyDetailsUI.PopupOrder.Start) {
                if (store.getBoolean(KEY_START_POPUP_SHOWN, false)) {
                    null
                } else {
                    store.putBoolean(KEY_START_POPUP_SHOWN, true)
                    SurveyDetailsUI.ImagePopup(order, it.action)
                }
            } else {
                SurveyDetailsUI.ImagePopup(order, it.action)
            }
        }
        return SurveyDetailsUI(
            progress = progress,
            widgets = widgets.orEmpty().filterNotNull(),
            summary = summary,
            feedbackFooter = feedbackFooter,
            surveyData = surveyData,
            popup = imagePopup,
            personaData = personaData,
        )
    }

    private fun Question.toQuestionData(prevTitle: String?): QuestionData {
        val selected = data?.selectedFields.orEmpty()
        return QuestionData(
            id = id,
            title = title ?: "",
            description = description ?: "",
            type = ChoiceType.values().firstOrNull { it.name.equals(rawType, true) } ?: ChoiceType.Unknown,
            fields = data?.fields.orEmpty(),
            selectedFields = selected,
            maxChoices = data?.maxChoices ?: 1,
            answered = selected.isNotEmpty(),
            prevTitle = prevTitle
        )
    }

    private companion object {
        const val KEY_START_POPUP_SHOWN = "kyc_plus_start_popup_shown"
    }
}
