package app.zendesk

import app.config.AppConfig
import zendesk.ZendeskAppConfigSource

/**
 * Passes the Zendesk app id, auth, channel id and account URL straight through from AppConfig on
 * each call.
 */
internal class ZendeskAppConfig(private val appConfig: AppConfig) :
    ZendeskAppConfigSource {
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
}
