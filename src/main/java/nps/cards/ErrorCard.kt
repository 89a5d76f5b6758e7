/*
 * Renders one line of error text for an NPS screen: a Litho Column holding a single small red text
 * with a quarter-margin top padding, wrapped in a ComponentRenderInfo. The card type is always
 * CardType.ERROR, whatever the text, and the view model argument is not read.
 */
package nps.cards

import app.text2.CirclesNotoText
import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.Column
import com.facebook.yoga.YogaEdge

class ErrorCard(private val text: String) : NpsCard {
    override fun getCardType(): CardType {
        return CardType.ERROR
    }

    override fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo {
        val resultBuilder = ComponentRenderInfo.Builder()
        val component = Column.create(context)
                .child(CirclesNotoText.create(context)
                        .text(text)
                        .paddingRes(YogaEdge.TOP, R.dimen.mp_quarter)
                        .fontSize(10f)
                        .textColorRes(R.color.red)
                        .build())
                .build()
        resultBuilder.component(component)
        var component_result = resultBuilder.build()
        return component_result
    }
}
