/*
 * Shows a caller-supplied text in a bold font at size 10 with ALIGN_NORMAL (start) alignment and
 * no wrapping container. The card type comes from the caller, and the view model argument is not
 * read.
 */
package nps.cards

import android.text.Layout
import app.text2.CirclesNotoBoldText
import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext

class NpsTextCard(@JvmField val cardType: CardType, val text: String) : NpsCard {
    override fun getCardType(): CardType {
        return cardType
    }

    override fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo {
        val resultBuilder = ComponentRenderInfo.Builder()
        val divider = CirclesNotoBoldText.create(context)
                .fontSize(10f)
                .text(text)
                .alignment(Layout.Alignment.ALIGN_NORMAL)
        resultBuilder.component(divider.build())
        var component_result = resultBuilder.build()
        return component_result
    }
}
