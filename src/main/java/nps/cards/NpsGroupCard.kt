/*
 * Renders the button pair for an NPS group: a RoundButton showing actionButton's title, and below
 * it a centred, underlined text that acts as the dismiss link. Both taps go to
 * NpsGroupSection.clickHandler, each with its own fixed integer id. The card type comes from the
 * caller, and the view model argument is not read. DismissButton and ActionButton carry nothing
 * but a title.
 */
package nps.cards

import android.text.SpannableString
import android.text.style.UnderlineSpan
import app.text2.CirclesNotoText
import app.ui.button.RoundButton
import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Column
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaWrap
import nps.group.NpsGroupSection

class NpsGroupCard(@JvmField val cardType: CardType, val dismissButton: DismissButton, val actionButton: ActionButton) : NpsCard {

    override fun getCardType(): CardType {
        return cardType
    }

    override fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo {
        val resultBuilder = ComponentRenderInfo.Builder()

        val layoutBuilder = Column.create(context)
        // let the container grow into the available space
        layoutBuilder.flexGrow(1f)
        // Wrapping plus centred content and items keep the button and the link stacked in the
        // middle of the column.
        layoutBuilder.wrap(YogaWrap.WRAP)
        layoutBuilder.alignContent(YogaAlign.CENTER)
        layoutBuilder.alignItems(YogaAlign.CENTER)

        // Double margin padding above and below separates the pair from the cards around it.
        val component = layoutBuilder.paddingRes(YogaEdge.TOP, R.dimen.mp_double).paddingRes(YogaEdge.BOTTOM, R.dimen.mp_double)
                .child(
                        RoundButton.create(context)
                                .text(actionButton.title)
                                .clickHandler(NpsGroupSection.clickHandler(context, -1009980143))
                                .build()
                )
                .child(CirclesNotoText.create(context)
                        .marginRes(YogaEdge.TOP, R.dimen.mp_standard)
                        .textColorRes(R.color.circlesPrimary)
                        .textAlignment(TextAlignment.CENTER)
                        .clickHandler(NpsGroupSection.clickHandler(context, -791001710))
                        .text(SpannableString(dismissButton.title).also {
                            // The underline spans the whole title. For example, "Not now" gets an
                            // UnderlineSpan over 0 to 7 with no flags. A blank or whitespace-only
                            // title gets no span.
                            if (dismissButton.title.isNotBlank()) {
                                it.setSpan(
                                        UnderlineSpan(),
                                        0,
                                        dismissButton.title.length,
                                        0
                                )
                            }
                        })
                        .build()
                )
                .build()
        resultBuilder.component(component)
        val component_result = resultBuilder.build()
        return component_result
    }


    data class DismissButton(val title: String)
    data class ActionButton(val title: String)
}
