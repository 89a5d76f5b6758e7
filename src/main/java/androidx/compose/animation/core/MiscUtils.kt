/*
 * Static helpers used across the program, grouped in the companion of a class that also serves as
 * a map factory for Gson and as a bitmap downloader. Several helpers work on plain data: getter
 * names from property names, hex digits, two floats packed into one Long and compared in that
 * form, and arrays resized to drop one element or to add or drop a pair. Others work with Compose,
 * reading composition locals to build a remembered colour set or to test night mode. The rest emit
 * boxing bytecode, walk type constructors recursively with a shared visited set, log under
 * prefixed tags, and compare View measure specs. Apart from the three instances held in fields, no
 * state is kept between calls.
 */
package androidx.compose.animation.core

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.compose.material.ColorsKt
import androidx.compose.material.ContentColorKt
import androidx.compose.runtime.f_2
import androidx.compose.runtime.k2_2
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.clevertap.android.sdk.bitmap.HttpBitmapLoader
import com.clevertap.android.sdk.network.DownloadedBitmap
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.o9_2
import java.util.concurrent.ConcurrentHashMap
import vo.q2_2

open class e : com.google.gson.internal.ObjectConstructor<Any>, sk.a_2, q2_2 {
    /**
     * Returns a new ConcurrentHashMap on every call, so no two constructed objects share storage.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    override fun zza(): Any {
        vo.v_2.a_5
        return (l9_2.b.get() as o9_2).L()
    }

    /**
     * The URL is wrapped by kk.a_2, and the result comes from HttpBitmapLoader using the in-app
     * bitmap download operation.
     */
    override fun a(url: String): DownloadedBitmap {
        val request = kk.a_2(url)
        return HttpBitmapLoader.a(
            HttpBitmapLoader.HttpBitmapOperation.DOWNLOAD_INAPP_BITMAP,
            request,
        )
    }

    companion object {
        @JvmField
        val a: e = androidx.compose.animation.core.e()

        /**
         * The sixteen lowercase hex digits, where index n holds the digit for the value n.
         */
        @JvmField
        val b_4: CharArray = charArrayOf(
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        )

        @JvmField
        val c: e = androidx.compose.animation.core.e()

        /**
         * Prefixes "get" and uppercases only an ASCII 'a'..'z' first letter, so "size" becomes
         * "getSize" and "URL" becomes "getURL"; an empty name throws at name[0].
         */
        @JvmStatic
        fun o(name: String): String {
            val buffer = CharArray(name.length + 3) // "get" + capitalized first char
            buffer[0] = 'g'
            buffer[1] = 'e'
            buffer[2] = 't'
            val char0 = name[0]
            buffer[3] = if (char0 in 'a'..'z') (char0.code - 32).toChar() else char0
            val length = name.length
            for (i in 1 until length) {
                buffer[i + 3] = name[i]
            }
            return String(buffer)
        }

        @JvmStatic
        fun t(count: Int): Array<wy.n> {
            // Each slot gets its own new wy.n instance, and a count of 0 gives an empty array.
            return Array(count) { wy.n() }
        }

        @JvmStatic
        fun e(c: Char): Int {
            if (c in '0'..'9') {
                return c - '0'
            }
            if (c in 'a'..'f') {
                return c - 'a' + 10
            }
            if (c in 'A'..'F') {
                return c - 'A' + 10
            }
            throw IllegalArgumentException("Unexpected hex digit: " + c)
        }

        /** Packs the raw bits of [first] into the high word and those of [second] into the low word. */
        @JvmStatic
        fun b(first: Float, second: Float): Long {
            // toLong sign-extends, but the shift by 32 discards those upper bits.
            val high = first.toRawBits().toLong()
            // The mask is needed because sign extension of a negative float would fill the high
            // word: -1f has raw bits 0xBF800000, toLong gives 0xFFFFFFFFBF800000, and the mask
            // reduces it to 0xBF800000.
            val packed = (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
            m0.a_2.b
            return packed
        }

        @JvmStatic
        fun p(lhs: Long): Boolean {
            return (lhs and 0xffffffffL).toInt() != 0
        }

        @JvmStatic
        fun m(lhs: Long, rhs: Long): Int {
            val isLhsNan = p(lhs)
            val isRhsNan = p(rhs)
            if (isLhsNan != isRhsNan) {
                return if (isLhsNan) -1 else 1
            }
            return Math.signum(
                Float.fromBits((lhs shr 32).toInt()) - Float.fromBits((rhs shr 32).toInt()),
            ).toInt()
        }

        @JvmStatic
        fun c(
            width: Int,
            height: Int,
            nativeConfig: Int,
        ): androidx.compose.ui.graphics.e0_2 {
            val colorSpace: Rgb = androidx.compose.ui.graphics.colorspace.e.c
            val config: Bitmap.Config = androidx.compose.ui.graphics.h0_2.b(nativeConfig)
            val bitmap: Bitmap
            // From API 26 the bitmap is made by s0_2.b with colour space e.c. Below that the
            // platform factory is used, which takes no colour space.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bitmap = androidx.compose.ui.graphics.s0_2.b(
                    width,
                    height,
                    nativeConfig,
                    true,
                    colorSpace,
                )
            } else {
                bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, config)
                bitmap.setHasAlpha(true)
            }
            return androidx.compose.ui.graphics.e0_2(bitmap)
        }

        @JvmStatic
        fun h(i: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(newArray, endIndex = i)
            array.copyInto(newArray, i, i + 1, array.size)
            return newArray
        }

        @JvmStatic
        fun f(
            array: Array<Any?>,
            index: Int,
            first: Any?,
            second: Any?,
        ): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArray, endIndex = index)
            // Copies the old elements from index onward to start at index + 2, which leaves the
            // two slots for the inserted pair.
            array.copyInto(newArray, index + 2, index, array.size)
            newArray[index] = first
            newArray[index + 1] = second
            return newArray
        }

        @JvmStatic
        fun g(index: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 2, array.size)
            return newArray
        }

        /** Emits the static valueOf call that boxes a value of type [t]. */
        @JvmStatic
        fun i(mv: wy.p_2, t: wy.w_2) {
            var sortKey = t.a
            // Key 12 is rewritten to 10. Like every key outside 1..8, it then matches no branch,
            // so nothing is emitted.
            if (sortKey == 12) {
                sortKey = 10
            }
            when (sortKey) {
                // 184 is the JVM invokestatic opcode. Keys 1 to 8 map in order to the boolean,
                // char, byte, short, int, float, long and double wrappers.
                1 -> mv.u(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false)
                2 -> mv.u(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;", false)
                3 -> mv.u(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;", false)
                4 -> mv.u(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;", false)
                5 -> mv.u(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)
                6 -> mv.u(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false)
                7 -> mv.u(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false)
                8 -> mv.u(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;", false)
                else -> {}
            }
        }

        @JvmStatic
        fun l(composer: f_2): androidx.compose.material.k_2 {
            val colorsLocal: k2_2 = ColorsKt.a
            val mainColor = (composer.L(colorsLocal) as androidx.compose.material.g_2).h()
            // The faded content colour is the f() colour passed through c1_2.b with 0.6f, and the
            // disabled variants below use 0.38f.
            val fadedContentColor = androidx.compose.ui.graphics.c1_2.b(
                (composer.L(colorsLocal) as androidx.compose.material.g_2).f(),
                0.6f,
            )
            val accentColor = (composer.L(colorsLocal) as androidx.compose.material.g_2).i()
            val contentColor = (composer.L(colorsLocal) as androidx.compose.material.g_2).f()
            val contentColorLocal: androidx.compose.runtime.d0_2 = ContentColorKt.a
            val value = (composer.L(contentColorLocal) as androidx.compose.ui.graphics.c1_2).a
            if ((composer.L(colorsLocal) as androidx.compose.material.g_2).j()) {
                androidx.compose.ui.graphics.e1_2.C(value)
            } else {
                androidx.compose.ui.graphics.e1_2.C(value)
            }
            val disabledContentColor = androidx.compose.ui.graphics.c1_2.b(contentColor, 0.38f)
            val value2 = (composer.L(contentColorLocal) as androidx.compose.ui.graphics.c1_2).a
            if ((composer.L(colorsLocal) as androidx.compose.material.g_2).j()) {
                androidx.compose.ui.graphics.e1_2.C(value2)
            } else {
                androidx.compose.ui.graphics.e1_2.C(value2)
            }
            val disabledMainColor = androidx.compose.ui.graphics.c1_2.b(mainColor, 0.38f)
            // The eager `or` runs composer.e for all five colours on every call, so a change in an
            // early colour does not skip the checks of the later ones.
            val changed = composer.e(mainColor) or
                composer.e(fadedContentColor) or
                composer.e(accentColor) or
                composer.e(disabledContentColor) or
                composer.e(disabledMainColor)
            var rememberedValue = composer.u()
            // A k_2 is built when a key colour changed or when the slot still holds the composer's
            // empty marker; otherwise the stored instance is reused.
            if (changed || rememberedValue === f_2.a_2.a) {
                // These three variants use c1_2.b with 0.0f.
                val transparentAccent = androidx.compose.ui.graphics.c1_2.b(accentColor, 0.0f)
                val transparentMain = androidx.compose.ui.graphics.c1_2.b(mainColor, 0.0f)
                val transparentDisabledContent =
                    androidx.compose.ui.graphics.c1_2.b(disabledContentColor, 0.0f)
                val colors = androidx.compose.material.k_2(
                    accentColor,
                    transparentAccent,
                    mainColor,
                    transparentMain,
                    disabledContentColor,
                    transparentDisabledContent,
                    disabledMainColor,
                    mainColor,
                    fadedContentColor,
                    disabledContentColor,
                    disabledMainColor,
                )
                // Storing the new value means the next call reads it back through composer.u().
                composer.n(colors)
                rememberedValue = colors
            }
            return rememberedValue as androidx.compose.material.k_2
        }

        /** Returns null when the constructor of [type] was already visited. */
        @JvmStatic
        fun n(
            type: k20.f_2,
            visitedTypes: HashSet<kotlin.reflect.jvm.internal.impl.types.q0_2>,
        ): k20.f_2? {
            // visitedTypes is shared across the recursion, so each type constructor is entered at
            // most once per set. A repeat yields null, and that null spreads up through every
            // caller in the chain.
            val context = kotlin.reflect.jvm.internal.impl.types.checker.l_2.a
            val typeConstructor = context.X(type)
            if (!visitedTypes.add(typeConstructor)) {
                return null
            }
            // When x finds a type for the constructor, the result comes from recursing on that
            // type's u() value instead of on type itself.
            val simpleType = kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.x(typeConstructor)
            if (simpleType != null) {
                val inType = kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.u(simpleType)
                val commonSuperTypeForFlexible =
                    n(
                        inType,
                        visitedTypes,
                    ) ?: return null

                val isInnerError =
                    kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.K(
                        context.X(inType),
                    ) || (
                        inType is k20.g_2 &&
                            kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.Q(inType)
                        )
                // If any of these four checks fails, the recursive result is returned unchanged.
                // The one exception is a result that fails P while context.p0 holds for type,
                // which goes through context.q0.
                if (commonSuperTypeForFlexible !is k20.g_2 ||
                    !kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.Q(commonSuperTypeForFlexible) ||
                    !kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.P(type) ||
                    !isInnerError
                ) {
                    return if (!kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.P(commonSuperTypeForFlexible) &&
                        context.p0(type)
                    ) {
                        context.q0(commonSuperTypeForFlexible)
                    } else {
                        commonSuperTypeForFlexible
                    }
                }
                // Reached only when the result is a g_2 passing Q, type passes P, and the inner
                // type passes K or is a g_2 passing Q.
                return context.q0(inType)
            }
            // For a constructor that fails K, the input is returned unchanged and the recursion
            // stops.
            if (!kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.K(typeConstructor)) return type
            val inType2 = kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.y(type) ?: return null
            val commonSuperTypeForFlexible2 =
                n(
                    inType2,
                    visitedTypes,
                ) ?: return null
            // When type fails P, the recursive result is returned as it is. Otherwise type itself
            // is kept if that result passes P or is a g_2 passing Q, and in any other case the
            // result is passed through q0.
            if (!kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.P(type)) {
                return commonSuperTypeForFlexible2
            }
            if (kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.P(commonSuperTypeForFlexible2) ||
                (
                    commonSuperTypeForFlexible2 is k20.g_2 &&
                        kotlin.reflect.jvm.internal.impl.types.checker.b.a_2.Q(commonSuperTypeForFlexible2)
                    )
            ) {
                return type
            }
            return context.q0(commonSuperTypeForFlexible2)
        }

        @JvmStatic
        fun k(tag: String, message: String) {
            Log.i(
                d(tag),
                message,
            )
        }

        @JvmStatic
        fun j(tag: String, message: String) {
            Log.e(
                d(tag),
                message,
            )
        }

        @JvmStatic
        fun s(message: String) {
            // The warning is written under the fixed tag only when that tag is loggable at WARN.
            if (Log.isLoggable(
                    "InstallReferrerClient",
                    Log.WARN,
                )
            ) {
                Log.w(
                    "InstallReferrerClient",
                    message,
                )
            }
        }

        @JvmStatic
        fun r(composer: f_2): Boolean {
            // 48 is the night-mode mask of uiMode and 32 its "night" value, so this is true only
            // when the current configuration is in night mode.
            return (
                (composer.L(AndroidCompositionLocals_androidKt.a) as Configuration)
                    .uiMode and
                    48
                ) ==
                32
        }

        @JvmStatic
        fun q(a: Int, b: Int, size: Int): Boolean {
            return a == b || (
                View.MeasureSpec.getMode(a) == View.MeasureSpec.UNSPECIFIED &&
                    View.MeasureSpec.getMode(b) == View.MeasureSpec.UNSPECIFIED
                ) ||
                (
                    View.MeasureSpec.getMode(b) ==
                        View.MeasureSpec.EXACTLY && View.MeasureSpec.getSize(b) == size
                    ) || (
                View.MeasureSpec.getMode(b) ==
                    View.MeasureSpec.AT_MOST && View.MeasureSpec.getMode(a) ==
                    View.MeasureSpec.UNSPECIFIED && View.MeasureSpec.getSize(b) >= size
                ) || (
                View.MeasureSpec.getMode(a) ==
                    View.MeasureSpec.AT_MOST && View.MeasureSpec.getMode(b) ==
                    View.MeasureSpec
                        .AT_MOST && View.MeasureSpec.getSize(a) >
                    View.MeasureSpec.getSize(b) && size <=
                    View.MeasureSpec.getSize(b)
                )
        }

        @JvmStatic
        fun d(tag: String): String = "SecurityComp10105309: $tag"
    }
}
