package checks

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Checks for dependency definitions.
 */
object ClassCheck {

    /**
     * The qualifier of the named definition, once the definition's scope and parameters are known
     * to be there; a missing one throws NullPointerException naming it.
     */
    @JvmStatic
    fun checkedQualifier(
        scope: Any?,
        scopeName: String,
        parameters: Any?,
        parametersName: String,
        name: String
    ): Qualifier {
        if (scope == null) throw NullPointerException("Parameter specified as non-null is null: parameter $scopeName")
        if (parameters == null) throw NullPointerException("Parameter specified as non-null is null: parameter $parametersName")
        return named(name)
    }
}
