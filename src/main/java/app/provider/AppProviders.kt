/*
 * Creates four providers once per instance and exposes them through the ProviderGroup properties;
 * the companion holds one shared instance.
 */
package app.provider

import app.di4.ProviderGroup

class AppProviders constructor() : ProviderGroup {

    val resourceProvider = HandlerListenerRegistry()
    val billingProvider = BillingProvider()
    val configProvider = ListenerRegistry()

    @JvmField
    val navigationProvider = ViewListenerRegistry()

    companion object {
        @JvmField
        val instance = AppProviders()
    }

    /**
     * Each override returns an existing field under another name, e.g. session gives
     * resourceProvider, so repeated reads return the same object.
     */
    override val session: HandlerListenerRegistry
        get() = resourceProvider


    override val config: BillingProvider
        get() = billingProvider

    override val formatter: ViewListenerRegistry
        get() = navigationProvider



    override val details: ListenerRegistry
        get() = configProvider

}
