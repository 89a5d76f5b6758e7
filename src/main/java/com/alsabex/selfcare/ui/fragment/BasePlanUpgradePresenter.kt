/*
 * Sends plan upgrade, downgrade and plan-detail requests for a view and passes their results back
 * to it. Each request picks a plan name, runs the repository API call on the IO scheduler and
 * delivers the response on the Android main thread. Code 0 responses go to showDetails or
 * showPlan, and errors go to showError. Every request's observer is kept in one
 * CompositeDisposable, which stop() clears so pending responses no longer reach the view.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.repo.network.BaseResponse
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import plan.PlanUpgradeDetails
import plan.PlanUpgradeResult
import app.prefs.UserPreferences

class BasePlanUpgradePresenter(
    private val view: PortInPresenterView,
    private val planSettings: UserPreferences,
    private val accountRepository: AccountRepository
) : PortInView {

    /**
     * Holds the observer of every request; stop() clears it, and clear() leaves the container
     * usable for later requests.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    init {
        // Hands this presenter to the view as soon as it is built.
        view.setPresenter(this)
    }
    override fun doPlanUpgrade(planNameUpgrade: String) {
        // An empty argument falls back to the stored planNameType; a non-empty name such as Gold
        // is sent as given.
        val name = if (planNameUpgrade.isEmpty()) {
            planSettings.planNameType
        } else {
            planNameUpgrade
        }

        // The call is subscribed on the IO scheduler and observed on the main thread, so the view
        // callbacks run on the UI thread.
        val single = SingleObserveOn(accountRepository.api.upgradePlan(name).subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<BaseResponse<PlanUpgradeResult>>({
            // Only code 0 counts as success; any other code calls neither showDetails nor
            // showError.
            if (it.code == 0) {
                view.showDetails(it.result!!)
            }
        }) { throwable ->
            view.showError(throwable)
        }
        single.subscribe(observer)
        // The observer is added after subscribe, so stop() can dispose a request that is still in
        // flight.
        disposables.add(observer)
    }

    override fun doPlanDowngrade(planNameUpgrade: String) {
        // Uses the same name fallback as doPlanUpgrade.
        val name = if (planNameUpgrade.isEmpty()) {
            planSettings.planNameType
        } else {
            planNameUpgrade
        }

        // Uses the same threading as the upgrade path but calls downgradePlan.
        val single = SingleObserveOn(accountRepository.api.downgradePlan(name).subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<BaseResponse<PlanUpgradeResult>>(
            {
                if (it.code == 0) {
                    view.showDetails(it.result!!)
                }
            }) { throwable ->
            view.showError(throwable)
        }
        single.subscribe(observer)
        disposables.add(observer)
    }

    override fun getPlanDetails(planNameUpgrade: String, isSim: Boolean) {
        val name = if (planNameUpgrade.isEmpty()) {
            planSettings.planNameType
        } else {
            planNameUpgrade
        }

        // When isSim is true this requests upgrade details, otherwise downgrade details; both give
        // PlanUpgradeDetails for showPlan.
        val single = SingleObserveOn(
            (if (isSim) {
                accountRepository.api.getPlanUpgradeDetailsTyped(name)
            } else {
                accountRepository.api.getPlanDowngradeDetails(name)
            })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        )
        val observer = ConsumerSingleObserver<BaseResponse<PlanUpgradeDetails>>(
            {
                if (it.code == 0) {
                    view.showPlan(it.result!!)
                }
            }) { throwable ->
            view.showError(throwable)
        }
        single.subscribe(observer)
        disposables.add(observer)
    }

    override fun start() {
    }

    override fun stop() {
        // Disposes every pending request so no callback reaches the view after stop.
        disposables.clear()
    }

    override fun onDestroy() {
    }
}
