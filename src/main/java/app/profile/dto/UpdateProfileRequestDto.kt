/*
 * Carries which profile fields the user changed, their new values and an optional image file.
 */
package app.profile.dto

import java.io.File

data class UpdateProfileRequestDto(
    val hasUpdatedEmail: Boolean,
    val emailAddress: String,
    val hasUpdatedNickname: Boolean,
    val nickname: String,
    val hasUpdatedProfileImage: Boolean,
    val profileImage: File?
)
