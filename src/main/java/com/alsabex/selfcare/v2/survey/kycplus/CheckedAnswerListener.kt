/*
 * Handles check changes on the chips of one multi-select question and keeps the set of checked
 * answers that all of its chips share. A check is added and logged only while fewer than
 * maxChoices answers are held; otherwise the chip is flipped back, and an uncheck removes the
 * answer. Whenever the set then holds exactly maxChoices answers, the whole list goes to the
 * owner's onSingleSelectionChanged if the question is answered, and to onMultiSelectionChanged if
 * not.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.widget.CompoundButton
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.view.model.QuestionData

class CheckedAnswerListener(
    val owner: QuestionsAdapter,
    val item: QuestionData,
    val checkedAnswers: MutableSet<Value>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {

        val associatedItem = item
        val selectedAnswers = checkedAnswers
        val checkedItem =
            associatedItem.fields.firstOrNull { it.id.hashCode() == button.id }
        val adapter = owner
        if (checkedItem != null) {
            val maxChoices = associatedItem.maxChoices

            fun fail() {
                button.isChecked = !isChecked
            }

            // With maxChoices 2 and one answer held, a new check brings the size to 2 and reports
            // both answers; a third check is refused. With maxChoices 0, every check is refused.
            if (isChecked && selectedAnswers.size < maxChoices) {
                selectedAnswers.add(checkedItem)

                adapter.instrumentation.logAnswerSelected(
                    associatedItem.title,
                    checkedItem.value
                )
            } else {
                if (isChecked) {
                    // Flipping the button back runs this listener again with isChecked false.
                    fail()
                    return
                } else {
                    selectedAnswers.remove(
                        checkedItem
                    )
                }
            }

            if (selectedAnswers.size == maxChoices) {
                if (associatedItem.answered) {
                    (adapter.onSingleSelectionChanged)(
                        associatedItem.id,
                        selectedAnswers.toList()
                    )
                } else {
                    (adapter.onMultiSelectionChanged)(
                        associatedItem.id,
                        selectedAnswers.toList()
                    )
                }
            }

        }
    }

}
