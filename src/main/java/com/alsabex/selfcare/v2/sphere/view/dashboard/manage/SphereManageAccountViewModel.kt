/*
 * Sends a lock or unlock request for mCard on the IO scheduler and publishes the returned card as
 * State2.Loaded on the main thread. state starts as Idle and getData returns that same LiveData;
 * mCard must be set before onRefreshData runs.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SphereManageAccountViewModel(api: SphereApi, session: UserSession) : BaseViewModel<SphereManageAccountViewModel.State2>() {

    private val repository = CardLockDataSource(api, session)

    override fun getData(): MutableLiveData<State2> = state

    val state = MutableLiveData<State2>().apply { value = State2.Idle }

    /**
     * Reading this before the fragment's card observer sets it throws, since it is lateinit.
     */
    lateinit var mCard: Card

    override fun onRefreshData() {
        // A LOCKED card gets unlock; every other status gets lock.
        val action = if (mCard.status == Card.Status.LOCKED) "unlock" else "lock"

        val disposable = repository.lockCard(CardLockDataSource.CardLockAction.CardLockRequest(mCard, action))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a CardOnlyLockAction result moves state to Loaded; any other result
                    // leaves state as it was.
                    when (it) {
                        is CardLockDataSource.CardLockAction.CardOnlyLockAction -> setData(State2.Loaded(it.card))
                        else -> {}
                    }
                }, {
                    it.printStackTrace()
                    onError(it)
                })
        disposables.add(disposable)
    }

    sealed class State2 {
        object Idle : State2()

        class Loaded(val card: Card) : State2()
    }

}
