package com.alsabex.selfcare.v2.survey.repo

import app.prefs.UserPreferences
import com.alsabex.selfcare.v2.survey.network.model.SurveyDetailsResponse
import com.alsabex.selfcare.v2.survey.network.model.items.choice.ChoiceType
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import com.alsabex.selfcare.v2.survey.view.model.SurveyDetailsUI
import com.alsabex.selfcare.v2.survey.view.model.components.QuestionSumComponent
import survey.Question
import surveysum.SurveySumHeader
import surveysum.SurveySumItem

private const val KEY_START_POPUP_SHOWN = "kyc_plus_start_popup_shown"

/**
 * The screen's form of this survey. Each section gives a header row and one row per question in
 * the summary; a start popup is shown once per user, which [store] remembers, while an end popup
 * comes until the survey acknowledges it.
 */
fun SurveyDetailsResponse.toSurveyDetailsUI(store: UserPreferences): SurveyDetailsUI {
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

/** The question as the questions screen shows it; [prevTitle] is the title of the one before. */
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
