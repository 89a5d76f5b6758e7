package androidx.appcompat.app

object o0_2 {

    /** [first] followed by the text of [second]. */
    @JvmStatic
    fun c(first: String, second: Any?): String = first + second

    /** A builder holding the five parts one after another. */
    @JvmStatic
    fun d(first: String, second: Int, third: String, fourth: Int, fifth: String): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}
