package session

/**
 * Exposes two string identifiers. Their meaning is left to implementations.
 */
interface AuthTokens {

    fun getPrimaryId(): String
    fun getSecondaryId(): String
}
