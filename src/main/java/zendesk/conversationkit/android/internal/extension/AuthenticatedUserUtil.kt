package zendesk.conversationkit.android.internal.extension

import zendesk.conversationkit.android.internal.user.Jwt

internal const val MILLISECONDS_IN_SECOND: Long = 1000L

/**
 * Checks expiration status of a JWT token.
 * @param currentTimeMillis Current time in milliseconds used for check, non [System.currentTimeMillis]
 * can be used in tests etc.
 * @return true, if JWT is expired, and false otherwise
 */
internal fun Jwt.isJwtExpired(currentTimeMillis: Long = System.currentTimeMillis()): Boolean {
    // A missing exp never expires. exp is in seconds, so exp 1700 counts as expired only after
    // 1,700,000 ms.
    return exp != null && currentTimeMillis > exp * MILLISECONDS_IN_SECOND
}
