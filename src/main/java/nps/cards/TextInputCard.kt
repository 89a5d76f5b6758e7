/*
 * Renders a free-text NPS question as a Column, with a CirclesQuestionComponent (label, subtitle,
 * hint) above an NpsTextArea bound to the view model. The text area gets value as its componentId
 * and hint as its parent id. maxLength is turned into one length filter at construction and used
 * for every component this card builds.
 */
package nps.cards

import android.text.InputFilter
import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.Column
import nps2.NpsTextArea
import ui.question.CirclesQuestionComponent

class TextInputCard(@JvmField val cardType: CardType, val label: String?, val subtitle: String?, val hint: String?, val value: String?, maxLength: Int, val isRequired: Boolean, val placeholder: String?) : NpsCard {

    /**
     * Caps the text area at maxLength characters. For example, 200 lets at most 200 characters in,
     * and 0 rejects all typed text.
     */
    private val lengthFilter = InputFilter.LengthFilter(maxLength)

    override fun getCardType(): CardType {
        return cardType
    }

    override fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo {
        val resultBuilder = ComponentRenderInfo.Builder()
        val cardLayout = Column.create(context)
        val question = CirclesQuestionComponent.create(context)
                .title(label)
                .subtitle(subtitle)
                .hint(hint)
        val durationGroup = NpsTextArea.create(context)
                .componentId(value)
                .lengthFilter(lengthFilter)
                .setParentId(hint)
                .viewModel(model)

        cardLayout.child(question)
        val cardResponse = cardLayout.child(durationGroup.build()).build()
        resultBuilder.component(cardResponse)
        var component_result = resultBuilder.build()
        return component_result
    }
}
