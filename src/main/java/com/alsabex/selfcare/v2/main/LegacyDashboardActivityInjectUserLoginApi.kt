/*
 * Returns UserLoginApi on each invocation by calling get with the UserLoginApi class and two null
 * arguments on what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import com.alsabex.modules.login.api.service.UserLoginApi
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectUserLoginApi(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<UserLoginApi>(0), () -> UserLoginApi {

    override fun invoke(): UserLoginApi =
        c_2.i(componentCallbacks).get<UserLoginApi>(UserLoginApi::class, null, null)
}
