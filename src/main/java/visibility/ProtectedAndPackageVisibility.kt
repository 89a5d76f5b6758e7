/*
 * Protected-and-package visibility, normalized to protected. compareTo returns 0 for itself, null
 * against internal, and 1 against private and private-to-this. It returns -1 against any other
 * visibility, so it ranks below public and below plain protected.
 */
package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun getInternalDisplayName(): String = "protected/*protected and package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    // null means the two visibilities cannot be compared
    override fun compareTo(visibility: Visibility): Int? =
        when {
            this == visibility -> 0
            visibility === Visibilities.Internal.INSTANCE -> null
            visibility === Visibilities.Private.INSTANCE || visibility === Visibilities.PrivateToThis.INSTANCE -> 1
            else -> -1
        }
}
