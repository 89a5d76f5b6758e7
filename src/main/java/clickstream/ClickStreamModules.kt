package clickstream

/**
 * Builds the target list of a clickstream event from the ids of the modules it concerns.
 */
object ClickStreamModules {

    /** The given module ids, in order, as event targets. */
    @JvmStatic
    fun of(vararg moduleIds: String): List<String> = moduleIds.toList()
}
