/*
 * Gathers unrelated static helpers in one singleton: logging, view focus and shadows, emoji-aware
 * caret movement, weighted row measurement, Kotlin type intersection, card padding and animator
 * timing. Every logging entry point first writes to logcat through logWithStackTrace, may then
 * mirror the message through LogWriter when e0_2.a is 0, and the file variants also store encoded
 * bytes in LogCache. Most functions are independent and keep no state between calls. The shared
 * state is the nullable @JvmField properties at the end and the LocationBuffer array used by
 * getWindowBounds. The interface overrides at the bottom are empty or forward to other objects.
 */
package app.log

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import android.text.Spanned
import android.text.TextPaint
import android.util.Log
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.e
import androidx.compose.animation.core.e0_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.material.ripple.i_2
import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.graphics.j0_2
import androidx.compose.ui.layout.a0_2
import androidx.compose.ui.layout.d0_2
import androidx.compose.ui.layout.s0_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.view.f1_2
import androidx.core.view.g1_2
import androidx.core.view.u0_2
import bounds.TypeBounds
import buffers.LocationBuffer
import callbacks.AnimationCallback
import com.alsabex.selfcare.v2.survey.network.model.items.choice.ChoiceType
import com.facebook.litho.f0_2
import com.facebook.litho.g_2
import com.google.android.gms.internal.measurement.ib_2
import com.google.android.gms.internal.measurement.lb_2
import com.google.firebase.sessions.m_2
import emoji.EmojiMarkerSpan
import geometry.Bounds
import gif.decoder.GifReader
import util.Helpers
import java.io.UnsupportedEncodingException
import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.WeakHashMap
import kotlin.NoWhenBranchMatchedException
import kotlin.collections.n
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector
import kotlin.reflect.jvm.internal.impl.types.d1_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.r_2
import kotlin.reflect.jvm.internal.impl.types.t_2
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.x_2
import lists.ListUtils
import logcache.LogCache
import logcache.LogLine
import logging.LogWriter
import names.MemberName
import platform.PlatformSupport
import provider.ProviderRegistry
import provider.ValueProvider
import ranges.IntSpan
import ranges.IntSpanIterator
import ranges.RangeMath
import sdk.AlternateLogWriter
import sdk.SecurityStore
import sdk.StandardLogWriter
import session.SessionManager
import typeerrors.ErrorTypes

object ViewHelpers : g1_2, AnimationCallback, ValueProvider {

    /**
     * Forwards the elevation value only when the view's background is a SecurityStore; any other
     * background, or none, makes the call a no-op.
     */
    @JvmStatic
    fun setCardBackgroundRadius(view: View, elevation: Float) {
        (view.getBackground() as? SecurityStore)?.applyElevation(elevation)
    }

    /**
     * Recomputes the ancestor elevation for a view whose background is a SecurityStore; other
     * backgrounds are ignored.
     */
    @JvmStatic
    fun refreshShadowOffset(view: View) {
        val background = view.background
        if (background is SecurityStore) {
            applyShadowOffset(view, background)
        }
    }

    /**
     * Stores the sum of u0_2.d_2.i over every View ancestor as the store's parentElevation, and
     * redraws the shadow only when that sum changed.
     */
    @JvmStatic
    fun applyShadowOffset(view: View, securityStore: SecurityStore) {
        val overlay = securityStore.state.overlay
        // A missing or disabled overlay means no shadow offset is needed, so ancestors are not
        // walked at all.
        if (overlay == null || !overlay.enabled) {
            return
        }
        // Sum up the elevation of all ancestor views.
        var f = 0.0f
        var parent = view.parent
        // The walk stops at the first parent that is not a View, such as the view root, so only
        // real views contribute.
        while (parent is View) {
            val animatorMap: WeakHashMap<View, f1_2> = u0_2.a
            f += u0_2.d_2.i(parent)
            parent = parent.parent
        }

        val state = securityStore.state
        // Comparing first avoids calling refreshShadow on every layout pass when the total is
        // unchanged.
        if (state.parentElevation != f) {
            state.parentElevation = f
            securityStore.refreshShadow()
        }
    }

    /**
     * Maps the internal direction codes 1–6 to View focus constants, e.g. 5 gives FOCUS_UP; any
     * other code returns null so callers can fall back to an undirected request.
     */
    @JvmStatic
    fun toViewFocusDirection(direction: Int): Int? {
        return when (direction) {
            5 -> android.view.View.FOCUS_UP
            6 -> android.view.View.FOCUS_DOWN
            3 -> android.view.View.FOCUS_LEFT
            4 -> android.view.View.FOCUS_RIGHT
            1 -> android.view.View.FOCUS_FORWARD
            2 -> android.view.View.FOCUS_BACKWARD
            else -> null
        }
    }

    /**
     * Inverts toViewFocusDirection: FOCUS_UP (33) becomes d_2(5) and FOCUS_FORWARD (2) becomes
     * d_2(1), so a round trip returns the original code; unknown view directions give null.
     */
    @JvmStatic
    fun toFocusDirection(viewDirection: Int): androidx.compose.ui.focus.d_2? {
        return when (viewDirection) {
            1 -> androidx.compose.ui.focus.d_2(2)
            2 -> androidx.compose.ui.focus.d_2(1)
            17 -> androidx.compose.ui.focus.d_2(3)
            33 -> androidx.compose.ui.focus.d_2(5)
            66 -> androidx.compose.ui.focus.d_2(4)
            130 -> androidx.compose.ui.focus.d_2(6)
            else -> null
        }
    }

    /**
     * Always writes a WARN line to logcat; the LogWriter copy is made only while e0_2.a is 0.
     */
    @JvmStatic
    fun logWarning(str: String?, msg: String?) {
        logWithStackTrace(Log.WARN, str, msg)
        if (e0_2.a == 0) {
            LogWriter.warn(str, msg)
        }
    }

    /**
     * Returns the wrapper class for a primitive class, e.g. int.class gives Integer.class and void
     * gives Void.class; reference classes, including wrappers already, are returned unchanged.
     */
    @JvmStatic
    fun boxedType(type: Class<*>): Class<*> {
        if (type == Int::class.javaPrimitiveType) {
            return Int::class.javaObjectType
        }
        if (type == Float::class.javaPrimitiveType) {
            return Float::class.javaObjectType
        }
        if (type == Byte::class.javaPrimitiveType) {
            return Byte::class.javaObjectType
        }
        if (type == Double::class.javaPrimitiveType) {
            return Double::class.javaObjectType
        }
        if (type == Long::class.javaPrimitiveType) {
            return Long::class.javaObjectType
        }
        if (type == Char::class.javaPrimitiveType) {
            return Char::class.javaObjectType
        }
        if (type == Boolean::class.javaPrimitiveType) {
            return Boolean::class.javaObjectType
        }
        if (type == Short::class.javaPrimitiveType) {
            return Short::class.javaObjectType
        }
        // The void check comes last because it has no Kotlin javaPrimitiveType counterpart among
        // the tests above.
        return if (type == java.lang.Void.TYPE) java.lang.Void::class.java else type
    }

    /**
     * Writes a value expected in [0, 1] into out[index] and reports 1 if it was usable; -5e-7
     * stores 0 and returns 1, 1.0000005 stores 1, while 1.5 or -0.1 store NaN and return 0.
     */
    @JvmStatic
    fun storeUnitValue(value: Float, out: FloatArray, index: Int): Int {
        // Values slightly outside [0, 1] are snapped to the bound, anything further becomes NaN.
        var clamped = value
        if (clamped < 0.0f) {
            clamped = if (clamped >= -8.34465e-07f) 0.0f else Float.NaN
        } else if (clamped > 1.0f) {
            clamped = if (clamped <= 1.0000008f) 1.0f else Float.NaN
        }
        out[index] = clamped
        // NaN input also passes through both comparisons unchanged and so returns 0.
        return if (!clamped.isNaN()) 1 else 0
    }

    /**
     * Builds one logcat entry whose tag inside the LogLine is prefixed with "LITE_SDK-", while
     * Log.println itself still uses the raw tag.
     */
    @JvmStatic
    fun logWithStackTrace(logPriority: Int, str: String?, msg: String?) {
        // The body holds the message, a newline and the result of getStackTraceString(null).
        val line = LogLine(logPriority, "LITE_SDK-" + str)
        line.body.append(msg).append('\n').append(android.util.Log.getStackTraceString(null))
        val header = StringBuilder()
        line.appendHeader(header)
        val prefix = header.toString()
        val body = " " + line.body.toString()
        // Header and body are joined with a single space so the formatted header always precedes
        // the message.
        Log.println(logPriority, str, prefix + body)
    }

    /**
     * Attaches exception to e as suppressed through the platform implementation.
     */
    @JvmStatic
    fun addSuppressedException(e: Throwable, exception: Throwable) {
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
        // identical instances are skipped.
        if (e === exception) return
        PlatformSupport.IMPLEMENTATION.addSuppressed(e, exception)
    }

    /**
     * Returns the view's rectangle in window coordinates: left and top from getLocationInWindow,
     * right and bottom adding width and height, e.g. location (10, 20) with size 100×50 gives (10,
     * 20, 110, 70).
     */
    @JvmStatic
    fun getWindowBounds(view: View): Bounds {
        // LocationBuffer.LOCATION is a shared array overwritten on every call, so its values are
        // read immediately into the Bounds.
        val location = LocationBuffer.LOCATION
        view.getLocationInWindow(location)
        return Bounds(
            location[0].toFloat(),
            location[1].toFloat(),
            location[0] + view.width.toFloat(),
            location[1] + view.height.toFloat()
        )
    }

    /**
     * Level 1 selects AlternateLogWriter; 0 and every other value fall back to StandardLogWriter.
     */
    @JvmStatic
    fun createLogSink(logLevel: Int): LogWriter {
        return when (logLevel) {
            0 -> StandardLogWriter()
            1 -> AlternateLogWriter()
            else -> StandardLogWriter()
        }
    }

    /**
     * Same routing as logWarning at ERROR priority: logcat always, LogWriter only while e0_2.a is
     * 0.
     */
    @JvmStatic
    fun logError(str: String?, msg: String?) {
        logWithStackTrace(android.util.Log.ERROR, str, msg)
        if (e0_2.a == 0) {
            LogWriter.error(str, msg)
        }
    }

    /**
     * Writes the records to logcat under "ActivityRecognitionClientImpl", then stores a
     * timestamped, "|"-separated UTF-8 copy in LogCache under the same key.
     */
    @JvmStatic
    fun logActivityRecords(strRecords: ArrayList<String>) {
        val sb = StringBuffer()
        // An empty list still produces a line, "|" plus CRLF in logcat and the timestamp followed
        // by the tag in the cache, so every call leaves a record.
        if (strRecords.size <= 0) {
            sb.append("|\r\n")
        } else {
            for (i in 0 until strRecords.size) {
                if (i != strRecords.size - 1) {
                    sb.append("|")
                    sb.append(strRecords[i])
                } else {
                    sb.append("\r\n")
                }
            }
        }
        logWithStackTrace(android.util.Log.ERROR, "ActivityRecognitionClientImpl", sb.toString())
        // The timestamp uses millisecond precision and the device's default locale and time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val str = simpleDateFormat.format(Date())
        var bytes = ByteArray(0)
        try {
            val sb2: String
            if (strRecords.size <= 0) {
                sb2 = "$str|ActivityRecognitionClientImpl\r\n"
            } else {
                val sb3 = StringBuffer(str)
                for (j in 0 until strRecords.size) {
                    if (j != strRecords.size - 1) {
                        sb3.append("|")
                        sb3.append(strRecords[j])
                    } else {
                        sb3.append('\r')
                        sb3.append('\n')
                    }
                }
                sb2 = sb3.toString()
            }
            // If encoding fails, bytes stays an empty array and that empty array is still stored
            // below.
            bytes = sb2.toByteArray(charset("UTF-8"))
        } catch (unused: UnsupportedEncodingException) {
            logWarning("LogCache", "putStr() UnsupportedEncodingException")
        }

        // Stored under the fixed key, regardless of which records were passed.
        LogCache.put("ActivityRecognitionClientImpl", bytes)
    }

    /**
     * Logs at ERROR to logcat, stores the message encoded by LogCache.encode under the tag as key,
     * then mirrors to LogWriter while e0_2.a is 0.
     */
    @JvmStatic
    fun logErrorToFile(tag: String?, msg: String?) {
        logWithStackTrace(android.util.Log.ERROR, tag, msg)
        val filePath = tag
        LogCache.put(filePath, LogCache.encode(filePath, msg))
        if (e0_2.a == 0) {
            LogWriter.error(tag, msg)
        }
    }

    @JvmStatic
    fun intsEqual(a: Int, b: Int): Boolean = a == b

    /**
     * Estimates the cube root from the float's bit pattern, then refines it with two Newton steps
     * for x³ = value, each of the form x − (x − value / x²) / 3.
     */
    @JvmStatic
    fun approximateCubeRoot(value: Float): Float {
        val magicMask = 709952852
        // Dividing the masked raw bits by 3 roughly divides the exponent by three, which gives the
        // starting estimate before the constant is added.
        val bits = (value.toRawBits().toLong() and 0x1FFFFFFFFL) / 3
        val f = Float.fromBits(bits.toInt() + magicMask)
        // Two Newton iterations refine the bit-level estimate.
        val g = f - ((f - (value / (f * f))) * 0.33333334f)
        return g - ((g - (value / (g * g))) * 0.33333334f)
    }

    /**
     * Returns the offset just after the character at offset, treating a whole emoji sequence as
     * one character when emoji2 is ready, and otherwise using a character BreakIterator.
     */
    @JvmStatic
    fun nextCharacterOffset(offset: Int, text: String): Int {
        var emojiOffset: Int? = null
        // Emoji handling is used only when d_2.c() holds and the instance reports b() == 1;
        // otherwise emojiCompat is null and only the BreakIterator path runs.
        val emojiCompat = if (androidx.emoji2.text.d_2.c()) {
            androidx.emoji2.text.d_2.a().takeIf { it.b() == 1 }
        } else {
            null
        }
        if (emojiCompat != null) {
            val processor = emojiCompat.e.b
            val spanEnd = run {
                if (offset >= 0 && offset < text.length) {
                    val source: Any = text
                    if (source is Spanned) {
                        val spans = source.getSpans(offset, offset + 1, EmojiMarkerSpan::class.java)
                        if (spans.isNotEmpty()) {
                            return@run source.getSpanEnd(spans[0])
                        }
                    }
                    // The processor scans a window of at most 16 characters on each side, clipped
                    // to the text; for offset 5 in a 30-character string that is [0, 21). Its c
                    // field is the end, with -1 meaning no emoji covers offset.
                    processor.c(
                        text, Math.max(0, offset - 16), Math.min(text.length, offset + 16), Int.MAX_VALUE, true,
                        androidx.emoji2.text.f_2.c_2(offset)
                    ).c
                } else {
                    -1
                }
            }
            if (spanEnd != -1) {
                emojiOffset = spanEnd
            }
        }
        if (emojiOffset != null) {
            return emojiOffset
        }
        // BreakIterator.following returns the next grapheme boundary, or BreakIterator.DONE when
        // offset is already at or beyond the last boundary.
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        return characterInstance.following(offset)
    }

    /**
     * Mirror of nextCharacterOffset that finds the start of the character ending at offset, using
     * the emoji span start when one covers offset − 1 and BreakIterator.preceding otherwise.
     */
    @JvmStatic
    fun previousCharacterOffset(offset: Int, text: String): Int {
        var emojiOffset: Int? = null
        val emojiCompat = if (androidx.emoji2.text.d_2.c()) {
            androidx.emoji2.text.d_2.a().takeIf { it.b() == 1 }
        } else {
            null
        }
        if (emojiCompat != null) {
            // The character examined is the one before the caret, clamped to 0 so offset 0 still
            // tests index 0.
            val index = Math.max(0, offset - 1)
            val processor = emojiCompat.e.b
            val spanStart = run {
                if (index >= 0 && index < text.length) {
                    val source: Any = text
                    if (source is Spanned) {
                        val spans = source.getSpans(index, index + 1, EmojiMarkerSpan::class.java)
                        if (spans.isNotEmpty()) {
                            return@run source.getSpanStart(spans[0])
                        }
                    }
                    processor.c(
                        text, Math.max(0, index - 16), Math.min(text.length, index + 16), Int.MAX_VALUE, true,
                        androidx.emoji2.text.f_2.c_2(index)
                    ).b
                } else {
                    -1
                }
            }
            if (spanStart != -1) {
                emojiOffset = spanStart
            }
        }
        if (emojiOffset != null) {
            return emojiOffset
        }
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        return characterInstance.preceding(offset)
    }

    /**
     * Lists the running processes that share this app's UID, each turned into an m_2 from pid,
     * importance, process name and whether that name equals the app's main process name.
     */
    @JvmStatic
    fun getRunningProcessesInApp(context: Context): ArrayList<m_2> {
        val appUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        // A missing ActivityManager or a null process list both yield an empty list instead of an
        // exception.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filter { it.uid == appUid }
            .mapTo(ArrayList()) {
                m_2(
                    it.pid,
                    it.importance,
                    it.processName,
                    it.processName == currentProcessName
                )
            }
    }

    @JvmStatic
    fun logInfo(str: String?, msg: String?) {
        logWithStackTrace(android.util.Log.INFO, str, msg)
        if (e0_2.a == 0) {
            LogWriter.info(str, msg)
        }
    }

    @JvmStatic
    fun logInfoToFile(tag: String?, msg: String?) {
        logWithStackTrace(android.util.Log.INFO, tag, msg)
        LogCache.put(tag, LogCache.encode(tag, msg))
        if (e0_2.a == 0) {
            LogWriter.info(tag, msg)
        }
    }

    /**
     * Combines several types into one: no types throws, one type is returned as is, and otherwise
     * the t_2 entries are reduced through their b member before TypeIntersector runs.
     */
    @JvmStatic
    fun intersectTypes(
        intersectTypes: ArrayList<d1_2>
    ): d1_2 {
        return when (intersectTypes.size) {
            0 -> throw IllegalStateException("Expected some types")
            1 -> intersectTypes.single() as d1_2
            else -> {
                // n.L supplies the initial capacity of the list.
                val arrayList = ArrayList<c0_2>(n.L(intersectTypes, 10))
                var notExpectedType = false
                var hasErrorType = false
                for (type in intersectTypes) {
                    notExpectedType = notExpectedType || n0_2.k(type)
                    val isNotNullType = when (type) {
                        is c0_2 -> type
                        is t_2 -> {
                            // A t_2 for which r_2.a holds ends the whole call early and is
                            // returned as the result without looking at the remaining types.
                            if (r_2.a(type)) return type
                            hasErrorType = true
                            type.b
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    arrayList.add(isNotNullType)
                }
                when {
                    // If n0_2.k held for any input, the result is an error type whose text is the
                    // input list.
                    notExpectedType -> ErrorTypes.create(
                        ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES,
                        intersectTypes.toString()
                    )
                    // When no t_2 was seen, arrayList holds the inputs unchanged and a single
                    // intersection is enough.
                    !hasErrorType -> TypeIntersector.a.b(arrayList)
                    else -> {
                        // With at least one t_2, a second list is built from TypeBounds.upper of
                        // every input, and KotlinTypeFactory.c combines the intersection of each
                        // list.
                        val arrayList2 = ArrayList<c0_2>(n.L(intersectTypes, 10))
                        for (type in intersectTypes) {
                            arrayList2.add(TypeBounds.upper(type))
                        }
                        TypeIntersector.a.let { KotlinTypeFactory.c(it.b(arrayList), it.b(arrayList2)) }
                    }
                }
            }
        }
    }

    /**
     * Looks through a type whose descriptor is a q0_2 to the type given by TypeUtilsKt.h and
     * repeats the isNonNullableType test on it; any other descriptor gives false. The two
     * functions call each other, so the walk follows that chain until one fails to continue.
     */
    @JvmStatic
    fun hasMatchingUpperBound(type: x_2): Boolean {
        val descriptor = type.M0().d()
        val typeParameter = descriptor as? q0_2 ?: return false
        return isNonNullableType(TypeUtilsKt.h(typeParameter))
    }

    /**
     * Linear interpolation: amount 0 gives start, 1 gives stop, and start 10, stop 20, amount 0.25
     * gives 12.5; amounts outside [0, 1] extrapolate.
     */
    @JvmStatic
    fun lerp(start: Float, stop: Float, amount: Float): Float {
        return amount * stop + (1 - amount) * start
    }

    /**
     * Rounds only the offset from start: fraction 0.5 from 0 to 5 gives 0 + round(2.5) = 3, since
     * Math.round rounds halves up.
     */
    @JvmStatic
    fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
        return start + Math.round((stop - start).toDouble() * fraction).toInt()
    }

    /**
     * Matching is exact and case-sensitive; null and any unknown string map to ChoiceType.Unknown.
     */
    @JvmStatic
    fun toChoiceType(value: String?): ChoiceType {
        return when (value) {
            "radio_group" -> ChoiceType.RadioGroup
            "multiple_select_chips" -> ChoiceType.MultipleSelectChips
            "image_choice" -> ChoiceType.ImageChoice
            else -> ChoiceType.Unknown
        }
    }

    /**
     * Measures the first endIndex children of a row in two passes: unweighted children take what
     * they need from the remaining main-axis space, then weighted children split what is left in
     * proportion to their weights. childrenToSize both supplies already measured placeables and
     * receives the new ones, so it and measurables need at least endIndex entries.
     */
    @JvmStatic
    fun measureWeightedRow(
        rowMeasurePolicy: q_2,
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        arrangementSpacing: Int,
        measureScope: d0_2,
        measurables: List<*>,
        childrenToSize: Array<s0_2?>,
        endIndex: Int,
        ignoredPositions: IntArray?,
        ignoredFlags: Int
    ): androidx.compose.ui.layout.c0_2 {
        val arrangementSpacingPx = arrangementSpacing.toLong()
        val childCount = endIndex
        val childrenMainAxisSizes = IntArray(childCount)
        var fixedSpace = 0
        var weightChildrenCount = 0
        var totalWeight = 0f
        var spaceAfterLastFixed = 0
        var maxCrossAxis = 0
        // First pass: measure the children without weight and sum up the weights.
        for (i in 0 until endIndex) {
            val child = measurables[i] as a0_2
            val weight = androidx.compose.ui.input.pointer.q_2.q(androidx.compose.ui.input.pointer.q_2.o(child))
            if (weight > 0f) {
                totalWeight += weight
                ++weightChildrenCount
            } else {
                val remainingMainAxisSize = mainAxisMax - fixedSpace
                // A placeable already present is reused; otherwise the child is measured with an
                // unbounded limit when mainAxisMax is unbounded, and with the remaining space,
                // floored at 0, when it is not.
                val placeable = childrenToSize[i] ?: child.O(
                    rowMeasurePolicy.g(
                        0,
                        if (mainAxisMax == Int.MAX_VALUE) Int.MAX_VALUE
                        else if (remainingMainAxisSize < 0) 0
                        else remainingMainAxisSize,
                        crossAxisMax,
                        false
                    )
                )
                val childMainAxisSize = rowMeasurePolicy.h(placeable)
                val childCrossAxisSize = rowMeasurePolicy.j(placeable)
                childrenMainAxisSizes[i] = childMainAxisSize
                var spaceLeft = remainingMainAxisSize - childMainAxisSize
                if (spaceLeft < 0) {
                    spaceLeft = 0
                }
                // Spacing after a fixed child never exceeds the space left, so fixedSpace cannot
                // grow past mainAxisMax because of spacing alone.
                spaceAfterLastFixed = Math.min(arrangementSpacing, spaceLeft)
                maxCrossAxis = Math.max(maxCrossAxis, childCrossAxisSize)
                childrenToSize[i] = placeable
                fixedSpace = childMainAxisSize + spaceAfterLastFixed + fixedSpace
            }
        }

        val weightedSpace: Int
        if (weightChildrenCount == 0) {
            // Without weighted children the spacing added after the last fixed child is removed,
            // because no child follows it.
            fixedSpace -= spaceAfterLastFixed
            weightedSpace = 0
        } else {
            // With an unbounded maximum, weighted children share mainAxisMin instead, so they take
            // no space beyond the minimum.
            val targetSpace = if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin
            val arrangementSpacingTotal = (weightChildrenCount - 1) * arrangementSpacingPx
            var remainingToTarget = targetSpace - fixedSpace - arrangementSpacingTotal
            if (remainingToTarget < 0L) {
                remainingToTarget = 0L
            }
            // Space per unit of weight, e.g. 10 remaining px and weights 1, 1, 1 give 3.333 per
            // unit.
            val weightUnitSpace = remainingToTarget / totalWeight
            // remainderUnit ends up as the pixels lost or gained by rounding each share; in that
            // example three shares of round(3.333) = 3 leave a remainder of 1.
            var remainderUnit = remainingToTarget
            for (i in 0 until endIndex) {
                val itemWeight = androidx.compose.ui.input.pointer.q_2.q(
                    androidx.compose.ui.input.pointer.q_2.o(measurables[i] as a0_2)
                )
                val weightedSize = weightUnitSpace * itemWeight
                try {
                    remainderUnit -= Math.round(weightedSize).toLong()
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        StringBuilder(
                            "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/297974033 mainAxisMax ",
                        ).append(mainAxisMax).append("mainAxisMin ").append(mainAxisMin).append("targetSpace ")
                            .append(targetSpace).append("arrangementSpacingPx ")
                            .append(arrangementSpacingPx).append("weightChildrenCount ").append(weightChildrenCount)
                            .append("fixedSpace ").append(fixedSpace)
                            .append("arrangementSpacingTotal ").append(arrangementSpacingTotal)
                            .append("remainingToTarget ").append(remainingToTarget)
                            .append("totalWeight ").append(totalWeight).append("weightUnitSpace ").append(weightUnitSpace)
                            .append("itemWeight ").append(itemWeight).append("weightedSize ").append(weightedSize)
                            .toString()
                    ).initCause(e)
                }
            }

            // Second pass: distribute the remaining space to the weighted children.
            var usedWeighted = 0
            for (i in 0 until endIndex) {
                if (childrenToSize[i] != null) {
                    continue
                }
                val child = measurables[i] as a0_2
                val parentData = androidx.compose.ui.input.pointer.q_2.o(child)
                val weight = androidx.compose.ui.input.pointer.q_2.q(parentData)
                if (!(weight > 0f)) {
                    throw IllegalStateException("All weights <= 0 should have placeables")
                }
                // Each weighted child in order takes one pixel of the remainder (or gives one back
                // when it is negative) until it reaches zero, so with remainder 1 the first
                // weighted child gets 4 px and the others 3.
                val remainderToDistribute = java.lang.Long.signum(remainderUnit)
                remainderUnit -= remainderToDistribute.toLong()
                val weightedSize = weightUnitSpace * weight
                val childMainAxisSize = Math.max(0, Math.round(weightedSize) + remainderToDistribute)
                val constraints = try {
                    // When fill is true, or parentData is null, the minimum equals the share so
                    // the child must take all of it; otherwise it may measure smaller than its
                    // share.
                    val fill = parentData?.b ?: true
                    val minChildrenSize =
                        if (fill && childMainAxisSize != Int.MAX_VALUE) childMainAxisSize else 0
                    rowMeasurePolicy.g(minChildrenSize, childMainAxisSize, crossAxisMax, true)
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        StringBuilder(
                            "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/300280216 mainAxisMax ",
                        ).append(mainAxisMax).append("mainAxisMin ").append(mainAxisMin).append("targetSpace ")
                            .append(targetSpace).append("arrangementSpacingPx ")
                            .append(arrangementSpacingPx).append("weightChildrenCount ").append(weightChildrenCount)
                            .append("fixedSpace ").append(fixedSpace)
                            .append("arrangementSpacingTotal ").append(arrangementSpacingTotal)
                            .append("remainingToTarget ").append(remainingToTarget)
                            .append("totalWeight ").append(totalWeight).append("weightUnitSpace ").append(weightUnitSpace)
                            .append("weight ").append(weight).append("weightedSize ").append(weightedSize)
                            .append("crossAxisDesiredSize nullremainderUnit ").append(remainderToDistribute)
                            .append("childMainAxisSize ").append(childMainAxisSize).toString()
                    ).initCause(e)
                }
                val placeable = child.O(constraints)
                val measuredMainAxisSize = rowMeasurePolicy.h(placeable)
                val measuredCrossAxisSize = rowMeasurePolicy.j(placeable)
                childrenMainAxisSizes[i] = measuredMainAxisSize
                usedWeighted += measuredMainAxisSize
                maxCrossAxis = Math.max(maxCrossAxis, measuredCrossAxisSize)
                childrenToSize[i] = placeable
            }
            // The weighted part plus its inner spacing is clamped between 0 and the space fixed
            // children left under mainAxisMax.
            weightedSpace = RangeMath.clamp((usedWeighted + arrangementSpacingTotal).toInt(), 0, mainAxisMax - fixedSpace)
        }

        val totalMainAxisSize = weightedSpace + fixedSpace
        // A negative total becomes 0, and the result is never below mainAxisMin; the cross-axis
        // size likewise never goes below crossAxisMin or 0.
        val mainAxisSize = Math.max(if (totalMainAxisSize < 0) 0 else totalMainAxisSize, mainAxisMin)
        val crossAxisSize = Math.max(maxCrossAxis, Math.max(crossAxisMin, 0))

        // Compute the children positions.
        val childrenMainAxisPositions = IntArray(childCount)
        for (i in 0 until childCount) {
            childrenMainAxisPositions[i] = 0
        }
        rowMeasurePolicy.e(mainAxisSize, childrenMainAxisSizes, childrenMainAxisPositions, measureScope)

        return rowMeasurePolicy.d(
            childrenToSize,
            measureScope,
            childrenMainAxisPositions,
            mainAxisSize,
            crossAxisSize
        )
    }

    /**
     * Calls measureWeightedRow with null ignoredPositions and 0 ignoredFlags.
     */
    @JvmStatic
    fun measureWeightedRowDefault(
        rowMeasurePolicy: q_2,
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        arrangementSpacing: Int,
        measureScope: d0_2,
        measurables: List<*>,
        childrenToSize: Array<s0_2?>,
        endIndex: Int
    ): androidx.compose.ui.layout.c0_2 {
        return measureWeightedRow(
            rowMeasurePolicy, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax, arrangementSpacing,
            measureScope, measurables, childrenToSize, endIndex, null, 0
        )
    }

    /**
     * Plays all animators together and prepends an empty animator as long as the longest delay
     * plus duration, e.g. 100 ms delay plus 300 ms and a plain 200 ms give 400 ms.
     */
    @JvmStatic
    fun playAllWithTotalDuration(set: AnimatorSet, listOfAllAnimators: ArrayList<Animator>) {
        var totalDuration = 0L
        for (animation in listOfAllAnimators) {
            totalDuration = maxOf(totalDuration, animation.duration + animation.startDelay)
        }
        // An empty animator that spans the whole set keeps its duration.
        val delayAnimation: Animator = ValueAnimator.ofInt(0, 0).apply {
            duration = totalDuration
        }

        // Inserting at index 0 changes the caller's list, so calling again on the same list adds a
        // second empty animator.
        listOfAllAnimators.add(0, delayAnimation)
        set.playTogether(listOfAllAnimators)
    }

    /**
     * Derives a property name from an accessor name such as one starting with prefix: returns
     * replacementPrefix plus the rest, the name itself, or the rest decapitalized, depending on
     * mask; null when the name does not qualify.
     */
    @JvmStatic
    fun propertyNameFromAccessor(
        methodName: MemberName,
        prefix: String,
        replacementPrefix: String?,
        mask: Int
    ): MemberName? {
        var newPrefix = replacementPrefix
        // Mask bit 4 asks for decapitalizing and bit 8 drops replacementPrefix; other bits are
        // ignored.
        val decapitalize = (mask and 4) != 0
        if ((mask and 8) != 0) {
            newPrefix = null
        }
        if (!methodName.isSpecial) {
            val identifier = methodName.identifier()
            // Special names, names not starting with prefix and names equal to prefix all fall
            // through to null.
            if (identifier.startsWith(prefix, false) && identifier.length != prefix.length) {
                val next = identifier[prefix.length]
                // The character after prefix must not be a lowercase ASCII letter ('{' follows
                // 'z'), so with prefix "get" a name like "getaway" is rejected.
                if (!('a' <= next && next < '{')) {
                    // A replacement prefix wins over decapitalizing: prefix "get" and replacement
                    // "set" turn "getName" into "setName".
                    if (newPrefix != null) {
                        return MemberName.of(newPrefix + identifier.removePrefix(prefix))
                    }
                    // Without the decapitalize bit the accessor name is returned unchanged.
                    if (!decapitalize) {
                        return methodName
                    }
                    var rest: String = identifier.removePrefix(prefix)
                    // When e0_2.F holds at both index 0 and index 1, the leading run is handled as
                    // a block; when it holds only at index 0, just the first letter is lowered
                    // below.
                    if (rest.length != 0 && androidx.compose.foundation.e0_2.F(0, rest)) {
                        if (rest.length != 1 && androidx.compose.foundation.e0_2.F(1, rest)) {
                            // Find the first index that is not upper case.
                            val iterator = IntSpan(0, rest.length - 1).iterator()
                            var firstLower: Any?
                            while (true) {
                                if (!(iterator as IntSpanIterator).hasNextValue) {
                                    firstLower = null
                                    break
                                }
                                firstLower = (iterator as kotlin.collections.x_2).next()
                                if (!androidx.compose.foundation.e0_2.F((firstLower as Number).toInt(), rest)) {
                                    break
                                }
                            }
                            // The scan starts at 0, but indexes 0 and 1 already passed, so a found
                            // index is at least 2 and end at least 1; for "URLValue" stopping at
                            // 4, head is "URL" and tail "Value", keeping the run's last letter
                            // with the tail.
                            val index = firstLower as Int?
                            if (index != null) {
                                val end = index - 1
                                val head = androidx.compose.foundation.e0_2.T(rest.substring(0, end))
                                val tail = rest.substring(end)
                                rest = head + tail
                            } else {
                                rest = androidx.compose.foundation.e0_2.T(rest)
                            }
                        } else if (rest.length != 0) {
                            val first = rest[0]
                            // Only ASCII 'A'–'Z' are lowered here ('[' follows 'Z'); any other
                            // first character is left as is.
                            if ('A' <= first && first < '[') {
                                rest = Character.toLowerCase(first).toString() + rest.substring(1)
                            }
                        }
                    }
                    // The derived text becomes a name only if MemberName accepts it; otherwise the
                    // result is null.
                    if (MemberName.isValid(rest)) {
                        return MemberName.of(rest)
                    }
                }
            }
        }
        return null
    }

    /**
     * Tries to move focus into view in the given direction and returns whether focus was taken;
     * the checks run in order, so earlier cases decide before FocusFinder is used.
     */
    @JvmStatic
    fun requestFocusInDirection(view: View, direction: Int?, rect: Rect?): Boolean {
        val requestFocus: Boolean
        if (direction == null) {
            requestFocus = view.requestFocus()
        } else if (view !is ViewGroup) {
            requestFocus = view.requestFocus(direction, rect)
        } else if (view.isFocused) {
            requestFocus = true
        } else if (view.isFocusable && !view.hasFocus()) {
            requestFocus = view.requestFocus(direction, rect)
        } else if (view is AndroidComposeView) {
            requestFocus = view.requestFocus(direction, rect)
        } else if (rect != null) {
            val next = FocusFinder.getInstance().findNextFocusFromRect(view, rect, direction)
            requestFocus = if (next != null) next.requestFocus(direction, rect) else view.requestFocus(direction, rect)
        } else {
            // Without a rectangle, the search starts from the currently focused descendant, or
            // from none when the group holds no focus.
            val focused = if (view.hasFocus()) view.findFocus() else null
            val next = FocusFinder.getInstance().findNextFocus(view, focused, direction)
            requestFocus = if (next != null) next.requestFocus(direction) else view.requestFocus(direction)
        }
        return requestFocus
    }

    /**
     * True when the type's descriptor exists, passes g_2.b and DescriptorUtilsKt.g of it differs
     * from l_2.g, or else when hasMatchingUpperBound holds.
     */
    @JvmStatic
    fun isNonNullableType(type: x_2): Boolean {
        val descriptor = type.M0().d()
        return ((descriptor != null)
                && kotlin.reflect.jvm.internal.impl.resolve.g_2.b(descriptor)
                && DescriptorUtilsKt.g(
            descriptor as kotlin.reflect.jvm.internal.impl.descriptors.d_2
        ) != kotlin.reflect.jvm.internal.impl.builtins.l_2.g)
                || hasMatchingUpperBound(type)
    }

    /**
     * Converts a 0..1 alpha to the 0..255 paint range: 0.5 becomes round(127.5) = 128, values
     * outside the range are clamped, and NaN leaves the paint's alpha unchanged.
     */
    @JvmStatic
    fun setAlphaFraction(paint: TextPaint, alpha: Float) {
        var value = alpha
        if (!value.isNaN()) {
            if (value < 0.0f) {
                value = 0.0f
            }
            paint.alpha = Math.round((if (value > 1.0f) 1.0f else value) * 255)
        }
    }

    /**
     * Copies the shadow size and the card's compat padding and corner-overlap flags into its
     * RoundedCardDrawable, then updates padding; the delegate must be a CardView.a or the casts
     * throw.
     */
    fun setRadiusAndPadding(delegate: BackPressCallback, shadowSize: Float) {
        val cardDelegate = delegate as CardView.a
        val backgroundDrawable = cardDelegate.a as RoundedCardDrawable
        val useCompatPadding = cardDelegate.`this$0`.getUseCompatPadding()
        val preventCornerOverlap = cardDelegate.`this$0`.getPreventCornerOverlap()
        // The drawable's bounds are recomputed and it is redrawn only when one of the three values
        // changed.
        if (shadowSize != backgroundDrawable.shadowSize || backgroundDrawable.compatPadding != useCompatPadding || backgroundDrawable.preventOverlap != preventCornerOverlap) {
            backgroundDrawable.shadowSize = shadowSize
            backgroundDrawable.compatPadding = useCompatPadding
            backgroundDrawable.preventOverlap = preventCornerOverlap
            backgroundDrawable.updateBounds(null)
            backgroundDrawable.invalidateSelf()
        }
        // Padding is updated even when nothing changed above.
        updatePaddingForCompat(cardDelegate)
    }

    /**
     * Sets the card's padding from its RoundedCardDrawable; without compat padding all four sides
     * are 0.
     */
    fun updatePaddingForCompat(delegate: BackPressCallback) {
        val cardDelegate = delegate as CardView.a
        if (!cardDelegate.`this$0`.getUseCompatPadding()) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val backgroundDrawable = cardDelegate.a
        val maxRadius = (backgroundDrawable as RoundedCardDrawable).shadowSize
        val verticalPadding = backgroundDrawable.cornerRadius
        val view = cardDelegate.`this$0`
        // With corner-overlap prevention the horizontal padding adds (1 − cornerFactor) × corner
        // radius to the shadow size; otherwise it is the shadow size alone.
        val hPadding =
            if (view.getPreventCornerOverlap()) {
                ((1.0 - CardPaddingMath.cornerFactor) * verticalPadding + maxRadius).toFloat()
            } else {
                val offset = CardPaddingMath.offset
                maxRadius
            }
        // Padding is rounded up, so shadow size 4.5 without overlap prevention gives 5 px on the
        // left and right.
        val horizontal = Math.ceil(hPadding.toDouble()).toInt()
        val vertical = Math.ceil(
            CardPaddingMath.verticalPadding(
                maxRadius,
                verticalPadding,
                view.getPreventCornerOverlap()
            ).toDouble()
        )
            .toInt()
        // Left and right share one value, top and bottom another.
        cardDelegate.a(horizontal, vertical, horizontal, vertical)
    }

    /**
     * These fields all start null and are plain mutable statics that any caller may overwrite.
     */
    @JvmField
    var sessionManager: SessionManager? = null

    @JvmField
    var eventBus: GifReader? = null

    @JvmField
    var componentContext: f0_2? = null

    @JvmField
    var nodeContext: f0_2? = null

    @JvmField
    var renderHelper: com.facebook.litho.a_2? = null

    @JvmField
    var logger: g_2? = null

    @JvmField
    var animationSpec: e? = null

    @JvmField
    var shapeCache: j0_2? = null

    @JvmField
    var layoutContext: f0_2? = null

    @JvmField
    var activityLogger: Helpers? = null

    @JvmField
    var analyticsTracker: ListUtils? = null

    @JvmField
    var textInputService: e1_2? = null

    @JvmField
    var rippleTheme: i_2? = null

    /**
     * Empty implementations, so these callbacks have no effect.
     */
    override fun a() {
    }

    override fun onAnimationStart() {
    }

    /**
     * Returns zzd() of ib_2.b.get() cast to lb_2; a value of another type throws
     * ClassCastException.
     */
    override fun provide(): Any? {
        val registered: List<*> = ProviderRegistry.entries
        return (ib_2.b.get() as lb_2).zzd()
    }

}
