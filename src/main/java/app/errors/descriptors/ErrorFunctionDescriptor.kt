/*
 * Builds a function descriptor for error entities whose copy and edit operations all leave it
 * unchanged. The constructor passes the containing error declaration, empty annotations, a name
 * from ERROR_FUNCTION, the DECLARATION kind and the l0_2.a constant to the superclass. The init
 * block then fills in null and empty-list arguments, an error return type, OPEN modality and the
 * o_2.e_3 constant. Q and H0_2 delegate to T0_2, which returns this, and K0 also returns this. The
 * builder from G0 ignores every setting, so its build yields this same descriptor.
 */
package app.errors.descriptors

import names.Name
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.f_2
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.v_2
import kotlin.reflect.jvm.internal.impl.descriptors.j0_2
import kotlin.reflect.jvm.internal.impl.descriptors.k0_2
import kotlin.reflect.jvm.internal.impl.descriptors.l0_2
import kotlin.reflect.jvm.internal.impl.descriptors.n
import kotlin.reflect.jvm.internal.impl.descriptors.o_2
import kotlin.reflect.jvm.internal.impl.descriptors.p_2
import kotlin.reflect.jvm.internal.impl.descriptors.s_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.x0_2
import kotlin.reflect.jvm.internal.impl.types.x_2

class ErrorFunctionDescriptor(containingDeclaration: ErrorDeclaration)
    : kotlin.reflect.jvm.internal.impl.descriptors.impl.k0_2( containingDeclaration, null,
    f_2.a_2.a, Name.of(
        ErrorEntity.ERROR_FUNCTION.g()
    ), Kind.DECLARATION, l0_2.a) {

    /**
     * Runs after the superclass constructor, so the descriptor is set up before any caller can use
     * it; its return type is always an error type of kind RETURN_TYPE_FOR_FUNCTION.
     */
    init { W0(null, null, emptyList(), emptyList(), emptyList(),
        ErrorTypes.createErrorType(ErrorTypeKind.RETURN_TYPE_FOR_FUNCTION), Modality.OPEN, o_2.e_3) }

    /**
     * Left empty, so any collection of overridden descriptors passed in is ignored and never
     * recorded.
     */
    override fun D0(overriddenDescriptors: Collection<out CallableMemberDescriptor>) {}

    override fun Q(
        newOwner: i_2,
        modality: Modality?,
        visibility: n,
        kind: Kind
    ): CallableMemberDescriptor
    {
        // Routes through T0_2, so the result is this same instance whatever owner, modality,
        // visibility or kind is requested.
        return T0_2(newOwner, modality, visibility, kind)
    }

    override fun isSuspend() = false

    /**
     * Each setter on the returned builder discards its argument and returns the builder itself. A
     * chain such as j(name).n(type).build() therefore still produces this unchanged descriptor.
     */
    override fun G0(): s_2.a_2< out k0_2 > {
        return object : s_2.a_2 <k0_2> {
            override fun a(parameters: List<*>): s_2.a_2< out k0_2 > {
                return this
            }

            override fun b(parameters: List<*>): s_2.a_2< out k0_2 > {
                return this
            }

            /**
             * build is the only method that leaves the chain; it hands back the enclosing
             * descriptor rather than a new one.
             */
            override fun build(): s_2 {
                return this@ErrorFunctionDescriptor
            }

            override fun c(value: Boolean?): s_2.a_2< out k0_2 > {
                return this
            }

            override fun d(source: j0_2?): s_2.a_2< out k0_2 > {
                return this
            }

            override fun e(): s_2.a_2< out k0_2 > {
                return this
            }

            override fun f(): s_2.a_2< out k0_2 > {
                return this
            }

            override fun g(substitution: x0_2): s_2.a_2< out k0_2 > {
                return this
            }

            override fun h(visibility: p_2): s_2.a_2< out k0_2 > {
                return this
            }

            override fun i(): s_2.a_2< out k0_2 > {
                return this
            }

            override fun j(name: Name): s_2.a_2< out k0_2 > {
                return this
            }

            override fun k(dispatchReceiverParameter: c_2?): s_2.a_2< out k0_2 > {
                return this
            }

            override fun l(modality: Modality): s_2.a_2< out k0_2 > {
                return this
            }

            override fun m(): s_2.a_2< out k0_2 > {
                return this
            }

            override fun n(type: x_2): s_2.a_2< out k0_2 > {
                return this
            }

            override fun o(owner: i_2): s_2.a_2< out k0_2 > {
                return this
            }

            override fun p(kind: Kind): s_2.a_2< out k0_2 > {
                return this
            }

            override fun q(additionalAnnotations: f_2): s_2.a_2< out k0_2 > {
                return this
            }

            override fun r(): s_2.a_2< out k0_2 > {
                return this
            }
        }
    }

    /**
     * No user data is stored, so every key yields null.
     */
    override fun <V : Any> t0(key: a_2.a_3<V>?): V? {
        return null
    }

    override fun T0_2(
        newOwner: i_2,
        modality: Modality?,
        visibility: n,
        kind: Kind
    ): k0_2 {
        // Copying does nothing here: the descriptor itself is returned, so wherever it is copied
        // to, the same object is shared.
        return this
    }

    override fun H0_2(
        newOwner: i_2,
        modality: Modality?,
        visibility: n,
        kind: Kind
    ): s_2 {
        // Behaves like Q, but is declared with a different return type.
        return T0_2(newOwner, modality, visibility, kind)
    }

    override fun K0(
        kind: Kind,
        newOwner: i_2,
        original: s_2?,
        source: l0_2?,
        annotations: f_2,
        name: Name?
    ): v_2 {
        // Returns this even when a different original, source, annotations or name is supplied.
        return this
    }
}
