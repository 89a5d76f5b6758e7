/*
 * Bridges the dashboard layer to ApiRepository and to a screen listener. Most request methods pass
 * their arguments to a single repository call and return its RxJava Disposable. The callback
 * overrides convert each ApiResult into an InternalOperationResult with fromTransport and pass it,
 * with any payload, to the presenter taken from the provider group's config. showDashboard and
 * showProfile also write profile names, email, flags and avatar state into several preference
 * stores before they notify the presenter, so those values are already stored when the screen
 * learns of a success. uploadDocument first copies the picked file locally and reports a failed
 * copy itself.
 */
package app.bridge

import account.AccountState
import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import analytics.AnalyticsTracker
import analytics5.AnalyticsEventData
import androidx.compose.foundation.e0_2
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import api.result.ApiResult
import app.di4.InternalOperationResult
import app.di4.ProviderGroup
import app.firebase.FirebaseProvider
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import app.referral2.AddReferralCodeModel
import app.referral2.AddonRequest
import app.referral2.BonusRequest
import app.referral2.ComboInfo
import app.referral2.Device
import app.referral2.PopupRequest
import app.referral2.ProfileRequest
import app.selfcare.callbacks.DashboardCallbacks
import app.util2.ParseUtils
import logging.Logger2
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.SelfCareUtils
import java.io.File
import java.util.Date
import java.util.HashMap
import org.koin.java.KoinJavaComponent
import repository.ApiRepository
import usage.UsageManager

class DashboardSync(
    app: Application,
    private val apiRepository: ApiRepository,
    providerGroup: ProviderGroup
) : UsageManager, DashboardCallbacks {

    /**
     * Resolved lazily through Koin, so the SecurePreferences instance is looked up on the first
     * access of value, not when this object is built.
     */
    private val userSettings: Lazy<SecurePreferences> = KoinJavaComponent.inject(SecurePreferences::class.java)
    /**
     * Screen listener that receives every converted result and payload from the callback overrides
     * below.
     */
    private val presenter = providerGroup.config.screenListener
    /**
     * Application context, used only by uploadDocument for copying files. It outlives any single
     * screen, so holding it here does not pin an activity.
     */
    private val context: Context = app.applicationContext

    /**
     * Each method in this run forwards its arguments unchanged to one ApiRepository call and
     * returns that call's Disposable, which the caller keeps in order to dispose the request.
     */
    fun fetchUsageByDate(date: Date): Disposable {
        return apiRepository.upgradePlan(date)
    }

    fun fetchPage(userId: Int, start: Int, end: Int): Disposable {
        return apiRepository.doBirthdayVerification(userId, start, end)
    }

    fun fetchOffer(offerId: String): Disposable {
        return apiRepository.addReferralCode(offerId)
    }

    fun fetchProfile(): Disposable {
        return apiRepository.getProfileScreenData()
    }

    /**
     * The repository call receives null as its first argument and the given number as its second.
     */
    fun fetchAccountByNumber(number: String): Disposable {
        return apiRepository.doUpdateUserDetails(null, number)
    }

    fun fetchPlanList(): Disposable {
        return apiRepository.getCirclesZeroUpgradeDetails()
    }

    fun fetchBonusList(): Disposable {
        return apiRepository.getBonusScreenData()
    }

    fun fetchAddons(): Disposable {
        return apiRepository.getBoostAvailableDetails()
    }

    fun fetchSettings(): Disposable {
        return apiRepository.getCountryListData()
    }

    fun fetchPortInStatus(): Disposable {
        return apiRepository.getPortInState()
    }

    fun fetchCustomize(): Disposable {
        return apiRepository.getCustomizeScreenData()
    }

    fun fetchDashboard(): Disposable {
        return apiRepository.getUserProfileDetails()
    }

    fun fetchGoldenCircle(): Disposable {
        return apiRepository.getCustomizeScreenData()
    }

    /**
     * Unlike its neighbours, this returns nothing, and any result of the repository call is
     * dropped.
     */
    fun clearCache() {
        apiRepository.fetchDashboardData()
    }

    fun fetchLeaderboard(): Disposable {
        return apiRepository.getDevicePlanDetails()
    }

    fun fetchPromoCode(code: String): Disposable {
        return apiRepository.setPromoCode(code)
    }

    fun fetchUserPlan(): Disposable {
        return apiRepository.getLeaderboardScreenData()
    }

    fun fetchPaymentHistory(): Disposable {
        return apiRepository.getPortInState()
    }

    fun fetchNotifications(): Disposable {
        return apiRepository.getZendeskTickets()
    }

    fun fetchDocuments(type: String): Disposable {
        return apiRepository.getPromoPurchaseRedirectUrl(type)
    }

    fun fetchTicket(id: String): Disposable {
        return apiRepository.cancelPorting(id)
    }

    fun fetchEmails(): Disposable {
        return apiRepository.getBillHistoryDetails()
    }

    /**
     * All four arguments go to the repository in the order they are received, and the Disposable
     * is returned unchanged.
     */
    fun submitPayment(
        paymentType: PaymentType,
        planCode: String,
        addonCode: String,
        hasTopup: Boolean
    ): Disposable {
        return apiRepository.purchaseBoost(paymentType, planCode, addonCode, hasTopup)
    }

    fun fetchBalance(type: String): Disposable {
        return apiRepository.getRatesScreenData(type)
    }

    fun fetchSubscription(event: AnalyticsEventData): Disposable {
        return apiRepository.submitAnalyticsRating(event)
    }

    fun changeSubscription(action: SubscribeAction, s: String): Disposable {
        return apiRepository.subscribeGeneralAddon(action, s)
    }

    fun updateAddons(addons: List<AddonRequest>): Disposable {
        return apiRepository.subscribeComponents(addons)
    }

    fun updateNickName(nickName: String): Disposable {
        return apiRepository.doActivateBonus(nickName)
    }

    /**
     * Copies the profile's identity fields into preferences. A null first or last name leaves the
     * stored value as it was rather than clearing it.
     */
    private fun syncProfileData(profile: UserProfileModel) {
        val context = AmApplication.context

        val prefs = UserPreferences(context)

        val firstName = profile.getFirstName()
        if (firstName != null) {
            userSettings.value.setFirstName(firstName)
        }
        val lastName = profile.getLastName()
        if (lastName != null) {
            userSettings.value.setLastName(lastName)
        }
        // Read before the write just below so that the comparison further down still sees the
        // previous id. If it were read later, a changed id would always look unchanged.
        val storedAvatarId = prefs.avatarExternalId
        val avatarId = profile.getAvatarId()
        if (avatarId != null) {
            prefs.avatarExternalId = avatarId
        }

        // These three values are written on every sync, whatever the profile holds, so they always
        // reflect the latest profile.
        prefs.putBoolean("port_in", profile.isShowPortIn())
        // Stored as false when the accessibility model is missing, and as true only when it exists
        // and reports restricted.
        prefs.putBoolean(AccountState.KEY_RESTRICTED, profile.getAccountAccessibilityModel()?.isRestricted == true)
        prefs.putString("nick_name", profile.getNickName(), false)

        // Avatar state is touched only when the profile carries an avatar id. Without one, the
        // stored id and local path stay as they are.
        if (profile.getAvatarId() != null) {
            val newId: String = profile.getAvatarId()
            val prevId = storedAvatarId
            var localPath: String = prefs.avatarLocalPath.orEmpty()
            // The trim applies only to this check; the stored path itself is not trimmed. A path
            // under the app's files directory is cleared, which makes the empty-path test below
            // true and triggers a download whenever the new id is non-empty.
            if (localPath.trim()
                    .startsWith(AmApplication.context.getFilesDir().absolutePath)
            ) {
                localPath = ""
                prefs.avatarLocalPath = localPath
            }

            prefs.avatarExternalId = newId
            // An empty id clears both the stored id and the local path, and asks the Koin-provided
            // FirebaseProvider to fetch and activate instead of downloading.
            if (!TextUtils.isEmpty(newId)) {
                prefs.avatarExternalId = newId
                // Reload the avatar when its id changed or no local copy is stored
                if (!newId.equals(prevId) || TextUtils.isEmpty(localPath)) {
                    AmApplication.instance.appComponent.getRouter().getProfile().downloadAvatar()
                }
            } else {
                prefs.avatarExternalId = ""
                prefs.avatarLocalPath = ""
                KoinJavaComponent.get<FirebaseProvider>(FirebaseProvider::class.java)
                    .fetchAndActivate()
            }
        }
    }

    override fun showDashboard(status: ApiResult?, data: DashboardDataModel?) {
        // status must be non-null. A null throws here, before any storage or presenter call.
        // A failed fetch has no model: nothing is stored and the presenter hears of the failure.
        if (status!!.success && data != null) {
            // The shared profile sync runs first. The name writes further down repeat the same
            // non-null rule, so the result is the same in either order.
            val profile = data.mProfileModel
            syncProfileData(profile)
            // Golden circle values are written only when the model is present. Otherwise the three
            // earlier values stay stored unchanged.
            val golden = profile.getGoldenCircleModel()
            if (golden != null) {
                UserPreferences.getInstance().putBoolean(
                    "is_golden_circle_user",
                    golden.isSubscribed()
                )
                UserPreferences.getInstance().putString(
                    "golden_circle_duration_string",
                    golden.getDurationString(),
                    false
                )
                val expiryPrefs = UserPreferences.getInstance()
                val expiry = golden.getExpiry()
                // A null expiry is stored as an empty string, so readers must treat an empty value
                // as no expiry rather than parse it.
                expiryPrefs.putString(
                    "golden_circle_expiry_date",
                    if (expiry != null)
                        ParseUtils.formatDate(
                            expiry,
                            true,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        )
                    else
                        "", false
                )
            }

            val prefs = UserPreferences(AmApplication.context)
            val firstName = profile.getFirstName()
            if (firstName != null) {
                userSettings.value.setFirstName(firstName)
            }
            val lastName = profile.getLastName()
            if (lastName != null) {
                userSettings.value.setLastName(lastName)
            }
            val email = profile.getEmail()
            // Both the email wrapper and its value must be non-null. The address is stored through
            // encryptAndPut, never in plain form.
            if (email != null && email.value != null) {
                userSettings.value.encryptAndPut(
                    "user_email",
                    email.value
                )
            }

            // The raw plan name is kept under plan_name_type, and SelfCareUtils' version is kept
            // under plan_name. The switch flag compares case-insensitively, so "circlesswitch"
            // also yields true.
            val planName: String = profile.getPlanName()
            prefs.putString("plan_name_type", planName, false)
            prefs.putString("plan_name", SelfCareUtils.getPlanName(planName), false)
            prefs.putBoolean(
                "is_circles_switch_user",
                planName.equals("CirclesSwitch", ignoreCase = true)
            )
            val terminationDate = profile.getTerminationDate()
            // Uses the same date pattern as the golden circle expiry, with an empty string when
            // there is no termination date.
            prefs.putString(
                "plan_termination_date",
                if (terminationDate != null)
                    ParseUtils.formatDate(
                        terminationDate,
                        true,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    )
                else
                    "", false
            )
            // The four banner and port-in flags are refreshed only when the switch model exists.
            // Otherwise the earlier flags remain.
            if (profile.getCirclesSwitchModel() != null) {
                prefs.putBoolean(
                    "is_upgrade_banner_available",
                    profile.getCirclesSwitchModel().isUpgradeBannerAvailable()
                )
                // putLong takes the value first and the key second, the reverse of the putBoolean
                // and putString calls around it.
                prefs.putLong(
                    profile.getCirclesSwitchModel().getUpgradeBannerAvailableUntilMs(),
                    "upgrade_banner_available_until_ms"
                )
                prefs.putBoolean(
                    "is_portin_banner_available",
                    profile.getCirclesSwitchModel().isPortinBannerAvailable()
                )
                prefs.putBoolean(
                    "is_portin_pending",
                    profile.getCirclesSwitchModel().isPortinPending()
                )
            }

            // The same plan name also sets the credentials theme and the analytics user_type
            // property, so all three stay aligned with the stored plan.
            val credentials: CredentialsPreferences = CredentialsPreferences.getInstance()
            credentials.setTheme(planName)

            AnalyticsTracker.firebaseAnalytics
                .setUserProperty("user_type", planName)

            val plan = data.mPlanModel
            // The unlimited-data flag goes to UserGuide, not UserPreferences, and only when both
            // the plan and its basic plan are present.
            if ((plan != null) && (plan.getBasicPlan() != null)) {
                UserGuide.getInstance().putBoolean(
                    "is_unlimited_data",
                    data.mPlanModel.getBasicPlan().isUnlimitedData()
                )
            }
        }
        // Reached on success and failure alike, after all storage, with the original data
        // (possibly null) passed through.
        presenter.onDashboardLoaded(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * Like the plain callbacks after it, this does no storage. It converts the status with
     * fromTransport and hands it, with the payload unchanged, to one presenter method.
     */
    override fun showBonus(status: ApiResult?, data: BonusScreenDataModel) {
        presenter.onBonusScreenLoaded(InternalOperationResult.fromTransport(status), data)
    }

    override fun showAddonLists(
        status: ApiResult?,
        bonusAddons: List<BonusRequest?>?,
        booksAddons: List<BonusRequest?>?
    ) {
        // Both lists reach the presenter in a single call, in the same order and possibly null.
        presenter.onDataListsUpdated(
            InternalOperationResult.fromTransport(status),
            bonusAddons,
            booksAddons
        )
    }

    override fun showPopup(status: ApiResult?, data: PopupModel) {
        presenter.onPromoPopupLoaded(InternalOperationResult.fromTransport(status), data)
    }

    override fun showCustomize(status: ApiResult?, data: CustomizeDataModel?) {
        presenter.onCustomizeDataLoaded(InternalOperationResult.fromTransport(status), data)
    }

    override fun showDetails(status: ApiResult?, data: AddReferralCodeModel?) {
        presenter.onReferralCodeAdded(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * Carries no payload, so the presenter gets only the converted status.
     */
    override fun showRetry(status: ApiResult?) {
        presenter.onScreenResumed(InternalOperationResult.fromTransport(status))
    }

    /**
     * status must be non-null, as in showDashboard. A success stores the profile and email but
     * none of the plan, golden circle or banner values that showDashboard writes.
     */
    override fun showProfile(status: ApiResult?, data: ProfileDataModel?) {
        if (status!!.success && data != null) {
            val profile = data.userProfileModel
            syncProfileData(profile)
            val email = profile.getEmail()
            if (email != null && email.value != null) {
                userSettings.value.encryptAndPut(
                    "user_email",
                    email.value
                )
            }
        }

        // Called whatever the outcome, after any storage, with data that may be null.
        presenter.onProfileLoaded(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * The flag passes through unchanged together with the converted status.
     */
    override fun setBusy(status: ApiResult?, isBusy: Boolean) {
        presenter.onFlagChanged(InternalOperationResult.fromTransport(status), isBusy)
    }

    override fun showBanner(status: ApiResult?, message: String?) {
        presenter.onMessageUpdated(InternalOperationResult.fromTransport(status), message)
    }

    override fun setRefreshing(status: ApiResult?, flag: Boolean) {
        presenter.onToggleChanged(InternalOperationResult.fromTransport(status), flag)
    }

    override fun showMessage(status: ApiResult?, title: String?, body: String?) {
        presenter.onInfoUpdated(InternalOperationResult.fromTransport(status), title, body)
    }

    /**
     * The list and its elements may be null and are not filtered before forwarding.
     */
    override fun showBoostAddons(status: ApiResult?, addons: List<BoostAddonModel?>?) {
        presenter.onBoostAddonsUpdated(InternalOperationResult.fromTransport(status), addons)
    }

    override fun showTitle(status: ApiResult?, title: String?) {
        presenter.onMessageShown(InternalOperationResult.fromTransport(status), title)
    }

    /**
     * Copies the chosen file locally before upload. Any copy error is logged, and a failed copy is
     * reported to the presenter as a failed upload of the document, with no upload requested.
     */
    override fun uploadDocument(uri: Uri?, docType: String?, filePath: String?): Disposable {
        var uploadFile: File? = null
        try {
            // Decides by the lowercased extension of filePath. For example, "Scan.JPG" becomes
            // "scan.jpg" and is treated as an image, while a null or empty path is not, so it
            // takes the plain copy.
            val isImage = !TextUtils.isEmpty(filePath) &&
                    filePath?.lowercase()?.let {
                        it.endsWith(".jpg") || it.endsWith(".png") || it.endsWith(".jpeg") || it.endsWith(
                            ".bmp"
                        )
                    } == true

            uploadFile = if (isImage) {
                // Image files go through the compressing copy, which receives the context, path,
                // uri and the final argument 1 as given.
                ImageUtils.copyAndCompressFile(context, filePath, uri, 1)
            } else {
                ImageUtils.copyFileToLocal(context, uri, filePath)
            }
            Logger2.tag("OtherUsageManagerCommon")
                .info("doUploadDocument : file name : " + uploadFile.getName() + ",  Path :" + uploadFile.getPath())
        } catch (e: Exception) {
            Logger2.tag("OtherUsageManagerCommon").error(e)
        }

        // A failed copy leaves no file, and is reported as a failed upload of this document.
        if (uploadFile == null) {
            // The failure is sent through showMessage, with the document type as its title and no
            // body.
            showMessage(ApiResult.fromException(null), docType, null)
            return Disposables.disposed()
        }
        // docType must be non-null. A null throws here, after the local copy has already been
        // made.
        return apiRepository.doUploadDocument(uploadFile!!, docType!!)
    }

    override fun submitEvent(
        eventName: String?,
        screenName: String?,
        timestamp: Date?,
        attributes: HashMap<String?, String?>?,
        category: String?,
        message: String?,
        label: String?
    ): Disposable {
        // eventName, screenName and timestamp must be non-null, or the call throws before reaching
        // the repository. The attributes map is cast without checking its entries, and the last
        // three values pass through even when null.
        return apiRepository.doPortIn(
            eventName!!,
            screenName!!,
            timestamp!!,
            attributes as HashMap<String, String>?,
            category,
            message,
            label
        )
    }

    /**
     * The subscriber is passed through as given, possibly null.
     */
    override fun showStyle(status: ApiResult?, subscriber: e0_2?) {
        presenter.onDialogShown(InternalOperationResult.fromTransport(status), subscriber)
    }

    /**
     * Forwards the id unchanged to one repository call, like the request methods near the top.
     */
    fun fetchTicketDetails(id: String): Disposable {
        return apiRepository.buyTalkCredit(id)
    }

    override fun showSettings(status: ApiResult?, data: ProfileRequest?) {
        presenter.onOperationResult(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * Forwards the message unchanged to one repository call and returns its Disposable.
     */
    fun fetchSupport(message: String): Disposable {
        return apiRepository.verifyUserPasscode(message)
    }

    override fun showWidget(status: ApiResult?, data: PopupRequest?) {
        presenter.onStatusChanged(InternalOperationResult.fromTransport(status), data)
    }

    override fun showBonusHistory(status: ApiResult?, history: List<BonusHistoryModel?>?) {
        presenter.onBonusHistoryLoaded(InternalOperationResult.fromTransport(status), history)
    }

    override fun showNoNetwork(status: ApiResult?) {
        presenter.onRefreshed(InternalOperationResult.fromTransport(status))
    }

    override fun showRates(status: ApiResult?, rates: RatesModel?) {
        presenter.onRatesLoaded(InternalOperationResult.fromTransport(status), rates)
    }

    override fun hidePopup(status: ApiResult?) {
        presenter.onScreenStopped(InternalOperationResult.fromTransport(status))
    }

    override fun showPlanUpgrade(status: ApiResult?, upgrade: PlanUpgradeModel?) {
        presenter.onPlanUpgraded(InternalOperationResult.fromTransport(status), upgrade)
    }

    override fun showExtraAddons(status: ApiResult?, addons: List<BoostAddonModel?>?) {
        presenter.onBoostAddonsLoaded(InternalOperationResult.fromTransport(status), addons)
    }

    override fun showEmpty(status: ApiResult?) {
        presenter.onScreenStarted(InternalOperationResult.fromTransport(status))
    }

    override fun showDialog(status: ApiResult?, data: PopupModel?) {
        presenter.onPopupLoaded(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * The action and the three flags are forwarded in the order they are received.
     */
    override fun showPlanStatus(
        status: ApiResult?,
        action: String?,
        isActive: Boolean,
        needsRegister: Boolean,
        alreadyRegistered: Boolean
    ) {
        presenter.onStatusFlagsChanged(
            InternalOperationResult.fromTransport(status),
            action,
            isActive,
            needsRegister,
            alreadyRegistered
        )
    }

    override fun showTickets(status: ApiResult?, tickets: List<ZendeskTicketModel?>?) {
        presenter.onTicketsLoaded(InternalOperationResult.fromTransport(status), tickets)
    }

    override fun hideProgress(status: ApiResult?) {
        presenter.onErrorShown(InternalOperationResult.fromTransport(status))
    }

    override fun showLoading(status: ApiResult?) {
        presenter.onDetailsOpened(InternalOperationResult.fromTransport(status))
    }

    /**
     * Both values reach the presenter together in one call, so the screen receives them at the
     * same time.
     */
    override fun showOffers(status: ApiResult?, plans: List<Device?>?, popup: ComboInfo?) {
        presenter.onListLoaded(InternalOperationResult.fromTransport(status), plans, popup)
    }

    override fun showLeaderBoard(status: ApiResult?, data: LeaderBoardScreenData?) {
        presenter.onLeaderBoardLoaded(InternalOperationResult.fromTransport(status), data)
    }

    /**
     * Forwards the converted status and possibly null data, like the other plain callbacks.
     */
    override fun showPortInStatus(status: ApiResult?, data: PortInStatusModel?) {
        presenter.onPortInStatusLoaded(InternalOperationResult.fromTransport(status), data)
    }
}
