/*
 * TypeContext that also exposes a class descriptor.
 */
package app.types.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface DescriptorHolder: TypeContext {

    fun getDescriptor(): ClassDescriptor
}
