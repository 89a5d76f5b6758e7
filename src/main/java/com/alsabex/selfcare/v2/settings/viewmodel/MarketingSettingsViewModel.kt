/*
 * Loads marketing preferences from the repository, tracks the user's toggle edits and saves them.
 * onRefreshData publishes the loaded BillingResult through settings and copies its preferences
 * into pendingSettings. updateSetting edits that map and flags whether it differs from the loaded
 * copy, and saveMarketingSettings sends the map and reports success through saveSuccess. Both
 * requests run on the io scheduler, deliver on the main thread and are added to disposables.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.google.firebase.FirebaseApp
import settings.BillingResult
import java.util.HashMap

class MarketingSettingsViewModel(val repository: MarketingSettingsRepository) : BaseViewModel<BillingResult>() {

    val settings = MutableLiveData<BillingResult>()
    val hasChanges = MutableLiveData<Boolean>()
    /**
     * Completed in onCleared, which ends any stream listening to it.
     */
    val destroySignal: PublishSubject<Boolean> = PublishSubject.create()

    val saveSuccess = MutableLiveData<Boolean>()
    val pendingSettings: HashMap<String, Boolean> = HashMap()

    override fun getData(): MutableLiveData<BillingResult> = settings

    override fun onCleared() {
        super.onCleared()
        destroySignal.onComplete()
    }

    override fun onRefreshData() {
        val analytics = FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        // Passes the request whether In-App Messaging data collection is enabled.
        val observer = repository.getMarketingSettings(analytics.dataCollection.isEnabled())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { markRefreshing(false) }
                .subscribe({ t ->
                    setData(t)
                    pendingRefresh.value = false
                    // Seeds the editable map with the loaded values, so later edits are compared
                    // against them.
                    pendingSettings.putAll(t.preferences)
                }, {
                    onError(it)
                })
        disposables.add(observer)
    }

    fun updateSetting(id: String, enabled: Boolean) {
        pendingSettings[id] = enabled
        // If settings holds no value, the map is compared with null and diff is true. For example,
        // with {sms=true} loaded, updateSetting("sms", false) gives true, and setting it back
        // gives false.
        val diff = pendingSettings != settings.value?.preferences
        hasChanges.value = diff
    }

    fun saveMarketingSettings() {
        // Pop-ups count as enabled unless the user has switched them off
        FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java).dataCollection.storage
                .putBoolean("auto_init", pendingSettings["pop_ups"] ?: true)
        val observer = repository.updateMarketingSettings(pendingSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { markRefreshing(false) }
                .subscribe({
                    refreshing.value = false
                    saveSuccess.value = true
                    pendingRefresh.value = false
                }, { onError(it) })
        disposables.add(observer)
    }
}
