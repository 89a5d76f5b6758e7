/*
 * Pairs a dashboard action card with bill content, which may be null.
 */
package app.bills

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BillDashboard
import dashboard.card.ActionCardData

data class BillsCardData(
    val data: ActionCardData,
    val content: BillDashboard.Content?
)
