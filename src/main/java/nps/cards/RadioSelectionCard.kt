/*
 * Renders a single-choice NPS question as a Column, with a CirclesQuestionComponent (title,
 * subtitle, hint) above a CirclesRadioGroup built from radioItems and bound to the view model. The
 * hint string is reused as the radio group's parent id, so two questions with the same hint get
 * the same parent id. The card type comes from the caller.
 */
package nps.cards

import android.text.InputFilter
import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.Column
import nps.CirclesRadioGroup
import ui.question.CirclesQuestionComponent

class RadioSelectionCard(@JvmField val cardType: CardType, val title: String?, val subtitle: String?, val hint: String?, val showOtherInput: Boolean,  val radioItems: ArrayList<RadioItem>, val otherPlaceholder: String?) : NpsCard {
    override fun getCardType(): CardType {
        return cardType
    }

    override fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo {
        val resultBuilder = ComponentRenderInfo.Builder()
        val cardLayout = Column.create(context)
        val question = CirclesQuestionComponent.create(context)
                .title(title)
                .subtitle(subtitle)
                .hint(hint)
        val durationGroup = CirclesRadioGroup.create(context)
                .items(radioItems)
                .viewModel(model)
                .setParentId(hint)
        // The question is passed as an unbuilt builder; Column's child overload builds it.
        cardLayout.child(question)
        val cardResponse = cardLayout.child(durationGroup.build()).build()
        resultBuilder.component(cardResponse)
        var component_result = resultBuilder.build()
        return component_result
    }

    /**
     * isChecked is the only mutable field and starts false. An item flagged isOther can carry
     * otherInputData for its free-text entry.
     */
    data class RadioItem(val text: String, val id: String, val isOther: Boolean, var isChecked: Boolean = false, val otherInputData: OtherInputData?)
    /**
     * Every field is optional, including the InputFilter in lenFilter.
     */
    data class OtherInputData(val id: String?, val minLength: Int?, val maxLength: Int?, val default: String?, val lenFilter : InputFilter?)
}
