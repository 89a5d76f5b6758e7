package common

/**
 * The id given to an item whose own id is missing, so that it is still listed.
 */
object IdDefaults {

    private const val DEFAULT_ID = 0L

    @JvmStatic
    fun defaultId(): Long = DEFAULT_ID
}
