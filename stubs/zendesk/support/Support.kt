// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support

import zendesk.core.Zendesk

enum class Support {
    INSTANCE;

    private var providerStore: ProviderStore? = null

    val isInitialized: Boolean
        get() = providerStore != null

    fun init(zendesk: Zendesk) {
        providerStore = ProviderStore(HelpCenterProvider(zendesk))
    }

    fun provider(): ProviderStore? = providerStore
}

class ProviderStore internal constructor(private val helpCenterProvider: HelpCenterProvider) {
    fun helpCenterProvider(): HelpCenterProvider = helpCenterProvider
}
