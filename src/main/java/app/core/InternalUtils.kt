/*
 * A singleton groups unrelated static helpers. It builds exception messages for null-argument
 * checks, caches the application context once, and runs coroutine undelivered-element handlers so
 * that their failures are collected into one exception. It also copies type parameters under a new
 * declaration and substitutes their upper bounds, and it offers small numeric, formatting and
 * class-loading helpers. The only mutable state is appContext, which stays null until
 * initAppContext receives a non-null context. The interface overrides at the end store nothing,
 * and b returns no file.
 */
package app.core

import android.content.Context
import androidx.compose.animation.core.j_2
import androidx.compose.animation.core.l_2
import androidx.compose.runtime.Composer
import a20.e
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.o9_2
import java.io.File
import java.util.AbstractCollection
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.n0_2
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t0_2
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.r0_2
import kotlin.reflect.jvm.internal.impl.types.s0_2
import kotlin.reflect.jvm.internal.impl.types.w0_2
import kotlin.reflect.jvm.internal.impl.types.x0_2
import kotlin.reflect.jvm.internal.impl.types.x_2
import kotlin.reflect.jvm.internal.impl.types.y0_2
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.p0_2
import s5.a_2
import vo.q2_2

object InternalUtils : a_2, q2_2 {
    /**
     * A shared zero-length array, so callers can reuse it instead of allocating an empty stack
     * trace each time.
     */
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

    @JvmStatic
    fun throwNullArgumentError(arg: Int): Nothing {
        val format = if (arg != 4) {
            "Argument for @NotNull parameter '%s' of %s.%s must not be null"
        } else {
            "@NotNull method %s.%s must not return null"
        }
        // The array size matches the placeholder count of the chosen format: two for the
        // return-value form (code 4) and three otherwise.
        val args = arrayOfNulls<Any?>(if (arg != 4) 3 else 2)
        when (arg) {
            1, 6 -> args[0] = "originalSubstitution"
            2, 7 -> args[0] = "newContainingDeclaration"
            3, 8 -> args[0] = "result"
            4 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
            else -> args[0] = "typeParameters"
        }
        // For code 4, the first two slots hold the class and method, because that format has no
        // parameter name.
        if (arg != 4) {
            args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
        } else {
            args[1] = "substituteTypeParameters"
        }
        if (arg != 4) {
            args[2] = "substituteTypeParameters"
        }
        val message = String.format(format, *args)
        // A rejected argument raises IllegalArgumentException, while the return-value form (code
        // 4) raises IllegalStateException.
        val exception: RuntimeException = if (arg != 4) IllegalArgumentException(message) else IllegalStateException(message)
        throw exception
    }

    /**
     * Works the same way for a second table of codes, with code 18 as the return-value form. Codes
     * 6 to 11 name resolveOverridesForStaticMembers and 12 to 17 name resolveOverrides. Codes 19
     * and 20 name getAnnotationParameterByName, and any other code names
     * resolveOverridesForNonStaticMembers. For example, 20 reports 'annotationClass' of
     * getAnnotationParameterByName, and 0 reports 'name' of resolveOverridesForNonStaticMembers.
     */
    @JvmStatic
    fun throwNullArgumentErrorDetailed(arg: Int): Nothing {
        val format = if (arg != 18) {
            "Argument for @NotNull parameter '%s' of %s.%s must not be null"
        } else {
            "@NotNull method %s.%s must not return null"
        }
        val args = arrayOfNulls<Any?>(if (arg != 18) 3 else 2)
        when (arg) {
            1, 7, 13 -> args[0] = "membersFromSupertypes"
            2, 8, 14 -> args[0] = "membersFromCurrent"
            3, 9, 15 -> args[0] = "classDescriptor"
            4, 10, 16 -> args[0] = "errorReporter"
            5, 11, 17 -> args[0] = "overridingUtil"
            18 -> args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            20 -> args[0] = "annotationClass"
            else -> args[0] = "name"
        }
        if (arg != 18) {
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
        } else {
            args[1] = "resolveOverrides"
        }
        when (arg) {
            6, 7, 8, 9, 10, 11 -> args[2] = "resolveOverridesForStaticMembers"
            12, 13, 14, 15, 16, 17 -> args[2] = "resolveOverrides"
            // The third slot stays untouched for code 18, because its array has only two slots and
            // writing index 2 would throw ArrayIndexOutOfBoundsException.
            18 -> {}
            19, 20 -> args[2] = "getAnnotationParameterByName"
            else -> args[2] = "resolveOverridesForNonStaticMembers"
        }
        val message = String.format(format, *args)
        val exception: RuntimeException = if (arg != 18) IllegalArgumentException(message) else IllegalStateException(message)
        throw exception
    }

    /**
     * Holds the application-wide context taken from the first non-null context passed to
     * initAppContext.
     */
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun initAppContext(context: Context?) {
        // Only the first non-null context is kept, and later calls leave the stored value
        // unchanged.
        if (context != null && appContext == null) {
            appContext = context.applicationContext
        }
    }

    /**
     * The message uses half-open interval notation, so (5, 5) gives "Random range is empty: [5,
     * 5).".
     */
    @JvmStatic
    fun randomRangeEmptyMessage(from: Number, until: Number) = "Random range is empty: [" + from + ", " + until + ")."

    /**
     * Runs the handler once. Only if it throws, the wrapped exception is passed to b0_2.a together
     * with the coroutine context. A successful handler produces no further call.
     */
    @JvmStatic
    fun callUndeliveredElement(onUndeliveredElement: (Any?) -> Unit, element: Any?, context: CoroutineContext) {
        invokeUndeliveredHandler(onUndeliveredElement, element, null)?.let {
            b0_2.a(context, it)
        }
    }

    /**
     * The first time the handler fails it creates an [UndeliveredElementException]
     * for the corresponding exception.
     * Any next failure attempts to aggregate the exception into the existing one.
     */
    @JvmStatic
    fun invokeUndeliveredHandler(
        onUndeliveredElement: (Any?) -> Unit,
        element: Any?,
        undeliveredElementException: UndeliveredElementException?
    ): UndeliveredElementException? {
        try {
            onUndeliveredElement.invoke(element)
        } catch (ex: Throwable) {
            // undeliveredElementException could be set by previous onUndeliveredElement failure
            if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
                // If there is no earlier wrapper, or the earlier one already wraps this same
                // throwable, a new wrapper is returned instead of recording the throwable as
                // suppressed.
                return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
            } else {
                undeliveredElementException.addSuppressed(ex)
            }
        }
        // This returns the passed-in exception unchanged, with a failure possibly attached as
        // suppressed, or null when no failure has happened yet.
        return undeliveredElementException
    }

    /**
     * Builds a new j_2 that keeps a, d, e and f from other, takes value as its second argument and
     * wraps the a of other.c in a fresh l_2. The cast throws ClassCastException when other.c is
     * not an l_2.
     */
    @JvmStatic
    fun copyWithValue(other: j_2<Float, l_2>, value: Float): j_2<Float, l_2> {
        val velocity = (other.c as l_2).a
        val d = other.d
        val e = other.e
        val f = other.f
        return j_2(other.a, value, l_2(velocity), d, e, f)
    }

    /**
     * Returns the id of the current thread.
     */
    @JvmStatic
    fun currentThreadId(): Long = Thread.currentThread().id

    /**
     * Wraps the given executor in an a1_2.
     */
    @JvmStatic
    fun createDispatcher(executor: Executor): a1_2 {
        val dispatchExecutor = executor as? p0_2
        return a1_2(executor)
    }

    /**
     * Returns null unless descriptor.k() holds exactly one element. It then returns the first
     * entry of that element's h() whose name equals name, or null when none matches.
     */
    @JvmStatic
    fun findValueParameterByName(name: e, descriptor: d_2): t0_2? {
        val constructors: Collection<c_2> = descriptor.k()
        if (constructors.size != 1) return null
        for (parameter in constructors.iterator().next().h()) {
            if (parameter.name == name) return parameter
        }
        return null
    }

    /**
     * Returns the text after the last dot, lowercased and trimmed of characters at or below space.
     * For example, "com.Foo.Bar " gives "bar". It returns "" when jz.d_2.a rejects the input, when
     * there is no dot, or when the dot is last. Locale.US keeps the lowercasing independent of the
     * device language.
     */
    @JvmStatic
    fun extractSimpleLowercaseName(jsonName: String?): String {
        var simpleName = ""
        if (jz.d_2.a(jsonName)) {
            val simpleNameIndex = jsonName!!.lastIndexOf(".")
            if (simpleNameIndex != -1) {
                simpleName = jsonName.substring(simpleNameIndex + 1).lowercase(Locale.US).trim { it <= ' ' }
            }
        }
        return simpleName
    }

    /**
     * Uses an unchecked cast of composable to a function of Composer and Int, and calls it with 1
     * as the Int.
     */
    @JvmStatic
    fun invokeComposable(composer: Composer, composable: Function2<*, *, *>?) {
        (composable as Function2<Composer, Int, Unit>).invoke(composer, 1)
    }

    /**
     * Creates an empty insertion-ordered set and hands it, wrapped with errorReporter and the
     * static flag in an a_2, to overridingUtil.h. The set is returned once h returns.
     */
    @JvmStatic
    fun collectOverridableMembers(
        name: e,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: Collection<*>,
        classDescriptor: d_2,
        errorReporter: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n,
        overridingUtil: OverridingUtil,
        isStaticCollectingMode: Boolean
    ): LinkedHashSet<Any> {
        val result = LinkedHashSet<Any>()
        overridingUtil.h(
            name, membersFromSupertypes, membersFromCurrent, classDescriptor,
            kotlin.reflect.jvm.internal.impl.load.java.components.a_2(errorReporter, result, isStaticCollectingMode)
        )
        return result
    }

    /**
     * Delegates with the static flag false.
     */
    @JvmStatic
    fun collectOverridableMembersNonStatic(
        name: e,
        membersFromSupertypes: AbstractCollection<*>,
        membersFromCurrent: Collection<*>,
        classDescriptor: d_2,
        errorReporter: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n,
        overridingUtil: OverridingUtil
    ): LinkedHashSet<Any> = collectOverridableMembers(
            name, membersFromSupertypes,
            membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false
        )

    /**
     * Delegates with the static flag true.
     */
    @JvmStatic
    fun collectOverridableMembersStatic(
        name: e,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: AbstractCollection<*>,
        classDescriptor: u10.c_2,
        errorReporter: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n,
        overridingUtil: OverridingUtil
    ): LinkedHashSet<Any> = collectOverridableMembers(
            name, membersFromSupertypes,
            membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true
        )

    /**
     * Rounds halves away from zero, because toInt truncates toward zero after the half is added.
     * For example, 2.5 gives 3, -2.5 gives -3 and -1.4 gives -1.
     */
    @JvmStatic
    fun roundToInt(number: Float): Int = (number + (if (number < 0.0f) -0.5f else 0.5f)).toInt()

    /**
     * Calls the bounds variant without change tracking and turns its null result into an
     * AssertionError.
     */
    @JvmStatic
    fun createSubstitutor(
        typeParameters: List<q0_2>,
        originalSubstitution: x0_2,
        newContainingDeclaration: i_2,
        result: MutableList<in kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>
    ): TypeSubstitutor {
        val createSubstitutorWithBounds = createSubstitutorWithBounds(
            typeParameters, originalSubstitution, newContainingDeclaration, result, null
        ) ?: throw AssertionError("Substitution failed")
        return createSubstitutorWithBounds
    }

    /**
     * The first loop creates a new n0_2 for each type parameter under newContainingDeclaration and
     * records it by position. The second loop substitutes each original upper bound in OUT
     * variance and adds it to the new parameter. It returns null as soon as any bound cannot be
     * substituted. By then result already holds every new parameter.
     */
    @JvmStatic
    fun createSubstitutorWithBounds(
        typeParameters: List<q0_2>,
        originalSubstitution: x0_2,
        newContainingDeclaration: i_2,
        result: MutableList<in kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>,
        wereChanges: BooleanArray?
    ): TypeSubstitutor? {
        val substitutionMap = HashMap<Any?, Any?>()
        val descriptorMap = HashMap<q0_2, kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>()
        // Gives each new parameter its 0-based position, so the third parameter gets index 2.
        var index = 0
        for (typeParameter in typeParameters) {
            val substitutedParameter = n0_2.N0(
                newContainingDeclaration, typeParameter.annotations, typeParameter.v(), typeParameter.l(),
                typeParameter.name, index, typeParameter.K()
            )
            // Maps each original parameter's j() to a w0_2 of its new parameter's q(), so
            // substituted types refer to the new parameters.
            substitutionMap[typeParameter.j()] = w0_2(substitutedParameter.q())
            descriptorMap[typeParameter] = substitutedParameter
            result.add(substitutedParameter)
            index++
        }
        val substitutionCompanion = s0_2.b
        val substitution = r0_2(substitutionMap, false)
        val substitutor = TypeSubstitutor.f(originalSubstitution, substitution)
        // A second substitutor composes the same mapping with originalSubstitution wrapped in
        // y0_2. It is used for bounds that fail the check below.
        val boundSubstitutor = TypeSubstitutor.f(y0_2(originalSubstitution), substitution)
        for (typeParameter in typeParameters) {
            val substitutedParameter = descriptorMap[typeParameter] as n0_2
            for (upperBound in typeParameter.upperBounds) {
                val classifier = upperBound.M0().d()
                // Bounds whose classifier passes the type parameter check use the plain substitutor
                val chosenSubstitutor = if (classifier is q0_2 && TypeUtilsKt.i(classifier, null, null)) {
                    substitutor
                } else {
                    boundSubstitutor
                }
                val substitutedBound: x_2 = chosenSubstitutor.k(upperBound, Variance.OUT_VARIANCE) ?: return null
                // Any bound whose substituted object differs by reference sets wereChanges[0], and
                // this flag is never reset to false here.
                if (substitutedBound !== upperBound && wereChanges != null) {
                    wereChanges[0] = true
                }
                substitutedParameter.M0()
                // Bounds for which n0_2.k returns true are not added to the new parameter.
                if (androidx.compose.foundation.lazy.layout.n0_2.k(substitutedBound)) {
                    continue
                }
                substitutedParameter.l.add(substitutedBound)
            }
            substitutedParameter.M0()
            // Set only after all bounds of the parameter have been added.
            substitutedParameter.m = true
        }
        return substitutor
    }

    /**
     * An empty array gives 0, and sums beyond the Int range wrap silently.
     */
    @JvmStatic
    fun sumInts(values: IntArray): Int {
        var sum = 0
        for (i in values) sum += i
        return sum
    }

    /**
     * NaN and infinities return fixed strings. Other values are scaled by 10, rounded half away
     * from zero and scaled back. For example, 2.345 becomes 23.45, rounds to 23 and prints "2.3",
     * while -0.25 becomes -2.5 and prints "-0.3".
     */
    @JvmStatic
    fun formatFloatRounded(value: Float): String {
        if (value.isNaN()) return "NaN"
        if (value.isInfinite()) return if (value < 0f) "-Infinity" else "Infinity"
        val decimals = Math.max(1, 0)
        val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
        val scaled = value * factor
        val truncated = scaled.toInt()
        val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else if (scaled - truncated <= -0.5f) truncated - 1 else truncated) / factor
        // Since decimals is 1, the float form is returned, so 2.0f prints "2.0".
        return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
    }

    /**
     * Passing false skips static initialisation of the class. Only ClassNotFoundException is
     * turned into null, and other loading errors still propagate.
     */
    @JvmStatic
    fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
        var loaded: Class<*>? = null
        try {
            loaded = Class.forName(fqName, false, loader)
        } catch (e: ClassNotFoundException) {
        }
        return loaded
    }

    /**
     * Does nothing with the key or value.
     */
    override fun a(key: o5.b?, value: q5.d_2?) {}

    override fun b(key: o5.b?): File? = null

    /**
     * Reads l9_2.b, casts the result to o9_2 and returns its N().
     */
    override fun zza(): Any? {
        vo.v_2.a_5
        return (l9_2.b.get() as o9_2).N()
    }
}
