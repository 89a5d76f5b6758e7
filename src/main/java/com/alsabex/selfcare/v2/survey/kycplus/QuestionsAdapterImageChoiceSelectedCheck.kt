/*
 * Reports whether a value is among the question's stored selections, matching by id hash, and adds
 * each match to selectedValues so that later toggles count it.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.view.model.QuestionData

class QuestionsAdapterImageChoiceSelectedCheck(
    private val qData: QuestionData,
    private val selectedValues: MutableSet<Value>
) : (Value) -> Boolean {
    override fun invoke(value: Value): Boolean {

        val result =
            qData.selectedFields.any { choice -> choice.id.hashCode() == value.id.hashCode() }
        if (result) selectedValues.add(value)
        return result
    }
}
