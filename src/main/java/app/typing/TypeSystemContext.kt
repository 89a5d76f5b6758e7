/*
 * Declares the queries a type checker makes over marker types, and extends SubtypeChecker so that
 * any implementation also answers isSubtype. Each method takes one of the marker interfaces, and
 * most return either another marker or one of the reflection types imported here. Many results are
 * nullable, so a caller has to check for null before using them. Apart from addSubtypeConstraint,
 * every method returns a value.
 */
package app.typing

import kotlin.reflect.jvm.internal.impl.descriptors.q0_2
import kotlin.reflect.jvm.internal.impl.types.b0_2
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.d1_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.types.t_2
import kotlin.reflect.jvm.internal.impl.types.u0_2
import kotlin.reflect.jvm.internal.impl.types.w0_2

interface TypeSystemContext : SubtypeChecker {

    fun isDenotable(type: ClassifierMarker): Boolean

    fun isCaptured(type: SimpleTypeMarker): Boolean

    /**
     * The result is nullable; this q0_2 comes from the descriptors package, not the types package
     * used by getTypeParameterOf and getBuiltinClass.
     */
    fun getParameterDescriptor(type: TypeParameterMarker): q0_2?

    fun getArgumentAt(type: SimpleTypeMarker, index: Int): TypeArgumentMarker

    fun isNothing(type: SimpleTypeMarker): Boolean

    /**
     * Takes any TypeMarker and returns non-null c0_2, while its upper-bound counterpart below
     * accepts only a FlexibleTypeMarker.
     */
    fun lowerBoundIfFlexible(type: TypeMarker): c0_2

    fun upperBoundIfFlexible(type: FlexibleTypeMarker): c0_2

    /**
     * Nullable, like asFlexibleType, so the result has to be checked before it is used as a w0_2.
     */
    fun asSimpleType(type: TypeMarker): w0_2?

    fun lowerType(type: TypeMarker): c0_2?

    fun getRepresentativeType(type: SimpleTypeMarker): SimpleTypeMarker

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun getTypeArgument(type: ClassifierMarker, index: Int): TypeVariableMarker

    fun isStarProjection(type: ClassifierMarker): Boolean

    fun captureFromArguments(type: IntersectionMarker): c0_2?

    fun makeNullable(type: TypeMarker): TypeMarker?

    fun isTypeVariable(type: ClassifierMarker): Boolean

    fun asFlexibleType(type: TypeMarker): t_2?

    fun getCaptureStatus(type: CapturedTypeMarker): CaptureStatus

    fun isPrimitiveType(type: TypeMarker): Boolean

    fun getTypeProjection(type: CapturedTypeMarker): d1_2?

    fun isIntegerLiteral(type: TypeMarker): Boolean

    /**
     * Returns a plain Int from an annotation marker, unlike getVariance, which yields a nullable
     * TypeVariance.
     */
    fun getVarianceNumber(type: AnnotationMarker): Int

    /**
     * Fully qualified because the imported q0_2 is a different class from the descriptors package.
     */
    fun getTypeParameterOf(type: TypeMarker): kotlin.reflect.jvm.internal.impl.types.q0_2?

    fun isCapturedStarProjection(type: SimpleTypeMarker): Boolean

    fun isInlineClass(type: SimpleTypeMarker): Boolean

    /**
     * This is the only method here that returns nothing, so any effect it has goes to the
     * receiver's own state.
     */
    fun addSubtypeConstraint(type: SimpleTypeMarker, other: ClassifierMarker)

    fun isDynamicType(type: SimpleTypeMarker): Boolean

    fun isNotNullType(type: SimpleTypeMarker): Boolean

    /**
     * A null result has to be handled by the caller; VarianceMapper converts the other Variance
     * enum into this type.
     */
    fun getVariance(type: TypeVariableMarker): TypeVariance?

    fun getCustomAnnotations(type: SimpleTypeMarker): AnnotationMarker

    fun isPrimitiveArray(type: TypeMarker): Boolean

    fun getTypeArgumentCount(type: TypeMarker): Int

    fun createCapturedTypeConstructor(type: CapturedTypeMarker): NewCapturedTypeConstructor?

    fun getProjectionKind(argument: ArgumentMarker): u0_2?

    fun getBuiltinClass(type: SimpleTypeMarker): kotlin.reflect.jvm.internal.impl.types.q0_2

    fun isErrorType(type: ClassifierMarker): Boolean

    fun getFlexibleBounds(type: TypeMarker): d1_2

    fun isFunctionType(type: ClassifierMarker): Boolean

    fun isCapturedFromArgument(type: CapturedTypeMarker): Boolean

    fun isUnitType(type: ClassifierMarker): Boolean

    /**
     * Returns the fully qualified types-package l_2 and, unlike the other bound queries here,
     * takes a SimpleTypeMarker.
     */
    fun getLowerBoundOfFlexible(type: SimpleTypeMarker): kotlin.reflect.jvm.internal.impl.types.l_2

    fun isEqualArgument(typeVariable: TypeVariableMarker, type: ClassifierMarker): Boolean

    /**
     * Elements may be null, so iterating callers must skip them, as for getNestedTypes.
     */
    fun getSupertypeList(type: SimpleTypeMarker): Collection<TypeMarker?>

    fun makeSimpleNullable(type: TypeMarker): c0_2?

    fun getArgumentFromType(type: TypeMarker, index: Int): TypeArgumentMarker

    fun getTypeArgumentOf(type: AnnotationMarker, index: Int): TypeArgumentMarker?

    fun areEqualTypes(a: ClassifierMarker, b: ClassifierMarker): Boolean

    /**
     * The Boolean chooses the nullability of the result, and the result itself may be null.
     */
    fun withNullabilityOf(type: SimpleTypeMarker, nullable: Boolean): c0_2?

    fun getNestedTypes(type: ClassifierMarker): Collection<TypeMarker?>

    fun captureFromSubtype(type: SimpleTypeMarker): CapturedTypeMarker?

    fun isNullableType(type: TypeMarker): Boolean

    fun withCaptureStatus(type: SimpleTypeMarker, status: CaptureStatus): c0_2?

    fun isTypeConstructorOfClass(type: ClassifierMarker): Boolean

    fun makeNotNull(type: IntersectionMarker): c0_2?

    fun getCapturedTypeCreator(type: IntersectionMarker): b0_2?

    fun getTypeParameterCount(type: ClassifierMarker): Int

    fun getTypeArguments(type: TypeMarker): List<TypeArgumentMarker?>

    fun getTypeParameterList(type: ClassifierMarker): List<TypeVariableMarker?>

    fun getProjectionVariance(argument: TypeArgumentMarker): TypeVariance

    fun getTypeOfArgument(argument: TypeArgumentMarker): d1_2?

    fun isStarArgument(argument: TypeArgumentMarker): Boolean

    /**
     * Requires an ArrayList specifically, so a read-only List must be copied before it is passed.
     */
    fun createIntersectionType(types: ArrayList<TypeMarker>): d1_2?

    fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean

    /**
     * Fully qualified checker.c_2, distinct from the c0_2 result type used elsewhere.
     */
    fun getTypeCheckerContext(type: SimpleTypeMarker): kotlin.reflect.jvm.internal.impl.types.checker.c_2?

    fun isCapturedTypeInArgument(type: CapturedTypeMarker): Boolean
}
