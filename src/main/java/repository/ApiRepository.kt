package repository

import analytics5.AnalyticsEventData
import app.referral2.AddonRequest
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Date
import java.util.HashMap

/**
 * The account backend of [contracts.ApiRepository] together with the dashboard's further fetch,
 * update and upload calls.
 */
interface ApiRepository : contracts.ApiRepository {

    fun fetchUsageByDate(date: Date): Disposable

    fun fetchPage(userId: Int, start: Int, end: Int): Disposable

    fun fetchOffer(offerId: String): Disposable

    fun fetchAccountByNumber(accountId: String?, number: String): Disposable

    fun fetchPlanList(): Disposable

    fun fetchBonusList(): Disposable

    fun fetchAddons(): Disposable

    fun fetchSettings(): Disposable

    fun fetchDashboard(): Disposable

    fun fetchGoldenCircle(): Disposable

    fun clearCache()

    fun fetchUserPlan(): Disposable

    fun fetchPaymentHistory(): Disposable

    fun fetchNotifications(): Disposable

    fun fetchDocuments(type: String): Disposable

    fun fetchTicket(id: String): Disposable

    fun fetchTicketDetails(id: String): Disposable

    fun fetchEmails(): Disposable

    fun fetchBalance(type: String): Disposable

    fun fetchSubscription(event: AnalyticsEventData): Disposable

    fun updateAddons(addons: List<AddonRequest>): Disposable

    fun updateNickName(nickName: String): Disposable

    fun fetchSupport(message: String): Disposable

    fun uploadDocument(file: File?, docType: String?): Disposable

    fun submitEvent(
        eventName: String?,
        screenName: String?,
        timestamp: Date?,
        attributes: HashMap<String?, String?>?,
        category: String?,
        message: String?,
        label: String?
    ): Disposable
}
