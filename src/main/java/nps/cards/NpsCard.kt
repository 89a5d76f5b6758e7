/*
 * Each NPS survey card reports its CardType and builds its own Litho ComponentRenderInfo from a
 * context and the NpsViewModel.
 */
package nps.cards

import com.facebook.litho.widget.ComponentRenderInfo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext

interface NpsCard {
    fun getCardType(): CardType
    fun buildComponent(context: ComponentContext, model: NpsViewModel): ComponentRenderInfo
}
