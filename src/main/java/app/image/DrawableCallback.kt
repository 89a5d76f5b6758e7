/*
 * Declares the three image-load callbacks, each receiving a possibly null drawable.
 */
package app.image

import android.graphics.drawable.Drawable

interface DrawableCallback {
  fun onStart(placeholder: Drawable?)

  fun onSuccess(result: Drawable?)

  fun onError(error: Drawable?)
}
