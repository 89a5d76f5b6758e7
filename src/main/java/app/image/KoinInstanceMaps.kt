package app.image

import java.util.concurrent.ConcurrentHashMap
import org.koin.core.instance.SingleInstanceFactory

/**
 * Holds the instance maps that belong to a Koin container.
 */
class KoinInstanceMaps(val koin: org.koin.core.Koin) {
    val scopes = ConcurrentHashMap<Any, Any>()
    val factories = HashMap<Int, SingleInstanceFactory<*>>()
}
