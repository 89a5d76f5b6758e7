package app.dispatch

/**
 * The value a table-change stream emits: it carries nothing, only the fact that a change happened.
 */
object TableChangeSignal {
    @JvmField
    val NOTHING: Any = Any()
}
