/*
 * Token identity contract; primaryId wraps getPrimaryId() under its own JVM name.
 */
package session

interface AuthTokens {

    fun getPrimaryId(): String

    val primaryId: String
        @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("primaryId") get() = getPrimaryId()

    fun getSecondaryId(): String?
}
