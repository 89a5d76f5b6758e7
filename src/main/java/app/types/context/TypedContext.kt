/*
 * TypeContext whose getReceiverType returns a non-null KotlinType.
 */
package app.types.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypedContext: TypeContext {
    override fun getReceiverType(): KotlinType
}
