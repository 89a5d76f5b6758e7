/*
 * SessionComposite implements five session interfaces by delegating each one to the separate
 * object passed in for it.
 */
package app.session

class SessionComposite(
    private val sessionHolder: SessionHolder,
    private val flagProvider: FlagProvider,
    private val userSession: UserSession,
    private val accountDetails: AccountDetails,
    private val lifecycle: SessionLifecycle
) : SessionHolder by sessionHolder,
    FlagProvider by flagProvider,
    UserSession by userSession,
    AccountDetails by accountDetails,
    SessionLifecycle by lifecycle
