/*
 * Shows placeholder, result and error drawables in an ImageView and keeps an Animatable drawable
 * animating only between an observed lifecycle's start and stop. The lifecycle callbacks set
 * isRunning, and the image callbacks swap the drawable through setDrawable; both paths end in
 * updateAnimation, which starts or stops the current drawable according to that flag. Two targets
 * are equal, and hash alike, when they wrap the same view.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import v4.DrawableProvider

class DrawableImageTarget(override val view: ImageView) :
  ImageTarget<ImageView>, DrawableProvider, DefaultLifecycleObserver {
  override val drawable: Drawable?
    get() = view.drawable

  var isRunning = false

  override fun onStart(placeholder: Drawable?) = setDrawable(placeholder)

  override fun onSuccess(result: Drawable?) = setDrawable(result)

  override fun onError(error: Drawable?) = setDrawable(error)

  /**
   * This overload takes a LifecycleOwner rather than a placeholder, so it only turns animation on
   * and never changes the image.
   */
  override fun onStart(owner: LifecycleOwner) {
    isRunning = true
    updateAnimation()
  }

  override fun onStop(owner: LifecycleOwner) {
    isRunning = false
    updateAnimation()
  }

  override fun onResume(owner: LifecycleOwner) {}

  override fun onPause(owner: LifecycleOwner) {}

  override fun onCreate(owner: LifecycleOwner) {}

  override fun onDestroy(owner: LifecycleOwner) {}

  fun updateAnimation() {
    val drawable = this.drawable
    if (drawable is Animatable) {
      if (isRunning) {
        drawable.start()
      } else {
        drawable.stop()
      }
    }
  }

  /**
   * The outgoing drawable is stopped first because once it is replaced, updateAnimation can no
   * longer reach it.
   */
  fun setDrawable(drawable: Drawable?) {
    (this.drawable as? Animatable)?.stop()
    view.setImageDrawable(drawable)
    updateAnimation()
  }

  override fun equals(other: Any?): Boolean =
    this === other || other is DrawableImageTarget && view == other.view

  override fun hashCode(): Int {
    return view.hashCode()
  }


}
