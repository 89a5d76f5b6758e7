/*
 * Collects unrelated helpers in one class. The instance methods act as locale, flag-value and
 * component-factory callbacks, and the companion holds static utilities for hex decoding,
 * coroutine Job checks, Kotlin type bounds, number parsing and an ISO-8601 duration parser. The
 * duration helpers form one chain. parseIsoDuration splits the text into components and parseLong
 * reads each number. The toDurationFrom* methods convert it to ticks, and encodeDuration or
 * encodeSaturated packs those ticks into a Long whose lowest bit is 0 for nanosecond ticks and 1
 * for millisecond ticks. nestingDepth is the only mutable shared state.
 */
package app.util4

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import androidx.compose.animation.core.p_2
import kotlin.math.roundToLong
import availability.AvailabilityCheck
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.o9_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentContainer
import components.ComponentFactory
import crypto.Pbkdf2
import flags.FlagRegistry
import flags.FlagValueSupplier
import intl.LocaleList
import intl.LocaleListHelperLegacyImpl
import intl.PlatformLocaleDelegate
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import logging.LogWriter
import prefs.PreferenceEntry
import prefs.Preferences
import segments.Segment
import tasks.TaskManager
import tasks.TaskRunnable
import timing.DurationMath
import utils.ListUtils
import work.ContextTask
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlin.experimental.xor
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.d1_2
import kotlin.reflect.jvm.internal.impl.types.s_2
import kotlin.reflect.jvm.internal.impl.types.t0_2
import kotlin.reflect.jvm.internal.impl.types.u0_2
import kotlin.reflect.jvm.internal.impl.types.w0_2
import kotlin.reflect.jvm.internal.impl.types.x_2
import kotlin.time.DurationUnit

public open class CacheStore : PlatformLocaleDelegate, FlagValueSupplier, ComponentFactory {

    /**
     * Both sizes must be at least 1, otherwise IllegalArgumentException is thrown; the values are
     * only checked and are not stored.
     */
    public constructor(rows: Int, columns: Int) {
        if (rows <= 0) {
            throw IllegalArgumentException()
        }
        if (columns <= 0) {
            throw IllegalArgumentException()
        }
    }



    /**
     * Always a one-element list holding the JVM default locale as it is at call time.
     */
    override fun getCurrent(): LocaleList {
        return LocaleList(
            ListUtils.listOf(
                LocaleListHelperLegacyImpl(
                    Locale.getDefault()
                )
            )
        )
    }

    /**
     * The parsed Locale is returned even when the tag is malformed; a tag that resolves to "und",
     * such as "en_US" with an underscore, is only logged as an error.
     */
    override fun parseLanguageTag(str: String): Locale {
        val forLanguageTag = Locale.forLanguageTag(str)
        if (forLanguageTag.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag $str is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'."
            )
        }
        return forLanguageTag
    }

    override fun create(container: ComponentContainer): Any? {
        // Delegates directly to the registrar's component lambda with the given container.
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }



    override fun value(): Any? {
        val flags = FlagRegistry.FLAGS
        // Throws ClassCastException when the value held in l9_2.b is not an o9_2.
        return (l9_2.b.get() as o9_2).zzb()
    }



    fun captureProjection(
        parameter: q0_2?,
        typeAttr: s_2,
        typeParameterUpperBoundEraser: t0_2,
        erasedUpperBound: x_2
    ): u0_2 {
        // Only erasedUpperBound is used: the result wraps it with OUT_VARIANCE whatever the
        // parameter, attributes and eraser are.
        return w0_2(erasedUpperBound, Variance.OUT_VARIANCE)
    }

    public constructor()



    public companion object {

        @JvmField
        var nestingDepth = 0

        @JvmField
        val PRIMARY: CacheStore = CacheStore()

        @JvmField
        val SECONDARY: CacheStore = CacheStore()

        public fun hexToBytes(str: String?): ByteArray {
            // Null and "" both give an empty array; the null check after this one only lets the
            // compiler treat str as non-null.
            if (TextUtils.isEmpty(str)) {
                return ByteArray(0)
            }
            if (str == null) {
                return ByteArray(0)
            }

            val upperCase = str.uppercase(Locale.ENGLISH)
            // Each output byte takes two characters, so an odd trailing character is ignored:
            // "ABC" yields one byte.
            val length = upperCase.length / 2
            val bArr = ByteArray(length)
            try {
                val bytes = upperCase.toByteArray(charset("UTF-8"))
                for (i in 0 until length) {
                    // Worked example for "1a": it is uppercased to "1A", the first digit decodes
                    // to 1 and is shifted to 0x10, and XOR with 0x0A gives 0x1A; the shifted high
                    // nibble has zero low bits, so XOR acts as OR.
                    val i2 = i * 2
                    // high nibble from the first hex digit, low nibble from the second
                    bArr[i] = (java.lang.Byte.decode(
                        "0x" + String(
                            byteArrayOf(bytes[i2]),
                            charset("UTF-8")
                        )
                    )
                        .toByte().toInt() shl 4).toByte() xor
                            java.lang.Byte.decode(
                                "0x" + String(
                                    byteArrayOf(bytes[i2 + 1]),
                                    charset("UTF-8")
                                )
                            )
                                .toByte()
                }
            } catch (e: UnsupportedEncodingException) {
                Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : " + e.message)
            }catch (e: NumberFormatException) {
                // A character that is not a hex digit makes Byte.decode throw here; bytes decoded
                // before it are kept, the rest stay 0, and the partly filled array is still
                // returned.
                Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : " + e.message)
            } catch (e: Exception) {
                Log.e("HexUtil", "byte array 2 hex string exception : " + e.message)
            }
            return bArr
        }

        fun throwInvalidApplier(): Nothing {
            throw IllegalStateException("Invalid applier".toString())
        }

        @JvmField
        val EMPTY_STACK_TRACE = emptyArray<StackTraceElement>()

        fun isJobActive(context: CoroutineContext): Boolean {
            val job = context[Job]
            // A context without a Job counts as active, because null != false is true.
            return job?.isActive != false
        }

        // Identity comparison with m_2.c, not equals.
        fun isUnset(obj: Any?): Boolean = obj === androidx.compose.ui.text.style.m_2.c


        // Tests the result of P0(), not type itself.
        public fun isFlexible(type: x_2): Boolean = type.P0() is FlexibleType

        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        fun targetsAboveSdk(sdkVersion: Int, context: Context): Boolean {
            // Both the device's SDK level and the app's target SDK must be strictly above
            // sdkVersion; either one equal to it gives false.
            if (Build.VERSION.SDK_INT > sdkVersion && context.applicationContext.applicationInfo.targetSdkVersion > sdkVersion) {
                return true
            }
            return false
        }


        public fun getLowerBound(type: x_2): c0_2 {
            // A flexible type yields its b field, a plain c0_2 is returned as is, and any other
            // result of P0() throws NoWhenBranchMatchedException.
            val unwrapped = type.P0()
            if (unwrapped is FlexibleType) {
                return unwrapped.b
            } else if (unwrapped is c0_2) {
                return unwrapped
            } else {
                throw NoWhenBranchMatchedException()
            }
        }


        public fun parseLong(string: String): Long {
            val length: Int = string.length
            var i: Int = 0
            // A leading '+' or '-' is skipped when counting digits, so "+12" has two digits.
            if (length > 0 && string[0] in "+-") {
                i = 1
            }
            // more than 16 digits overflows a long; saturate instead of failing
            if (length - i > 16 && (i..string.lastIndex).all { string[it] in '0'..'9' }) {
                // Saturation applies only when every character after the sign is a digit:
                // "-12345678901234567" (17 digits) gives Long.MIN_VALUE, while a long string with
                // any non-digit falls through to parseLong and throws NumberFormatException.
                return if (string[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
            // Java's parseLong gets the text without a leading '+', so "+42" yields 42; an empty
            // string or a lone sign throws NumberFormatException.
            return java.lang.Long.parseLong(if (string.startsWith("+")) string.drop(1) else string)
        }

        fun findWithPresence(key: String, prefs: Preferences): Pair<Boolean, PreferenceEntry?> {
            val inCache = prefs.find(key)
            // found is true only for a non-null entry whose count() is positive; otherwise the
            // pair is (false, null), so an entry with count 0 is reported as absent.
            val found = (inCache?.count() ?: 0) > 0
            val data = inCache?.takeIf { found }
            return found to data
        }

        public fun requireSet(obj: Any?, clazz: Class<*>) {
            if (obj == null) {
                // canonicalName is null for local and anonymous classes, which makes the message
                // "null must be set".
                throw IllegalStateException(clazz.canonicalName + " must be set")
            }
        }
        public fun checkComponentNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        public fun checkProvidesNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }
        // Throws ClassCastException unless P0() yields a FlexibleType; isFlexible performs the
        // same test without throwing.
        public fun asFlexibleType(type: x_2): FlexibleType = type.P0() as FlexibleType


        public fun getUpperBound(type: x_2): c0_2 {
            // Same dispatch as getLowerBound, but a flexible type yields its c field.
            val unwrapped: d1_2 = type.P0()
            if (unwrapped is FlexibleType) {
                return (unwrapped as FlexibleType).c
            } else {
                if (unwrapped is c0_2) {
                    return unwrapped
                }
            }

            throw NoWhenBranchMatchedException()
        }




        fun checkAvailability(context: Context): Boolean {
            try {
                // Any exception from the check counts as available: after a_2.a() and the stack
                // trace print, true is returned.
                return AvailabilityCheck(context).isAvailable()
            } catch (e: Exception) {
                com.clevertap.android.sdk.a_2.a()
                e.printStackTrace()
            }
            return true
        }

        fun singletonSet(t: Any?): Set<Any?> {
            // Immutable one-element set; null is accepted as the element.
            return java.util.Collections.singleton(t)
        }

        fun packFloatAndBoolean(value: Float, boolean: Boolean): Long {
            // The float's bits fill the upper 32 bits and the flag sets bit 0; the left shift
            // discards the sign extension from toLong. Example: 1.0f with true gives
            // 0x3F80000000000001.
            return (java.lang.Float.floatToIntBits(value).toLong() shl 32) or (if (boolean) 1L else 0L)
        }

        fun copyVector(vector: p_2): p_2 {
            val copy = vector.c()
            val size = copy.b()
            for (i in 0 until size) {
                // The loop bound is copy.b() from the new object, and each index i receives
                // vector.a(i) through copy.e.
                copy.e(vector.a(i), i)
            }
            return copy
        }

        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(context: CoroutineContext) {
            context[Job]?.let {
                // Throws the Job's own CancellationException when it is no longer active, which
                // includes a completed Job; a context without a Job is never checked.
                if (!it.isActive) throw it.getCancellationException()
            }
        }
        fun cancelJob(context: CoroutineContext, cause: CancellationException) {
            // Does nothing when the context has no Job.
            context[Job]?.cancel(cause)
        }
        fun cancelChildren(context: CoroutineContext) {
            // Cancels only the direct children, with a null cause; the job itself stays active.
            context[Job]?.let { job ->
                job.children.forEach { it.cancel(null) }
            }
        }

        suspend fun joinJob(job: Job) {
            // Cancelling first means this suspends until the job has finished cancelling, not
            // until it completes normally.
            job.cancel(null)
            job.join()
        }


        fun requireJob(context: CoroutineContext): Job {
            return context[Job]
                ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        fun requireSegment(o: Any?): Segment? {
            // Only the m_2.c object is rejected; null passes through as a null Segment, and any
            // other non-Segment value throws ClassCastException.
            if (o === androidx.compose.ui.text.style.m_2.c) {
                throw IllegalStateException("Does not contain segment")
            } else {
                return o as Segment?
            }
        }

        fun decrementNesting() {
            val i = nestingDepth
            if (i > 0) {
                nestingDepth = i - 1
            }
        }

        fun toDurationFromInt(rawValue: Int, unit: DurationUnit): Long {
            // DurationUnit compares by declaration order, so this branch covers SECONDS and
            // smaller units, where any Int fits in nanoseconds: Int.MAX_VALUE seconds is about
            // 2.1e18 ns, below the 4611686018426999999 bound used in toDurationFromLong.
            if (unit.compareTo(DurationUnit.SECONDS) <= 0)
                return encodeDuration(androidx.compose.foundation.text.o_2.h(rawValue.toLong(), unit, DurationUnit.NANOSECONDS))
            else
                return toDurationFromLong(rawValue.toLong(), unit)
        }

        fun toDurationFromLong(rawValue: Long, unit: DurationUnit): Long {
            // maxNanos is that bound expressed in the caller's unit, so the range check runs
            // before any multiplication. Example: 2 SECONDS is in range, becomes 2,000,000,000 ns
            // and encodes to 4,000,000,000.
            val maxNanos = androidx.compose.foundation.text.o_2.h(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (rawValue in -maxNanos..maxNanos) {
                return encodeDuration(androidx.compose.foundation.text.o_2.h(rawValue, unit, DurationUnit.NANOSECONDS))
            } else {
                // Values too large for nanoseconds are converted to milliseconds and clamped to
                // ±4611686018427387903, so the left shift in encodeSaturated keeps the sign.
                val millis = DurationUnit.MILLISECONDS.g().convert(rawValue, unit.g())
                val ticks = millis.coerceIn(-4611686018427387903L, 4611686018427387903L)
                return encodeSaturated(ticks)
            }
        }

        fun toDurationFromDouble(rawValue: Double, unit: DurationUnit): Long {
            val nanos = androidx.compose.foundation.text.o_2.g(rawValue, unit, DurationUnit.NANOSECONDS)
            // The check applies to the value after conversion to nanoseconds; require throws
            // IllegalArgumentException.
            require(!nanos.isNaN()) { "Duration value cannot be NaN." }

            val ticks = nanos.roundToLong()
            // Rounded nanoseconds inside the bound are stored as nanosecond ticks; otherwise
            // rawValue is converted again, to milliseconds, and toDurationFromMillis decides the
            // encoding.
            if (ticks in -4611686018426999999L..4611686018426999999L)
                return encodeDuration(ticks)
            else {
                val millis = androidx.compose.foundation.text.o_2.g(rawValue, unit, DurationUnit.MILLISECONDS).roundToLong()
                return toDurationFromMillis(millis)
            }
        }

        // Accepts an optional sign, an uppercase 'P', an optional days part, then after 'T' hours,
        // minutes and seconds, as in "PT1H30M" or "-P2DT0.5S"; weeks, months, years and lowercase
        // unit letters throw IllegalArgumentException.
        fun parseIsoDuration(s: String): Long {
            val length = s.length
            if (length == 0) {
                throwIllegalArgument("The string is empty")
            }

            val prefixLength = if (s[0] == '+' || s[0] == '-') 1 else 0
            val isNegative = prefixLength > 0 && s[0] == '-'
            if (length <= prefixLength) {
                throwIllegalArgument("No components")
            } else if (s[prefixLength] != 'P') {
                throw IllegalArgumentException()
            }

            var newIndex = prefixLength + 1
            // "P" or "-P" with nothing after it throws here.
            if (newIndex == length) {
                throw IllegalArgumentException()
            }

            // result holds the encoded running sum, and the sign is applied only at the end:
            // "-PT1S" builds 2,000,000,000 (1e9 ns shifted left) and returns -2,000,000,000.
            var result = 0L
            var previousUnit: DurationUnit? = null
            var containsTime = false
            while (newIndex < length) {
                if (s[newIndex] == 'T') {
                    if (containsTime) {
                        throw IllegalArgumentException()
                    } else if (++newIndex == length) {
                        throw IllegalArgumentException()
                    }
                    containsTime = true
                    continue
                }

                var oldIndex = newIndex
                // Signs and dots may appear anywhere inside a value, so "1-2" is collected here
                // and fails later in parseLong.
                while (newIndex < s.length && (s[newIndex] in '0'..'9' || s[newIndex] in "+-.")) {
                    newIndex++
                }

                val valueStr = s.substring(oldIndex, newIndex)
                if (valueStr.isEmpty()) {
                    throw IllegalArgumentException()
                }

                if (newIndex !in s.indices) {
                    throwIllegalArgument("Missing unit for value $valueStr")
                }

                val unitChar = s[newIndex]
                newIndex++

                val unit = if (!containsTime) {
                    when (unitChar) {
                        'D' -> DurationUnit.DAYS
                        else -> throwIllegalArgument("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                } else {
                    when (unitChar) {
                        'H' -> DurationUnit.HOURS
                        'M' -> DurationUnit.MINUTES
                        'S' -> DurationUnit.SECONDS
                        else -> throwIllegalArgument("Invalid duration ISO time unit: $unitChar")
                    }
                }

                // Units must strictly shrink from left to right, so "PT1M1H" and a repeated unit
                // such as "PT1H1H" are rejected.
                if (previousUnit != null && previousUnit <= unit) {
                    throwIllegalArgument("Unexpected order of duration components")
                }

                val dotIndex = valueStr.indexOf('.')
                // Only a dot after the first character splits the value: "1.5" adds 1 s from "1"
                // and 0.5 s from ".5". A leading dot, as in ".5", or a dot in any non-seconds
                // value goes to parseLong and throws NumberFormatException.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    val whole = valueStr.substring(0, dotIndex)
                    val wholeSeconds = toDurationFromLong(parseLong(whole), unit)
                    result = DurationMath.plus(result, wholeSeconds)

                    val fraction = valueStr.substring(dotIndex)
                    val fractionSeconds = toDurationFromDouble(fraction.toDouble(), unit)
                    result = DurationMath.plus(result, fractionSeconds)
                } else {
                    result = DurationMath.plus(result, toDurationFromLong(parseLong(valueStr), unit))
                }

                previousUnit = unit
            }

            // negate the value part and keep the unit flag in the lowest bit
            return if (isNegative) (-(result shr 1) shl 1) + (result.toInt() and 1) else result
        }

        fun toDurationFromMillis(millis: Long): Long {
            // ±4611686018426 ms times 1,000,000 is at most 4611686018426000000 ns, inside the
            // nanosecond bound, so such values are kept as nanoseconds; 1500 ms becomes
            // 1,500,000,000 ns, which encodes to 3,000,000,000.
            if (millis in -4611686018426L..4611686018426L) {
                val nanos = millis * 1000000
                return encodeDuration(nanos)
            } else {
                val ticksMillis = millis.coerceIn(-4611686018427387903L, 4611686018427387903L)
                return encodeSaturated(ticksMillis)
            }
        }

        // millisecond ticks: the lowest bit marks the unit
        fun encodeSaturated(ticks: Long): Long {
            // Example: 5 ms encodes to 11; callers clamp ticks to ±4611686018427387903 beforehand
            // so the shift cannot overflow.
            return (ticks shl 1) + 1
        }

        fun encodeDuration(ticks: Long): Long {
            // The low bit stays 0 to mark nanosecond ticks; 1 ns encodes to 2.
            return (ticks shl 1)
        }

        fun runLoggedTask(context: Context, ctApi: CleverTapAPI, logTag: String, id: String?) {
            // The calling thread blocks on future.get() until the task ends; an exception thrown
            // by the task, or an interruption, is only printed.
            val executor = TaskManager.getInstance(ctApi.b.b).executor()
            val task = ContextTask(context, ctApi, id, logTag)
            // Only an ExecutorService backing can accept submit here; any other backing throws
            // UnsupportedOperationException before work is queued.
            if(executor.backingExecutor !is ExecutorService){
                throw UnsupportedOperationException("Can't use this method without ExecutorService, Use Execute alternatively ")
            }
            val future =  (executor.backingExecutor as ExecutorService).submit(TaskRunnable(executor, logTag, task))
            try {
                future.get()
            } catch (e:Exception){
                e.printStackTrace()
            }
        }

        fun deriveRootKey(keyPart1: String?, keyPart2: String?, keyPart3: String?,
                          crypto_salt: ByteArray, key_len_byte: Int,
                          is_use_sha256: Boolean): ByteArray {
            var key = ByteArray(0)
            // Each part goes through o_2.l, and only the first length4 bytes, the length of the
            // shortest result, take part in the combination.
            val x = androidx.compose.ui.text.style.o_2.l(keyPart1)
            val x1 = androidx.compose.ui.text.style.o_2.l(keyPart2)
            val x2 = androidx.compose.ui.text.style.o_2.l(keyPart3)
            var length = x.size
            val length2 = x1.size
            val length3 = x2.size
            if (length2 < length) {
                length = length2
            }
            val length4 = if (length3 < length) length3 else length

            //check rootkey's length
            val min: Int = 16

            // The salt and the shortest part must both hold at least 16 bytes, which is 128 bits.
            if (crypto_salt.size < min || length4 < min) {
                throw IllegalArgumentException("key length must be more than 128bit.")
            }

            val cArr = CharArray(length4)
            for (i in 0 until length4) {
                val tmpA: Byte = x[i]
                val tmpB: Byte = x1[i]
                val tmpC: Byte = x2[i]
                cArr[i] = (tmpA xor tmpB xor tmpC).toInt().toChar()
            }
            if (!is_use_sha256) {
                LogWriter.info("BaseKeyUtil","exportRootKey: sha1")
                // key_len_byte counts bytes and derive receives bits, so 32 becomes 256; this
                // branch passes false and the other branch passes true.
                key = Pbkdf2.derive(cArr, crypto_salt, key_len_byte * 8, false)
            } else {
                LogWriter.info("BaseKeyUtil","exportRootKey: sha256")
                val bitLen = key_len_byte * 8
                // Below API 26 this branch only logs a warning, and the method returns the empty
                // array created at the start.
                if (android.os.Build.VERSION.SDK_INT < 26) {
                    LogWriter.warn("PBKDF2", "system version not high than 26")
                } else {
                    key = Pbkdf2.derive(cArr, crypto_salt, bitLen, true)
                }
            }
            return key
        }

        fun newRandomId(): Long {
            // The high 64 bits of a random UUID include its fixed version bits, and the value can
            // be negative.
            return java.util.UUID.randomUUID().mostSignificantBits
        }

        fun adjustLineForOffset(layout: Layout, offset: Int, end: Boolean): Int {
            if (offset <= 0) {
                return 0
            } else if (offset >= layout.text.length) {
                return layout.lineCount - 1
            }

            val line = layout.getLineForOffset(offset)
            // True when the offset falls exactly on the start or end of its line.
            val atStart = layout.getLineStart(line) == offset || layout.getLineEnd(line) == offset
            if (!atStart) return line

            return when(end) {
                true-> if (layout.getLineStart(line) == offset) line - 1 else line
                false-> if (layout.getLineStart(line) != offset) line + 1 else line
            }
        }

    }
}
