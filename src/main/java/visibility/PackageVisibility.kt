/*
 * Package visibility that normalizes to protected and ranks above only private and
 * private-to-this. compareTo returns 0 for itself and -1 for every other visibility, which treats
 * it as narrower than those.
 */
package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    override fun compareTo(visibility: Visibility): Int? =
        when {
            this === visibility -> 0
            visibility === Visibilities.Private.INSTANCE -> 1
            visibility === Visibilities.PrivateToThis.INSTANCE -> 1
            else -> -1
        }
}
