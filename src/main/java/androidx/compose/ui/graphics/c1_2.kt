package androidx.compose.ui.graphics

/**
 * Text forms of packed graphics values.
 */
object c1_2 {

    /** The text of the colour packed in [value], as Color itself writes it. */
    @JvmStatic
    fun i(value: Long): String = Color(value.toULong()).toString()
}
