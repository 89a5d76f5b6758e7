package instrumentation

/**
 * Nests itself through elementHierarchy; a null link ends the chain.
 */
data class ElementHierarchy(
    @field:ys.b("uuid")
    var uuid: String = "",
    @field:ys.b("position")
    val position: Int? = null,
    @field:ys.b("elementHierarchy")
    var elementHierarchy: ElementHierarchy? = null
)
