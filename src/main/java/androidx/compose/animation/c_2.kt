package androidx.compose.animation

object c_2 {

    /** [first] followed by [second], each null written as "null". */
    @JvmStatic
    fun k(first: String?, second: Any?): String = first + second
}
