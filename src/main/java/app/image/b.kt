/*
 * Creates a root scope from the fixed "_root_" qualifier and the given koin object, then registers
 * it. The scope's a value is added to scopeIds, and scopes maps its b value to the scope itself.
 */
package app.image

import java.util.concurrent.ConcurrentHashMap
import app.value.StringValue
import app.value.ValueProvider

/**
 * Creates the root scope and records its qualifier.
 */
class b(koin: h1.a_2) {

  companion object {
    val rootQualifier = StringValue("_root_")
  }

  val scopeIds = HashSet<ValueProvider>()
  val scopes = ConcurrentHashMap<Any, Any>()
  val rootScope = org.koin.core.scope.a_2(rootQualifier, koin)

  init {
    scopeIds.add(rootScope.a)
    scopes.apply {
      put(rootScope.b, rootScope)
    }
  }
}
