/*
 * Dashboard card for plan customization: its action card is mapped from a dashboard response's
 * customize-plan summary and remapped on updates, with taps sent to a CardClickHandler around the
 * navigator.
 */
package app.dashboard

import android.content.Context
import app.mapper.DeeplinkCardMapper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.ui.dashboard.DashboardScreen
import dashboard.card.ActionCardData
import navigation.FragmentNavigator

class CustomizePlanCard constructor(
    private val context: Context,
    dataResponse: DashboardResponse,
    callback: FragmentNavigator,
) : DashboardScreen(context, CardClickHandler(callback)) {

    /**
     * Mapped once at construction; a null customizePlan hands the mapper a null summary.
     */
    private var cardData: ActionCardData = DeeplinkCardMapper.toCardResult(dataResponse.customizePlan?.summary)

    override fun getTitle(): String {
        return context.resources.getString(R.string.customize_my_plan_card_title)
    }

    override fun getCardData(): ActionCardData {
        return cardData
    }

    override fun clearCard() = Unit

    override fun updateCard(data: BaseDataModel?) {
        // Any other model type is ignored; only a DashboardResponse replaces the data and calls
        // notifyChanged.
        if (data is DashboardResponse) {
            cardData = DeeplinkCardMapper.toCardResult(data.customizePlan?.summary)
            notifyChanged(cardState)
        }
    }
}
