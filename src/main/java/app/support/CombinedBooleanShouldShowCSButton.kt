/*
 * Pairs two nullable responses, a ticket timing check and a beta-user lookup, so both travel
 * together.
 */
package app.support

data class CombinedBooleanShouldShowCSButton(
    val zendeskTicketsIsValidTime: ZendeskTicketsIsValidTime?,
    val userBetaResponse: UserBetaResponse?
)
