package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DeeplinkCard
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import dashboard.card.ActionCardData

internal object DeeplinkCardMapper {

    /**
     * Never returns null. A missing summary or header gives an empty text field and a default
     * CardAction.
     */
    fun toCardResult(summary: DeeplinkCard.Summary?): ActionCardData {

        val headerItem = summary?.header?.let {
            ActionCardData(
                textField = BaseCardTextField(
                    it.value,
                    it.meta?.color,
                    it.labels
                ),
                action = CardActionMapper.toCardAction(it.action)
            )
        }

        return headerItem ?: ActionCardData(
            textField = BaseCardTextField(),
            action = CardAction()
        )
    }
}
