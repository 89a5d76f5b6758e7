/*
 * Records a suppressed exception by calling the parent implementation when the reflectively read
 * SDK level is below 19, and otherwise calling Throwable.addSuppressed. SDK_INT is null outside
 * Android, on any lookup failure or for non-positive values, and null also takes the direct path.
 */
package compat.throwable

import platform.PlatformImplementations

public open class ThrowableSuppressor : PlatformImplementations() {

    public final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.SDK_INT?.let { it < 19 } ?: false) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    public object SdkVersion {

        @JvmField
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        } catch (ex: Throwable) {
            null
        }
    }
}
