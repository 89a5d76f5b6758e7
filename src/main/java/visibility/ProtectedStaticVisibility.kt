package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.x0_2

/**
 * Overrides only b and c, so a is inherited from x0_2.
 */
object ProtectedStaticVisibility : x0_2("protected_static", true) {
    override fun b(): String = "protected/*protected static*/"

    override fun c(): x0_2 = w0_2.g_2.c
}
