/*
 * Wraps a class descriptor as a DescriptorHolder. Equality and hash code follow the descriptor,
 * and its type is the descriptor's default type. Both classDescriptor and originalDescriptor hold
 * the constructor argument.
 */
package app.types.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassDescriptorWrapper(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.b) : DescriptorHolder {

    val classDescriptor: ClassDescriptor = classDescriptor

    val originalDescriptor: ClassDescriptor = classDescriptor

    override fun getDescriptor(): ClassDescriptor = classDescriptor

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorWrapper)?.classDescriptor
    }

    override val type: KotlinType
        get() = classDescriptor.defaultType

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }


}
