/*
 * The kinds of choice question a survey item may be, with Unknown as the fallback.
 */
package com.alsabex.selfcare.v2.survey.network.model.items.choice

enum class ChoiceType {
    RadioGroup,
    MultipleSelectChips,
    ImageChoice,
    Unknown
}
