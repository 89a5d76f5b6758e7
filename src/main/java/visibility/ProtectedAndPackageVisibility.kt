package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.x0_2

object ProtectedAndPackageVisibility : x0_2("protected_and_package", true) {
    override fun b(): String = "protected/*protected and package*/"

    override fun c(): x0_2 = w0_2.g_2.c

    // null means the two visibilities cannot be compared
    override fun a(visibility: x0_2): Int? =
        when {
            this == visibility -> 0
            visibility === w0_2.b.c -> null
            // Either of these two compares as 1; any other visibility falls through to -1.
            visibility === w0_2.e.c || visibility === w0_2.f_2.c -> 1
            else -> -1
        }
}
