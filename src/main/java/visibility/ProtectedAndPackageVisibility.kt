package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities as w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as x0_2

object ProtectedAndPackageVisibility : x0_2("protected_and_package", true) {
    override fun getInternalDisplayName(): String = "protected/*protected and package*/"

    override fun normalize(): x0_2 = w0_2.Protected.INSTANCE

    // null means the two visibilities cannot be compared
    override fun compareTo(visibility: x0_2): Int? =
        when {
            this == visibility -> 0
            visibility === w0_2.Internal.INSTANCE -> null
            // Either of these two compares as 1; any other visibility falls through to -1.
            visibility === w0_2.Private.INSTANCE || visibility === w0_2.PrivateToThis.INSTANCE -> 1
            else -> -1
        }
}
