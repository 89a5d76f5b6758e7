/*
 * JSON model of one product feature: a title, a description and a single Image read from the
 * images key.
 */
package app.sphere2

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

data class ProductFeature (


    @SerializedName("title")
    var title : String,

    @SerializedName("description")
    var description : String,

    @SerializedName("images")
    var image : Image
)
