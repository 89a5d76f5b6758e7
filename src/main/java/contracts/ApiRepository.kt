package contracts

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.File
import java.util.Date
import models.ComponentPlan
import java.util.HashMap
import rating.AppAnalyticsRating

/**
 * The account backend as the app's components use it. Each call starts the request and returns
 * at once; the result reaches the registered listeners.
 */
interface ApiRepository {

    fun getBillHistoryDetails(): Disposable

    fun doUploadDocument(documentFile: File, key: String): Disposable

    fun buyTalkCredit(addonId: String): Disposable

    fun verifyUserPasscode(passcodeValue: String): Disposable

    fun doSyncSettings(set: HashSet<String>): Disposable

    fun doSaveSettings(isLogin: Boolean, key: String, value: Any?): Disposable

    fun doDeactivation(): CallbackCompletableObserver

    fun getLeaderboardScreenData(): Disposable

    fun getRatesScreenData(countryIso: String): Disposable

    fun getBonusHistoryListData(): Disposable

    fun doActivateBonus(bonusId: String): Disposable

    fun getBonusScreenData(): Disposable

    fun getCustomizeScreenData(): Disposable

    fun getUserProfileDetails(): Disposable

    fun getProfileScreenData(): Disposable

    fun setPromoCode(promoCode: String): Disposable

    fun addReferralCode(referralCode: String): Disposable

    fun getZendeskTickets(): Disposable

    fun getBoostHistoryList(): Disposable

    fun subscribeComponents(plans: List<ComponentPlan>): Disposable

    fun doPortIn(portingNumber: String, donorNetwork: String, startDate: Date, fileRefIds: HashMap<String, String>?, ownerName: String?, ownerIdType: String?, ownerIdNumber: String?): Disposable

    fun purchaseBoost(type: PaymentType?, planCode: String?, freeId: String?, useFreeAmount: Boolean): Disposable

    fun cancelPorting(portingNumber: String): Disposable

    fun getPortInState(): Disposable

    fun doCreditCapBillPayNow(): Disposable

    fun getCirclesZeroUpgradeDetails(): Disposable

    fun doBirthdayVerification(day: Int, month: Int, year: Int): Disposable

    fun getDevicePlanDetails(): Disposable

    fun getSupportDetails(): Disposable

    fun getPromoPurchaseRedirectUrl(addonId: String): Disposable

    fun getBoostAvailableDetails(): Disposable

    fun getCountryListData(): Disposable

    fun submitAnalyticsRating(appAnalyticsRating: AppAnalyticsRating): Disposable

    fun doUpdateUserDetails(file: File?, emailAddress: String): Disposable

    fun subscribeGeneralAddon(action: SubscribeAction, addonId: String): ConsumerSingleObserver<Any?>

    fun upgradePlan(startDate: Date?): Disposable

    fun fetchDashboardData()
}
