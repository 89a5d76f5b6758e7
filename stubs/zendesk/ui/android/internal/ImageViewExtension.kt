// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.internal

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/** Restarts a looping animated vector drawable when its animation ends. */
class `ImageViewExtensionKt$applyLoopingAnimatedVectorDrawable$1` {
    companion object {
        @JvmStatic
        fun a(drawable: AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }
}
