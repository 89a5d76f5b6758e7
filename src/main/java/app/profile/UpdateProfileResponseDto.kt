/*
 * Result of a profile update, echoing which items changed and their new values.
 */
package app.profile

data class UpdateProfileResponseDto(
    val status: Boolean,
    val hasUpdatedEmail: Boolean,
    val newEmailAddress: String,
    val hasUpdatedNickname: Boolean,
    val newNickname: String,
    val hasUpdatedProfileImage: Boolean,
    val fileId: String,
)
