package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import app.sphere2.ActionRequest
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import session.UserSession
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SphereManageViewModel(private val api: SphereApi, private val session: UserSession) : BaseViewModel<Boolean>() {

    val optionLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Becomes true once the server has accepted the account deletion.
     */
    val deletedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        setData(false)
    }

    /**
     * Returns optionLiveData, which SphereChoiceListener sets to true once a choice is checked.
     */
    override fun getData(): MutableLiveData<Boolean> {
        return optionLiveData
    }

    override fun onRefreshData() {

    }

    /**
     * Asks the server to delete the user's account through the user action endpoint. A second
     * call while one is running is ignored.
     */
    fun deleteAcct() {
        if (refreshing.value == true) return
        markRefreshing(false)
        val disposable = api.performAction(session.getUserId(), ActionRequest("delete", "user"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshing.value = false
                deletedLiveData.value = true
            }, {
                onError(it)
            })
        disposables.add(disposable)
    }
}
