package zendesk

/**
 * The Zendesk account the app talks to: its app id, auth, chat channel and account URL.
 */
interface ZendeskAppConfigSource {
    fun getAppId(): String

    fun getAuth(): String

    fun getChannelId(): String

    fun getAccountUrl(): String
}
