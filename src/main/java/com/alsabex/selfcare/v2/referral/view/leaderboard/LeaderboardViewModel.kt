package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.lifecycle.MutableLiveData
import referral.api.ReferralApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import leaderboard.LeaderboardResponse
import schedulers.IoSchedulers
import schedulers.MainSchedulers

class LeaderboardViewModel (private val repository: ReferralApi) : BaseViewModel<LeaderboardResponse>() {

    val leaderboardLiveData = MutableLiveData<LeaderboardResponse>()
    override fun getData(): MutableLiveData<LeaderboardResponse>
        = leaderboardLiveData

    /**
     * The fetch runs on the IO scheduler and results come back on the main thread. Success goes to
     * setData and failure goes to onError.
     */
    override fun onRefreshData() {
        val disposable = repository.getLeaderboard()
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe({
                setData(it)
            }, {
                onError(it)
            })
        disposables.add(disposable)
    }
}
