package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities as w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as x0_2

object PackageVisibility : x0_2("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"

    override fun normalize(): x0_2 = w0_2.Protected.INSTANCE

    /**
     * Returns 0 for itself, 1 for either listed visibility, and -1 for anything else.
     */
    override fun compareTo(visibility: x0_2): Int? =
        when {
            this === visibility -> 0
            visibility === w0_2.Private.INSTANCE -> 1
            visibility === w0_2.PrivateToThis.INSTANCE -> 1
            else -> -1
        }
}
