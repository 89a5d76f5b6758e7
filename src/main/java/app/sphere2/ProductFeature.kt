package app.sphere2

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The single image property is read from the "images" key.
 */
data class ProductFeature (


    @JsonName("title")
    var title : String,

    @JsonName("description")
    var description : String,

    @JsonName("images")
    var image : Image
)
