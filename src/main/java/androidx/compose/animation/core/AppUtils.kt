/*
 * Static helpers for a reflective platform lookup, a regex match on a URL, a class comparison and
 * exceptions that always throw; none of them reads or writes the companion fields.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation.core

import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern

class e0_2 {
    companion object {
        @JvmField
        var a: Int = 0

        @JvmField
        val b: e0_2 = e0_2()

        /**
         * Returns the system's emoji consistency set, or an empty set when it is
         * unavailable or holds anything other than int arrays.
         */
        @JvmStatic
        fun g(): Set<*> {
            try {
                // The class and method are looked up by name, so where they are absent the lookup
                // throws and the catch returns the empty set.
                val consistencySet = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.emptySet<Any>()
                // A result that is not a Set makes this cast throw, which also ends in the empty
                // set.
                val set = consistencySet as Set<*>
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        /**
         * Returns whether [a] and [b] have the same runtime class.
         */
        @JvmStatic
        fun b(a: Any, b: Any): Boolean {
            return a.javaClass == b.javaClass
        }

        @JvmStatic
        fun h(youtubeUrl: String?): String? {
            if (youtubeUrl == null) return null
            // The lookbehind keeps the prefix out of the match, and the match ends before the
            // first '#', '&' or '?', so "x/watch?v=ab1&t=5" yields "ab1".
            val pattern = "(?<=watch\\?v=|/videos/|embed/)[^#&?]*"
            val compiledPattern: Pattern = Pattern.compile(pattern)
            val matcher: Matcher = compiledPattern.matcher(youtubeUrl)
            return if (matcher.find()) {
                matcher.group()
            } else {
                null
            }
        }

        /**
         * j throws IllegalArgumentException, and k and l both throw IllegalStateException; the
         * Nothing return type lets callers use them where a value is expected.
         */
        @JvmStatic
        fun j(errorMessage: String): Nothing = throw IllegalArgumentException(errorMessage)

        @JvmStatic
        fun k(message: String): Nothing = throw IllegalStateException(message)

        @JvmStatic
        fun l(message: String): Nothing = throw IllegalStateException(message)

    }
}
