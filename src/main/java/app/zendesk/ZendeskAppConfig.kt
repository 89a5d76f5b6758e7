/*
 * Adapts AppConfig to two Zendesk configuration interfaces. The second set of getters only
 * delegates to the first, so the Zendesk URL equals the account URL, application id the app id,
 * OAuth client id the auth value and channel key the channel id.
 */
package app.zendesk

import app.config.AppConfig
import helpdesk.ZendeskConfig
import zendesk.ZendeskAppConfigSource

internal class ZendeskAppConfig(private val appConfig: AppConfig) :
    ZendeskAppConfigSource, ZendeskConfig {
    override fun getAppId(): String {
        return appConfig.zenAppId
    }

    override fun getAuth(): String {
        return appConfig.zenAuth
    }

    override fun getChannelId(): String {
        return appConfig.ZENDESK_CHANNEL_ID
    }

    override fun getAccountUrl(): String {
        return appConfig.zenAcctUri
    }

    override fun getZendeskUrl(): String = getAccountUrl()

    override fun getApplicationId(): String = getAppId()

    override fun getOauthClientId(): String = getAuth()

    override fun getChannelKey(): String = getChannelId()
}
