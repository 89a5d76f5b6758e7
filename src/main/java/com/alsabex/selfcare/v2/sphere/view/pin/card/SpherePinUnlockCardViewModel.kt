/*
 * Drives the PIN screen that unlocks a card. It checks an entered PIN against a stored hash for
 * the session's user, then sends an unlock request for mCard and publishes the returned card
 * through cardLiveData. The title, label and biometric flag are LiveData that the base view model
 * reads through its overridden properties. mCard must be assigned before onRefreshData runs,
 * because the request is built from it.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import session.UserSession
import app.sphere.SphereStore

class SpherePinUnlockCardViewModel(
    private val userSession: UserSession,
    private val lockStore: SphereStore,
    private val keyStore: SphereApi
) : SpherePinBaseViewModel<Card>() {
    /**
     * Reading this in onRefreshData before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCard: Card

    private val cardLockDataSource = CardLockDataSource(keyStore, userSession)
    private val title = MutableLiveData(R.string.sphere_unlock_pin_card_title)
    private val label = MutableLiveData(R.string.sphere_unlock_pin_card_label)
    /**
     * True only when the store reports version 1. It is computed once at construction, so a later
     * version change does not update it.
     */
    private val unlockAllowed = MutableLiveData(lockStore.getSphereVersion() == 1)

    val cardLiveData = MutableLiveData<Card>()
    override fun getData(): MutableLiveData<Card> = cardLiveData
    override val labelRes: MutableLiveData<Int>
        get() = label

    override val biometricVisible: MutableLiveData<Boolean>
        get() = unlockAllowed

    override val titleRes: MutableLiveData<Int>
        get() = title

    override fun matchesPin(targetHash: String?, pin: String): Boolean {
        val userId = userSession.userId
        // A null hash never matches. Otherwise the PIN is verified together with the session's
        // user id.
        if (targetHash != null) {
            return SphereCrypt.verifyUserIdPinHash(userId, pin, targetHash)
        }
        return false
    }

    override fun onRefreshData() {
        disposables.add(
            cardLockDataSource.lockCard(CardLockDataSource.CardLockAction.CardLockRequest(mCard, "unlock"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The result is cast to CardOnlyLockAction to reach the updated card,
                        // which becomes the screen's data.
                        setData((it as CardLockDataSource.CardLockAction.CardOnlyLockAction).card)
                    },
                    {
                        // Failures are logged and passed to the base onError, and no data is set.
                        it.printStackTrace()
                        onError(it)
                    }
                )
        )
    }
}
