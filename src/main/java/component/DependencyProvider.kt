package component

import api.ApiRepository
import services.Router
import services.Storage
import telemetry.Telemetry

/**
 * Groups the shared services a component depends on behind one interface.
 */
interface DependencyProvider {
    val session: ApiRepository
    val telemetry: Telemetry
    val storage: Storage
    val router: Router
}
