package mapper

import app.mapper.CardActionMapper
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

/**
 * Maps this action to the card action the dashboard views handle; see CardActionMapper.
 */
fun BaseAction?.toCardAction(): CardAction = CardActionMapper.toCardAction(this)
