/*
 * Holds a profile update's result: a status, per-field change flags, the new values and a file id.
 */
package app.profile.dto

data class UpdateProfileResponseDto(
    val status: Boolean,
    val hasUpdatedEmail: Boolean,
    val newEmailAddress: String,
    val hasUpdatedNickname: Boolean,
    val newNickname: String,
    val hasUpdatedProfileImage: Boolean,
    val fileId: String
)
