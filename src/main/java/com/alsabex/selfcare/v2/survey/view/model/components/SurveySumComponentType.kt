/*
 * Marks each summary item as either a category header or a question summary.
 */
package com.alsabex.selfcare.v2.survey.view.model.components

enum class SurveySumComponentType {
    CATEGORY_HEADER,
    QUESTION_SUMMARY
}
