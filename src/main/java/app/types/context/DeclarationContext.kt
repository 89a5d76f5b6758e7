/*
 * Type context tied to a declaration descriptor. It gives ContextBase the receiver type and an
 * optional parent TypeContext, and exposes an optional ContextLabel through ContextHolder.
 */
package app.types.context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import label.ContextLabel

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: KotlinType,
    private val context: ContextLabel?,
    typeContext: TypeContext?
) : ContextBase(receiverType, typeContext), ContextHolder {

    override fun getContext(): ContextLabel? = context

    override fun toString(): String = "Cxt { $declarationDescriptor }"

}
