/*
 * Profile update payload: one flag per item, with email flagged as updated by default.
 */
package app.profile

import java.io.File

data class UpdateProfileRequestDto(
    val hasUpdatedEmail: Boolean = true,
    val emailAddress: String,
    val hasUpdatedNickname: Boolean = false,
    val nickname: String = "",
    val hasUpdatedProfileImage: Boolean = false,
    val profileImage: File?,
) {

    /**
     * Sets the same flags the defaults give, so the nickname stays empty.
     */
    constructor(profileImage: File?,
                emailAddress: String) : this(
        hasUpdatedEmail = true,
        hasUpdatedNickname = false,
        hasUpdatedProfileImage = false,
        emailAddress = emailAddress,
        profileImage = profileImage,
    )

}
