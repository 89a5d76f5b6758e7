/*
 * Resolves a UserGuide on each call by requesting its class from what c_2.i returns for the stored
 * callbacks, with both trailing arguments null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import com.alsabex.selfcare.data.local.application.UserGuide

class UserGuideProvider(
    private val callbacks: ComponentCallbacks,
) : () -> UserGuide {
    override fun invoke(): UserGuide = c_2.i(callbacks).get<UserGuide>(UserGuide::class, null, null)
}
