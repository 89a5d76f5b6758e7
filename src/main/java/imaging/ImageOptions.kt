package imaging

import com.bumptech.glide.request.RequestOptions

/** Glide request options shared by the image views of the app. */
object ImageOptions {

    /** Profile pictures are cropped to a circle. */
    @JvmStatic
    fun profileOptions(): RequestOptions = RequestOptions.circleCropTransform()
}
