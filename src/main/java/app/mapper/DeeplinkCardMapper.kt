/*
 * Builds the header text and action of a deep-link card from its summary and delegates the action
 * to CardActionMapper. A missing summary or header yields a card with a default empty header and a
 * default CardAction.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DeeplinkCard
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import dashboard.card.ActionCardData

internal object DeeplinkCardMapper {

    fun toCardResult(summary: DeeplinkCard.Summary?): ActionCardData {

        val headerItem = summary?.header?.let {
            ActionCardData(
                header = BaseCardTextField(
                    value = it.value,
                    color = it.meta?.color,
                    labels = it.labels
                ),
                action = CardActionMapper.toCardAction(it.action)
            )
        }

        return headerItem ?: ActionCardData(
            header = BaseCardTextField(),
            action = CardAction()
        )
    }
}
