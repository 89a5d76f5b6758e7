/*
 * Backs the dashboard screen. refreshWithDelay loads the dashboard, publishes it through setData
 * and derives the shown card, the product ids, the product features and the saved PIN from it.
 * generateCVV fetches a CVV for the shown card and starts a CvvCountDownTimer that updates the CVV
 * and finally clears it. When the locale is empty, onRefreshData also fetches the profile and
 * stores its email in emailStore.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.CountDownTimer
import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.DashboardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import mainthread.MainSchedulers
import app.sphere.SphereStore
import schedulers.IoSchedulers
import session.UserSession
import sphere.CardSourceFactory
import app.sphere.model.SphereApi
import app.sphere2.ProductFeatures
import java.util.concurrent.TimeUnit

class SphereHomeViewModel(
    val productRepository: SphereApi,
    val userSession: UserSession,
    val appPrefs: SphereStore,
    val loginService: UserLoginApi,
    val emailStore: app.session.UserSession,
    val loginFlags: LoginFlags,
) : BaseViewModel<Dashboard>() {

    val dashboardLiveData = MutableLiveData<Dashboard>()
    override fun getData(): MutableLiveData<Dashboard> = dashboardLiveData

    val cardLiveData = MutableLiveData<Card>()
    val productFeaturesLiveData = MutableLiveData<ProductFeatures>()
    var sphereProductId: String? = null
    var passportProductId: String? = null
    val dashboardRepository = DashboardDataSource(productRepository, userSession)
    val cardRepository = CardSourceFactory(productRepository, userSession)

    /**
     * Holds the running CVV countdown. generateCVV replaces it, onCleared cancels it, and the
     * timer sets it back to null when it finishes.
     */
    var cvvTimer: CountDownTimer? = null

    /**
     * Screen id of the help (FAQ) screen while a request to open it is pending; the observer opens
     * it and sets the value back to null.
     */
    val appHelpScreen = MutableLiveData<Int?>()

    fun showAppHelp() {
        appHelpScreen.value = 2011
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it no longer writes into cardLiveData once the view model is
        // gone.
        cvvTimer?.cancel()
    }

    override fun onRefreshData() {
        refreshWithDelay(0)

        if(emailStore.locale.isEmpty()) {
            // The login flag picks the endpoint: the v4 call takes no argument, while the older
            // one takes the session's user id.
            val request = if(loginFlags.loginV4Enabled())
                loginService.getUserProfile()
            else
                loginService.getProfile(userSession.userId)

            disposables.add(
                request
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe {
                        it.email?.let { email ->
                            emailStore.accessToken = email
                        }
                    }
            )
        }
    }

    fun generateCVV() {
        // Runs only when a card is loaded and has no CVV yet, so calls made while a CVV is showing
        // do nothing.
        if(cardLiveData.value?.cvvInfo == null && cardLiveData.value != null) {
            // Clears the shared disposables, which also drops any dashboard or profile request
            // still pending.
            disposables.clear()
            // request parameters; the card id is required
            val params = LinkedHashMap<String, String>()
            params["id"] = cardLiveData.value!!.id
            if(params["id"] == null) {
                throw IllegalArgumentException("param id was required but not found")
            }
            disposables.add(cardRepository.api
                    .getCardCvv(cardRepository.userSession.userId, params["id"]!!)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe({
                        cardLiveData.value = cardLiveData.value?.apply {
                            cvvInfo = it
                        }
                        // Converts seconds to timer milliseconds: an expiresInSeconds of 60 gives
                        // 60000, which is about 60 one-second ticks.
                        val duration = it.expiresInSeconds * 1000
                        // Cancels any earlier countdown so an older timer cannot keep overwriting
                        // expiresInSeconds.
                        cvvTimer?.cancel()
                        cvvTimer = CvvCountDownTimer(duration, this).start()
                    }, {
                        onError(it)
                    }))
        }
    }

    fun refreshWithDelay(delay: Long) {
        disposables.add(dashboardRepository.first()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .delaySubscription(delay, TimeUnit.SECONDS)
                .subscribe({
                    setData(it)
                    // For an unavailable dashboard, features of product SPH001 are fetched through
                    // IoMainRetryTransformer(0L) and published.
                    if(!it.isAvailable) {
                        disposables.add(productRepository.getProducts(userSession.userId, "SPH001").compose(IoMainRetryTransformer(0L))
                                .subscribe({
                                    productFeaturesLiveData.value = it
                                }, this@SphereHomeViewModel::onError))
                    }
                    // A missing key sets that id to null, replacing any earlier value.
                    it.products?.let { products ->
                        sphereProductId = products["sphere"]?.id
                        passportProductId = products["passport"]?.id
                    }
                    // Only the first card is shown. An empty list leaves the previous card and its
                    // CVV untouched.
                    it.cards?.let { cards ->
                        if(cards.size > 0)
                            cardLiveData.value = cards.first()
                    }
                    it.userPreferences?.let { userPreferences ->
                        userPreferences.securityCode?.apply {
                            appPrefs.setSpherePin(this)
                        }
                    }
                }, this::onError))
    }
}
