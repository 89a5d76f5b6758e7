/*
 * Declares accessors through which callers obtain shared collaborators, from telemetry and a
 * repository to UI and preference components, without knowing how they are built.
 */
package component

import app.bridge.DashboardSync
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import repository.ApiRepository
import telemetry.Telemetry

interface DependencyProvider {
    fun getSession(): ProviderGroup
    fun getTelemetry(): Telemetry
    fun getStorage(): ApiRepository
    fun getRouter(): ProviderRegistry
    fun dashboard(): DashboardSync
    fun getSessionStore(): SessionStore
    fun uiManager(): UiManager
    fun preferences(): PreferencesComponent
}
