package tallenex.loader

import logging.Logger2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Stands in for the controller when its implementation cannot be loaded: each controller call is
 * logged and skipped, so the app runs on without the Tallenex features.
 */
class TallenexControllerProxyHandler : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Object's own methods keep their usual meaning for the proxy.
        return when (method.name) {
            "equals" -> proxy === args?.getOrNull(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "TallenexController(unavailable)"
            else -> {
                Logger2.tag("TallenexController").log("Skipping ${method.name}: no implementation loaded")
                null
            }
        }
    }
}
