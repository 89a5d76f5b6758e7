/*
 * Decides whether an image choice may be toggled, keeping the shared selectedValues within
 * maxChoices and notifying QuestionsAdapter once the set is full; the Boolean result tells the
 * caller whether to restyle the cell.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.view.model.QuestionData

class QuestionsAdapterImageChoiceCheckHandler(
    private val owner: QuestionsAdapter,
    private val qData: QuestionData,
    private val selectedValues: MutableSet<Value>
) : (Value, Boolean) -> Boolean {
    override fun invoke(value: Value, checked: Boolean): Boolean {
        var isItemSelected = false

        // A check beyond the limit is refused: with maxChoices 2 and two values already picked, a
        // third check returns false and nothing changes.
        if (checked && selectedValues.size < qData.maxChoices) {
            selectedValues.add(value)
            isItemSelected = true
            owner.instrumentation.logAnswerSelected(qData.title, value.value)
        } else if (!checked) {
            selectedValues.remove(value)
            isItemSelected = true
        }

        if (isItemSelected && selectedValues.size == qData.maxChoices) {
            // All selection done
            qData.run {
                if (qData.answered) {
                    owner.onSingleSelectionChanged(qData.id, selectedValues.toList())

                } else {
                    owner.onMultiSelectionChanged(qData.id, selectedValues.toList())
                }
            }
        }
        return isItemSelected

    }
}
