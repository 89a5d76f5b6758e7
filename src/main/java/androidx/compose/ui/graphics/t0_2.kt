package androidx.compose.ui.graphics

object t0_2 {

    /** A map holding only [value] under [key]. */
    @JvmStatic
    fun c(key: String, value: Any?): Map<String, Any?> = mapOf(key to value)
}
