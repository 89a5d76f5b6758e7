package androidx.lifecycle

object b1_2 {

    /** The text of [builder] followed by [error], for a log line. */
    @JvmStatic
    fun d(error: Throwable, builder: StringBuilder): String = builder.append(error).toString()
}
