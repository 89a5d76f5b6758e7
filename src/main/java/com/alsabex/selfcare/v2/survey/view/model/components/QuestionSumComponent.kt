/*
 * Immutable row for a survey summary list, holding a question's id, title, nullable answer and
 * corner style; the private primary constructor makes callers use the public one, which fixes the
 * type.
 */
package com.alsabex.selfcare.v2.survey.view.model.components

import surveysum.SurveySumItem

data class QuestionSumComponent private constructor(
    override val type: SurveySumComponentType,
    val id: String,
    val title: String,
    val answer: String?,
    val cornerType: CornerType
) :
    SurveySumItem {

    // Question summary rows always carry the QUESTION_SUMMARY type.
    constructor(id: String, title: String, answer: String?, cornerType: CornerType) :
        this(SurveySumComponentType.QUESTION_SUMMARY, id, title, answer, cornerType)

    enum class CornerType {
        ROUNDED_TOP, ROUNDED_BOTTOM, ROUNDED_ALL, NONE
    }
}
