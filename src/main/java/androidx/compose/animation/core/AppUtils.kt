@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation.core

import androidx.compose.ui.layout.n
import androidx.compose.ui.node.NodeCoordinator
import com.google.android.gms.tasks.Task
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.o9_2
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.math.max
import kotlin.math.min
import vo.q2_2

class e0_2 : q2_2 {
    override fun zza(): Any {
        vo.v_2.a_5
        return (l9_2.b.get() as o9_2).w()
    }

    companion object {
        @JvmField
        var a: Int = 0

        @JvmField
        val b: e0_2 = e0_2()

        @JvmStatic
        fun f(current: n): n {
            var rootCoordinator: n = current
            var parent: n? = current.S()
            while (parent != null) {
                rootCoordinator = parent
                parent = rootCoordinator.S()
            }
            var coordinator: NodeCoordinator = rootCoordinator as? NodeCoordinator ?: return rootCoordinator
            var wrappedBy: NodeCoordinator? = coordinator.q
            while (wrappedBy != null) {
                coordinator = wrappedBy
                wrappedBy = coordinator.q
            }
            return coordinator
        }

        @JvmStatic
        fun d(node: androidx.compose.ui.node.p_2): m0.d_2 {
            val parent: n? = node.S()
            // With a parent, the bounds come from the parent's K. A parentless node spans from the
            // origin to its own size, with the width taken from the high 32 bits of c.
            return if (parent != null) {
                (parent as NodeCoordinator).K(node, true)
            } else {
                val size = node.c
                m0.d_2(0.0f, 0.0f, (size shr 32).toInt().toFloat(), d1.k_2.c(size).toFloat())
            }
        }

        @JvmStatic
        fun e(coordinates: n): m0.d_2 {
            val root: n = f(coordinates)
            val rootWidth = (root.a() shr 32).toInt().toFloat()
            val rootHeight = d1.k_2.c(root.a()).toFloat()

            // Clip the bounds to the root's size
            val clipped = f(coordinates).K(
                coordinates,
                true,
            )
            // Clamping keeps the box inside the root: with a root width of 400, a left of -20
            // becomes 0 and a right of 500 becomes 400.
            val left = clipped.a.coerceIn(0f, rootWidth)
            val top = clipped.b.coerceIn(0f, rootHeight)
            val right = clipped.c.coerceIn(0f, rootWidth)
            val bottom = clipped.d.coerceIn(0f, rootHeight)

            // A box squeezed to zero width or height returns m0.d_2.e and skips the corner
            // mapping.
            if (left == right || top == bottom) {
                return m0.d_2.e
            }

            // All four corners go through root.F, and their extreme x and y form the result. The
            // box then encloses every mapped corner, whatever order they end in.
            val p00 = root.F(
                androidx.compose.ui.graphics.e1_2.f(left, top),
            )
            val p10 = root.F(androidx.compose.ui.graphics.e1_2.f(right, top))
            val p11 = root.F(androidx.compose.ui.graphics.e1_2.f(right, bottom))
            val p01 = root.F(androidx.compose.ui.graphics.e1_2.f(left, bottom))

            val minX = min(
                a = m0.c_2.d(p00),
                b = min(
                    a = m0.c_2.d(
                        p10,
                    ),
                    b = min(
                        a = m0.c_2.d(p11),
                        b = m0.c_2.d(p01),
                    ),
                ),
            )
            val maxX = max(
                a = m0.c_2.d(p00),
                b = max(
                    a = m0.c_2.d(
                        p10,
                    ),
                    b = max(
                        a = m0.c_2.d(p11),
                        b = m0.c_2.d(p01),
                    ),
                ),
            )

            val minY = min(
                a = m0.c_2.e(p00),
                b = min(
                    a = m0.c_2.e(
                        p10,
                    ),
                    b = min(
                        a = m0.c_2.e(p11),
                        b = m0.c_2.e(p01),
                    ),
                ),
            )
            val maxY = max(
                a = m0.c_2.e(p00),
                b = max(
                    a = m0.c_2.e(
                        p10,
                    ),
                    b = max(
                        a = m0.c_2.e(p11),
                        b = m0.c_2.e(p01),
                    ),
                ),
            )

            return m0.d_2(
                minX,
                minY,
                maxX,
                maxY,
            )
        }

        /**
         * Returns the system's emoji consistency set, or an empty set when it is
         * unavailable or holds anything other than int arrays.
         */
        @JvmStatic
        fun g(): Set<*> {
            try {
                // Any failure, including the class being absent on the platform, falls to the
                // catch and gives an empty set.
                val consistencySet = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.emptySet<Any>()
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
            // The lookbehind keeps only the id after "watch?v=", "/videos/" or "embed/", up to the
            // first #, & or ?, so "…watch?v=abc&t=5" gives "abc". A delimiter right after the
            // marker gives "".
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
         * Starts [completionHandler] with [supervisor] as receiver and [parentContext] as
         * completion, returning its unboxed result or the suspension marker.
         */
        @JvmStatic
        fun i(
            parentContext: s20.n,
            supervisor: s20.n,
            completionHandler: kotlin.jvm.functions.Function2<s20.n, s20.n, Any?>,
        ): Any? {
            var result: Any?
            try {
                // Handlers that are not BaseContinuationImpl go through am.a_2.z. A throw from
                // either path becomes a kotlinx.coroutines.t_2 and is handled like a result.
                result = if (completionHandler !is BaseContinuationImpl) {
                    am.a_2.z(supervisor, parentContext, completionHandler)
                } else {
                    completionHandler.invoke(supervisor, parentContext)
                }
            } catch (e: Throwable) {
                result = kotlinx.coroutines.t_2(false, e)
            }

            val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
            // A suspended handler returns the marker at once, before parentContext sees any
            // result.
            if (result === suspended) {
                return suspended
            }

            val state = parentContext.k0(result)
            // After k0, the o_2.e_3 marker also counts as suspended, a t_2 state rethrows its a,
            // and any other state is unwrapped by o_2.u.
            if (state === androidx.compose.ui.text.style.o_2.e_3) {
                return suspended
            } else if (state is kotlinx.coroutines.t_2) {
                throw state.a
            } else {
                return androidx.compose.ui.text.style.o_2.u(state)
            }
        }

        /**
         * Parses [string] as an unsigned decimal int with an optional leading '+';
         * returns null when it is malformed or overflows.
         */
        @JvmStatic
        fun m(string: String): u00.k_2? {
            eo.a_2.d(10)
            val length = string.length
            if (length == 0) {
                return null
            }
            var result = 0
            val firstChar = string[0]
            var index: Int
            // Only a leading '+' is accepted, so "-5" and a lone "+" return null.
            if (firstChar < '0') {
                index = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            } else {
                index = 0
            }
            // 0xFFFFFFFF / 36, replaced by 0xFFFFFFFF / 10 once exceeded
            var limitBeforeMul = 119304647
            while (index < length) {
                val digit = Character.digit(string[index].code, 10)
                if (digit < 0) {
                    return null
                }
                // Flipping the sign bit makes a signed compare order the values as unsigned, so
                // results past Int.MAX_VALUE still compare correctly.
                val flipped = result xor Int.MIN_VALUE
                if (Integer.compare(flipped, limitBeforeMul xor Int.MIN_VALUE) > 0) {
                    // The limit is raised only once. Passing the second limit means the next
                    // multiply would overflow.
                    if (limitBeforeMul != 119304647) {
                        return null
                    }
                    limitBeforeMul = ((-1L and 0xffffffffL) / (10L and 0xffffffffL)).toInt()
                    if (Integer.compare(flipped, limitBeforeMul xor Int.MIN_VALUE) > 0) {
                        return null
                    }
                }
                val beforeAdding = result * 10
                result = beforeAdding + digit
                // A sum that wraps below the product means overflow. "4294967295" gives
                // 0xFFFFFFFF, but "4294967296" wraps to 0 and returns null.
                if (Integer.compare(result xor Int.MIN_VALUE, beforeAdding xor Int.MIN_VALUE) < 0) {
                    return null
                }
                index++
            }
            return u00.k_2(result)
        }

        /**
         * Parses [string] as an unsigned decimal long with an optional leading '+';
         * returns null when it is malformed or overflows.
         */
        @JvmStatic
        fun n(string: String): u00.m_2? {
            eo.a_2.d(10)
            val length = string.length
            if (length != 0) {
                val firstChar = string[0]
                var index: Int
                if (firstChar < '0') {
                    if (length == 1 || firstChar != '+') {
                        return null
                    }
                    index = 1
                } else {
                    index = 0
                }
                val radix = 10L
                var result = 0L
                // 0xFFFFFFFFFFFFFFFF / 36, replaced by 0xFFFFFFFFFFFFFFFF / radix once exceeded
                var limitBeforeMul = 512409557603043100L
                while (true) {
                    if (index >= length) {
                        return u00.m_2(result)
                    }
                    val digit = Character.digit(string[index].code, 10)
                    if (digit < 0) {
                        // Every break ends in the null return below.
                        break
                    }
                    val flipped = result xor Long.MIN_VALUE
                    if (java.lang.Long.compare(flipped, limitBeforeMul xor Long.MIN_VALUE) > 0) {
                        if (limitBeforeMul != 512409557603043100L) {
                            break
                        }
                        if (radix < 0L) {
                            limitBeforeMul = if (Long.MAX_VALUE < (radix xor Long.MIN_VALUE)) 0L else 1L
                        } else {
                            // This is the unsigned division of -1 by radix. (Long.MAX_VALUE / 10)
                            // shl 1 is 1844674407370955160; the remainder 15 is at least 10, so
                            // the limit becomes 1844674407370955161.
                            val quotient = (Long.MAX_VALUE / radix) shl 1
                            limitBeforeMul = quotient +
                                if (((-1L - quotient * radix) xor Long.MIN_VALUE) >= (radix xor Long.MIN_VALUE)) 1L else 0L
                        }
                        if (java.lang.Long.compare(flipped, limitBeforeMul xor Long.MIN_VALUE) > 0) {
                            break
                        }
                    }
                    val beforeAdding = result * radix
                    result = (digit.toLong() and 0xffffffffL) + beforeAdding
                    if (java.lang.Long.compare(result xor Long.MIN_VALUE, beforeAdding xor Long.MIN_VALUE) < 0) {
                        break
                    }
                    index++
                }
            }
            return null
        }

        @JvmStatic
        fun a(receiver: a20.d_2, shortName: String): a20.c_2 {
            return receiver.b(a20.e.m(shortName)).h()
        }

        @JvmStatic
        fun j(errorMessage: String): Nothing = throw IllegalArgumentException(errorMessage)

        @JvmStatic
        fun k(message: String): Nothing = throw IllegalStateException(message)

        @JvmStatic
        fun l(message: String): Nothing = throw IllegalStateException(message)

        /**
         * Returns the result of [task] when it is already complete; otherwise registers on it
         * and returns the result of the cancellable continuation built on [continuation].
         */
        @JvmStatic
        fun c(task: Task<*>, continuation: ContinuationImpl): Any? {
            val result: Any?
            if (task.isComplete) {
                // The exception is thrown before the cancellation check, so it takes precedence
                // over the CancellationException.
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                result = task.result
            } else {
                val cancellable = kotlinx.coroutines.j_2<Any?>(1, am.a_2.s(continuation))
                cancellable.q()
                task.c(v20.a_2.a, v20.b(cancellable))
                result = cancellable.p()
            }
            return result
        }
    }
}
