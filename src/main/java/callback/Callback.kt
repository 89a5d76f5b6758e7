package callback

/**
 * A callback that takes nothing and returns nothing.
 */
fun interface Callback {
    fun invoke()
}
