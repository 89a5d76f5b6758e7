/*
 * Reports a successful profile update as a SUCCESS plan status carrying the returned file id. The
 * three fixed flags, passed in the order avatar, email, nickname, mark only the email as updated.
 */
package com.alsabex.selfcare.core.repository

import app.profile.UpdateProfileResponseDto
import api.result.ApiResult

internal class UpdateUserDetailsSuccessHandler(private val `$repo`: TelcoRepositoryV4) : (UpdateProfileResponseDto) -> Unit  { private val updateAvatar: Boolean = false

        private val updateEmail: Boolean = true

        private val updateNickName: Boolean = false
 override fun invoke(it: UpdateProfileResponseDto) { `$repo`.dashboardCallbacks.showPlanStatus(ApiResult.SUCCESS, it.fileId, updateAvatar, updateEmail, updateNickName) } }
