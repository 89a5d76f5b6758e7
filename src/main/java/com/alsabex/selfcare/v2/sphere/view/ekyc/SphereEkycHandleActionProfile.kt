package com.alsabex.selfcare.v2.sphere.view.ekyc

import com.alsabex.modules.login.api.model.user.UserProfile

/**
 * Posts Idle when the email is confirmed, otherwise Error carrying the service account email. If
 * telco info or email is null, Error carries an empty email.
 */
internal class SphereEkycHandleActionProfile(private val viewModel: SphereEkycViewModel): (@ParameterName(name = "p1") UserProfile) -> Unit {
    override fun invoke(profile: UserProfile) {
        if(profile.emailConfirmed == true) {
            viewModel.postSuccess(SphereEkycViewModel.SphereEkycResult.SphereEkycResultIdle)
        } else {
            profile.telcoInfo.let { info ->
                (info?.svcAcctEmail ?: "").let { email ->
                    viewModel.postSuccess(SphereEkycViewModel.SphereEkycResult.SphereEkycResultError(email))
                }
            }
        }
    }
}
