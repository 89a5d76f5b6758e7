/*
 * Supplies a dashboard card built from the summary section of a DashboardResponse, and routes its
 * taps through DeepLinkCardActionListener. The summary is mapped once at construction and again on
 * each accepted update.
 */
package dashboard.deeplink

import android.content.Context
import app.analytics4.AnalyticsTracker
import app.mapper.DeeplinkCardMapper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.DashboardScreen
import navigation.FragmentNavigator

class DeepLinkDashboardAdapter(
    private val context: Context,
    dataResponse: DashboardResponse,
    deepLinkCallback: FragmentNavigator,
    private val dashboardInstrumentation: AnalyticsTracker
) :
    DashboardScreen(context, DeepLinkCardActionListener(deepLinkCallback)) {

    private var cardData = DeeplinkCardMapper.toCardResult(dataResponse.ralneNor?.summary)

    /**
     * Clearing only calls trackPause on the tracker, and the current card data is kept.
     */
    override fun clearCard() {
        dashboardInstrumentation.trackPause()
    }

    override fun updateCard(model: BaseDataModel?) {
        // Models of any other type are ignored, so the previous card data stays and no change is
        // signalled.
        if (model is DashboardResponse) {
            cardData = DeeplinkCardMapper.toCardResult(model.ralneNor?.summary)
            notifyChanged(cardData)
        }
    }

    override fun getCardData() = cardData

    override fun getTitle() = context.resources.getString(R.string.secondary_sim_title)
}
