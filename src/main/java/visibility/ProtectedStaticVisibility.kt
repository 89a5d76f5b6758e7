package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities as w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as x0_2

/**
 * Overrides only the display name and normalize, so compareTo is inherited.
 */
object ProtectedStaticVisibility : x0_2("protected_static", true) {
    override fun getInternalDisplayName(): String = "protected/*protected static*/"

    override fun normalize(): x0_2 = w0_2.Protected.INSTANCE
}
