package app.image

import android.view.View

/**
 * A [DrawableCallback] that is backed by a [View].
 */
interface ImageTarget<out T : View> : DrawableCallback {

  /** The underlying [View]. */
  val view: T
}
