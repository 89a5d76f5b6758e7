/*
 * Handles a check on an answer button: it finds the question field whose id hash equals the
 * button's view id, logs that field's value, and passes this listener's value to the adapter.
 * Unchecked events do nothing.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.widget.CompoundButton
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import util.ListUtils

class AnswerCheckListener(
    val question: QuestionData,
    val callbacks: QuestionsAdapter,
    val value: Value,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Answer buttons use the hash of the value id as their view id
        question.fields.find {
            it.id.hashCode() == button.id
        }?.let { field ->
            if (checked) {
                callbacks.instrumentation.logAnswerSelected(question.title, field.value)
                // The answered flag picks single over multi selection.
                if (question.answered) callbacks.onSingleSelectionChanged(question.id, ListUtils.toList(value))
                else callbacks.onMultiSelectionChanged(question.id, ListUtils.toList(value))
            }
        }
    }
}
