package localization

/**
 * Lists of string resources, as the click stream takes the pages an event happens on.
 */
object ResourceStrings {

    @JvmStatic
    fun fromResource(resId: Int): List<Int> = listOf(resId)
}
