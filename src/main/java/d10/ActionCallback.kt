package d10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** A Koin definition: builds an instance from the scope and the parameters of the request. */
typealias ActionCallback = Function2<Scope, ParametersHolder, Any?>
