/*
 * Type context tied to a class descriptor. It gives ContextBase the receiver type with a null
 * parent context, and exposes an optional ContextLabel through ContextHolder.
 */
package app.types.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import label.ContextLabel

class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    private val context: ContextLabel?
): ContextBase(receiverType, null), ContextHolder {

    override fun getContext(): ContextLabel? = context

    override fun toString(): String =  "$type: Ctx { $classDescriptor }"
}
