/*
 * Decides whether the eKYC step can report success without fetching the profile. If the store
 * already holds a last order id it posts success at once; otherwise it requests the user profile
 * and passes the outcome to separate profile and error handler objects. The request runs on the IO
 * scheduler and its callbacks arrive on the main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import app.base.viewmodel.BaseActionViewModel
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import session.UserSession
import app.sphere.SphereStore

class SphereEkycViewModel(
        private val session: UserSession,
        private val tokenStore: SphereStore,
        private val loginService: UserLoginApi,
        private val loginFlags: LoginFlags
) : BaseActionViewModel() {
    sealed class SphereEkycAction {
        object SphereEkycActionLoad : SphereEkycAction()
    }

    sealed class SphereEkycResult {
        class SphereEkycResultError(val message: String) : SphereEkycResult()
        object SphereEkycResultIdle : SphereEkycResult()
        object SphereEkycResultSuccess : SphereEkycResult()
    }

    override fun handleEvent(action: Any) {
        // Any action that is not a SphereEkycAction throws ClassCastException here; the action's
        // value is not read beyond this check.
        action as SphereEkycAction
        // An empty order id falls through to the network path, while any stored id skips the
        // profile call entirely.
        if (tokenStore.getSphereLastOrderId().isNotEmpty() && canAutoLogin) {
            postSuccess(SphereEkycResult.SphereEkycResultSuccess)
        } else {
            // The flag only picks which profile endpoint is called.
            val loginV4Enabled = loginFlags.loginV4Enabled()
            // The subscription is kept in disposables, so its lifetime follows the base view
            // model's handling of that collection.
            disposables.add((if (loginV4Enabled) {
                this.loginService.getUserProfile()
            } else {
                this.loginService.getProfile(this.session.userId)
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SphereEkycHandleActionProfile(this)::invoke, SphereEkycHandleActionError(this)::invoke))
        }
    }

    private val canAutoLogin = true
}
