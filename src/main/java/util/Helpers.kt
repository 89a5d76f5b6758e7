// the continuation base classes are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import android.graphics.Typeface
import androidx.appcompat.widget.l_2
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.ui.text.font.m_2
import androidx.compose.ui.text.font.o_2
import androidx.compose.ui.text.font.t_2
import androidx.datastore.preferences.protobuf.ByteString
import buffers.ByteBufferHelper
import app.buffer.ByteArrayResource
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.o9_2
import com.google.gson.internal.ObjectConstructor
import drawable.AnimatedDrawable
import errors.ErrorHandler
import features.BaseFeature
import features.Feature
import io.reactivex.rxjava3.internal.util.AtomicThrowable
import java.math.BigInteger
import java.nio.Buffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.k0_2
import kotlinx.serialization.internal.l0_2
import lock.Lock2
import measurement.MeasurementSupplier
import options.DecodeOptions
import reactive.Downstream
import resource.ResourceHolder
import store.LocalStore
import strings.StringValidator
import sync.SimpleLock
import transcode.Transcoder

/**
 * Implements several unrelated interfaces at once, and the companion holds static helpers that
 * these overrides and other callers share.
 */
open class Helpers : t_2, Transcoder<AnimatedDrawable, ByteArray>, ObjectConstructor<Any>,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.n, MeasurementSupplier<Any> {

    companion object {

        @JvmField
        val NO_VALUE_SYMBOL = LocalStore("NO_VALUE")

        @JvmField
        val NO_OWNER_SYMBOL = LocalStore("NO_OWNER")

        @JvmField
        val LOCK = Lock2()

        /**
         * INSTANCE and SHARED are two separate objects, so they never compare equal by identity.
         */
        @JvmField
        val INSTANCE = Helpers()

        @JvmField
        val SHARED = Helpers()

        /**
         * A shared zero-length array, so callers need not allocate an empty one each time.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOf<LazyLayoutItemAnimation>()

        /**
         * Puts val1's raw IEEE bits in the high 32 bits and val2's in the low 32, keeping NaN
         * payloads. For example, 1.0f and 2.0f give 0x3F80000040000000. packFloatPair gives the
         * same result.
         */
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            // The mask is required because toLong sign-extends. Without it, a negative val2 such
            // as -1.0f (bits 0xBF800000) would set all of the upper 32 bits and wipe out val1.
            return (v2 and 0xFFFFFFFF) or (v1 shl 32)
        }

        @JvmStatic
        fun packFloatPair(val1: Float, val2: Float): Long {
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            return v1 shl 32 or (v2 and 0xffffffffL)
        }

        @JvmStatic
        fun <T> createStringSerializer(str: String, serializer: KSerializer<T>): k0_2 = k0_2(str, l0_2(serializer))

        @JvmStatic
        fun createSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): MutableSharedFlow<Any?> {
            // Sizes must be non-negative. Any overflow strategy other than SUSPEND also needs some
            // buffer, so createSharedFlow(0, 0, DROP_OLDEST) throws IllegalArgumentException.
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) {
                "extraBufferCapacity cannot be negative, but was $extraBufferCapacity"
            }
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            val bufferCapacity0 = replay + extraBufferCapacity // may overflow
            val bufferCapacity = if (bufferCapacity0 >= 0) bufferCapacity0 else Int.MAX_VALUE // coerce to MAX_VALUE
            return MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
        }

        @JvmStatic
        fun createLock(): SimpleLock = SimpleLock(false)

        /**
         * Adds n to a request counter shared across threads and returns the value it held before
         * the add. With r = 5 and n = 3 it stores 8 and returns 5.
         */
        @JvmStatic
        fun addCapped(requested: AtomicLong, n: Long): Long {
            var u: Long
            var r: Long
            do {
                r = requested.get()
                // Long.MAX_VALUE marks an unbounded request. It is returned as is and never
                // changed.
                if (r == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                u = saturatedAdd(r, n)
            } while (!requested.compareAndSet(r, u))
            return r
        }

        /**
         * Any negative sum becomes Long.MAX_VALUE. For example, Long.MAX_VALUE + 1 wraps to a
         * negative number and is capped.
         */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            val naiveSum = a + b
            return if (naiveSum < 0L) {
                Long.MAX_VALUE
            } else naiveSum
        }

        /**
         * Throws NullPointerException for null and does nothing otherwise; checkProvidesNotNull
         * differs only in its message.
         */
        @JvmStatic
        fun checkComponentNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * When either side is empty the other side is returned unchanged, so a
         * CompositeAnnotations is only built when both sides have entries.
         */
        @JvmStatic
        fun Annotations.merge(other: Annotations): Annotations =
            when {
                isEmpty() -> other
                other.isEmpty() -> this
                else -> CompositeAnnotations(this, other)
            }

        @JvmStatic
        fun createTypeface(
            familyName: String?,
            weight: m_2,
            style: Int
        ): Typeface {
            // With style 0, the m_2.e_3 weight and no family name, the platform default typeface
            // is returned without building a style.
            if (style == 0 && weight == m_2.e_3 && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = l_2.k(weight, style)
            // A null or empty family falls back to the platform default family with the computed
            // style. Otherwise the font is looked up by name.
            return if ((familyName == null || familyName.isEmpty())) {
                Typeface.defaultFromStyle(typefaceStyle)
            } else {
                Typeface.create(familyName, typefaceStyle)
            }
        }

        /**
         * Creates the coroutine without starting it. It first runs when the returned continuation
         * is resumed with Unit, and no interceptor is applied at creation.
         */
        @JvmStatic
        fun <R, T> createCoroutineUnintercepted(
            receiver: R,
            completion: Continuation<T>,
            block: suspend R.() -> T
        ): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> Continuation<T>.unwrapIntercepted(): Continuation<T> {
            // Anything other than a ContinuationImpl is returned unchanged. A ContinuationImpl is
            // replaced by the result of its intercepted() call.
            val impl = this as? ContinuationImpl ?: return this
            return impl.intercepted() as Continuation<T>
        }

        /**
         * Collects every entry in BaseFeature.ALL whose name matches the tag, since more than one
         * entry may share a name.
         */
        @JvmStatic
        fun isFeatureSupported(featureTag: String): Boolean {
            val features = HashSet<Feature>()
            for (feature in Collections.unmodifiableSet(BaseFeature.ALL)) {
                if (feature.name() == featureTag) {
                    features.add(feature)
                }
            }

            // An unmatched tag throws RuntimeException instead of returning false.
            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature $featureTag")
            }

            // supported as soon as any implementation with this name reports support
            for (feature in features) {
                if (feature.isSupported()) {
                    return true
                }
            }
            return false
        }

        /**
         * Checks y² ≡ x³ + a·x + b (mod p). For example, with a = 2, b = 3 and p = 97, the point
         * (3, 6) gives 36 on both sides and returns true. The cast requires a prime field; any
         * other field type throws ClassCastException.
         */
        @JvmStatic
        fun isOnCurve(x: BigInteger, y: BigInteger, params: ECParameterSpec): Boolean {
            val curve = params.curve
            val a: BigInteger = curve.a
            val b: BigInteger = curve.b
            val q = (curve.field as ECFieldFp).p
            val left = y.pow(2).mod(q)
            val right = x.pow(3).add(a.multiply(x)).add(b).mod(q)
            return left == right
        }

        @JvmStatic
        fun tryEmitError(
            downstream: Downstream,
            wip: AtomicInteger,
            error: AtomicThrowable
        ) {
            // this emit has been entered the first time
            if (wip.getAndIncrement() == 0) {
                error.b(downstream)
            }
        }

        /**
         * Subtracts delivered items from the outstanding request count using a compareAndSet retry
         * loop. With 10 outstanding and 4 produced it stores 6.
         */
        @JvmStatic
        fun subtractProduced(properup: AtomicLong, value: Long) {
            var p: Long
            var u: Long
            do {
                p = properup.get()
                // An unbounded request (Long.MAX_VALUE) is never reduced.
                if (p == Long.MAX_VALUE) {
                    return
                }
                u = p - value
                // If more was produced than requested, the error goes to ErrorHandler and the
                // count is clamped to 0 instead of going negative.
                if (u < 0) {
                    ErrorHandler.handle(IllegalStateException("More produced than requested: $u"))
                    u = 0
                }
            } while (!properup.compareAndSet(p, u))
        }

        /**
         * Renders bytes as a C-style escaped string. Named control characters, quotes and
         * backslash get two-character escapes, printable ASCII passes through, and every other
         * byte becomes a three-digit octal escape.
         */
        @JvmStatic
        fun escapeBytes(str: ByteString): String {
            val builder = StringBuilder(str.size())
            for (i in 0 until str.size()) {
                // Converting through toByte makes bytes of 0x80 and above negative, so they fall
                // through to the octal branch.
                when (val byteVal = str.b(i).toByte().toInt()) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> {
                        if (byteVal in 0x20..0x7e) {
                            builder.append(byteVal.toChar())
                        } else {
                            builder.append('\\')
                            // The shifts and masks take only the low 8 bits, so byte 0xFF (here
                            // -1) becomes "\377" and byte 0 becomes "\000".
                            builder.append((48 + (byteVal ushr 6 and 3)).toChar())
                            builder.append((48 + (byteVal ushr 3 and 7)).toChar())
                            builder.append((48 + (byteVal and 7)).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun sha1Hex(data: String): String {
            // Data that fails StringValidator gives an empty string.
            if (StringValidator.isValid(data)) {
                val bytes = if (StringValidator.isValid("SHA-1") && StringValidator.isValid(data)) {
                    try {
                        MessageDigest.getInstance("SHA-1").run {
                            // The data is encoded with the platform default charset, so the same
                            // text can hash differently on runtimes with different defaults.
                            update(data.toByteArray(Charset.defaultCharset()))
                            digest()
                        }
                    } catch (e: NoSuchAlgorithmException) {
                        // If SHA-1 is unavailable the byte array is empty, and the method returns
                        // an empty string instead of throwing.
                        ByteArray(0)
                    }
                } else {
                    ByteArray(0)
                }
                val r = StringBuilder(bytes.size * 2)
                // Each byte becomes two lowercase hex digits, so a 20-byte SHA-1 digest gives 40
                // characters. Masking with 0xff prevents negative bytes from printing as
                // ffffff-prefixed values.
                for (b in bytes) r.append(String.format(Locale.US, "%02x", b.toInt() and 0xff))
                return r.toString()
            }
            return ""
        }

        @JvmStatic
        fun unsupportedOperation() {
            throw UnsupportedOperationException()
        }

        // runs the block right away against a continuation that can still be intercepted
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <R, T> invokeWithWrappedContinuation(
            receiver: R,
            completion: Continuation<T>,
            block: suspend R.() -> T
        ): Any? {
            // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so the wrapper type
            // is chosen by comparing the completion's context with it.
            val context = completion.context
            val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
                object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                    /**
                     * When the wrapper is resumed, it returns the block's final value or rethrows
                     * its failure. The base class then passes that outcome to completion.
                     */
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            } else {
                object : ContinuationImpl(completion as Continuation<Any?>, context) {
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            }
            // Calls the suspend block directly as a two-argument function. The return is the
            // block's value, or the suspension marker if it suspended, in which case the result
            // reaches completion later.
            return (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, continuation as Continuation<T>)
        }
    }

    override fun a(fontFamily: o_2, fontWeight: m_2, fontStyle: Int): Typeface {
        var name = fontFamily.c
        // Maps weight hundreds to a file-name suffix. For example, family "x" with weight 300
        // gives bucket 3 and "x-light". Buckets 0–1 give "-thin", 5 gives "-medium" and 8–10 give
        // "-black". Buckets 4, 6, 7 and values above 10 keep the plain name.
        val weightBucket = fontWeight.a / 100
        if (weightBucket in 0 until 2) {
            name = name + "-thin"
        } else if (weightBucket in 2 until 4) {
            name = name + "-light"
        } else if (weightBucket != 4) {
            if (weightBucket == 5) {
                name = name + "-medium"
            } else if (weightBucket !in 6 until 8 && weightBucket in 8 until 11) {
                name = name + "-black"
            }
        }
        var typeface: Typeface? = null
        if (name.isNotEmpty()) {
            val candidate = createTypeface(name, fontWeight, fontStyle)
            // a candidate equal to a fallback typeface means the named font is missing
            if (!(candidate == Typeface.create(Typeface.DEFAULT, l_2.k(fontWeight, fontStyle))
                        || candidate == createTypeface(null, fontWeight, fontStyle))
            ) {
                typeface = candidate
            }
        }
        // If no suffixed candidate was accepted, the plain family name is looked up with the same
        // weight and style.
        return typeface ?: createTypeface(fontFamily.c, fontWeight, fontStyle)
    }

    /**
     * Always throws; this override has no path that returns normally.
     */
    override fun b(descriptor: CallableMemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * Always uses the default family.
     */
    override fun c(fontWeight: m_2, fontStyle: Int): Typeface = createTypeface(null, fontWeight, fontStyle)

    /**
     * Returns a new empty list on each call, so callers never share an instance.
     */
    override fun construct(): Any = ArrayList<Any?>()

    override fun d(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.b, list: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class ${descriptor.name}, unresolved classes $list"
        )
    }

    override fun transcode(resource: ResourceHolder<AnimatedDrawable>, options: DecodeOptions): ResourceHolder<ByteArray> {
        // The decoder's data is read through a read-only view, so the decoder's buffer cannot be
        // changed through it.
        val buffer = resource.get().state.loader.decoder.getData().asReadOnlyBuffer()
        val slice = if (!buffer.isReadOnly && buffer.hasArray()) {
            ByteBufferHelper.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // the backing array is only handed out when it covers the whole buffer
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.size) {
            bytes = buffer.array()
        } else {
            val readOnly = buffer.asReadOnlyBuffer()
            bytes = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            // Copies bytes 0 up to the limit into a new array the size of the limit, so the
            // returned resource owns its data.
            readOnly.get(bytes)
        }
        return ByteArrayResource(bytes)
    }

    /**
     * Casts the value held by l9_2.b to o9_2, so any other value type throws ClassCastException.
     */
    override fun zza(): Any = (l9_2.b.get() as o9_2).zzd()
}
