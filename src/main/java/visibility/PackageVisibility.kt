package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.x0_2

object PackageVisibility : x0_2("package", false) {
    override fun b(): String = "public/*package*/"

    override fun c(): x0_2 = w0_2.g_2.c

    /**
     * Returns 0 for itself, 1 for either listed visibility, and -1 for anything else.
     */
    override fun a(visibility: x0_2): Int? =
        when {
            this === visibility -> 0
            visibility === w0_2.e.c -> 1
            visibility === w0_2.f_2.c -> 1
            else -> -1
        }
}
