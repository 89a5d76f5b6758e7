package account

import app.prefs.UserPreferences

/**
 * Whether the account is restricted, as the last synced profile reported it. Restricted accounts
 * are kept from billing and roaming entries.
 */
class AccountState private constructor() {

    fun isRestricted(): Boolean = UserPreferences.getInstance().getBoolean(KEY_RESTRICTED)

    companion object {
        /** Written by the profile sync. */
        const val KEY_RESTRICTED = "account_restricted"

        private val instance = AccountState()

        @JvmStatic
        fun getInstance(): AccountState = instance
    }
}
