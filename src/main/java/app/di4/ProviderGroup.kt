/*
 * Groups four providers for injection; names differ from types, for example config is a
 * BillingProvider.
 */
package app.di4

import app.provider.BillingProvider
import app.provider.HandlerListenerRegistry
import app.provider.ListenerRegistry
import app.provider.ViewListenerRegistry

interface ProviderGroup {
    val session: HandlerListenerRegistry
    val config: BillingProvider
    val formatter: ViewListenerRegistry
    val details: ListenerRegistry

}
