/*
 * Answers Zendesk's user queries from three preference stores: credentials give phone number,
 * token, user type and verified email; secure prefs give name, the decrypted date of birth and a
 * fallback email; user prefs give the service instance number. getEmail and getJwtToken are
 * aliases for getVerifiedEmail and getZendeskToken, so both interfaces read the same values.
 */
package app.zendesk

import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import helpdesk.ZendeskUser
import zendesk.ZendeskUserProviderSource
import java.util.Locale

internal class ZendeskUserProvider(
    private val credentialPrefs: CredentialsPreferences,
    private val miscPrefs: SecurePreferences,
    private val userPrefs: UserPreferences,
) :
    ZendeskUserProviderSource, ZendeskUser {
    override fun getEmail(): String = getVerifiedEmail()

    override fun getJwtToken(): String = getZendeskToken()

    override fun getName(): String {
        return miscPrefs.fullName
    }

    override fun getPhoneNumber(): String {
        return credentialPrefs.phoneNumber
    }

    override fun getZendeskToken(): String {
        return credentialPrefs.getString("zendesk_Auth_Token")
    }

    override fun getDob(): String? {
        return miscPrefs.getDecrypted("dob")
    }

    override fun getUserType(): String {
        // Locale.ROOT keeps the lowercasing independent of the device language, so for example a
        // Turkish locale does not turn "I" into a dotless i.
        return credentialPrefs.userType.lowercase(Locale.ROOT)
    }

    override fun getVerifiedEmail(): String {
        // An empty stored verified email falls back to the account email kept in the secure prefs.
        return credentialPrefs.getString("verified_email")
            .ifEmpty { miscPrefs.userEmail }
    }

    override fun getServiceInstanceNumber(): String {
        return userPrefs.serviceInstanceNumber
    }
}
