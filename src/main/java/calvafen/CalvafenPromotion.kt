package calvafen

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent code reads as -1.
 */
data class CalvafenPromotion(
    @SerializedName("result") val result: CalvafenResult? = null,
    @SerializedName("code") val code: Int = -1) {


    //<editor-fold desc="described toString method for model class">
    override fun toString(): String {
        return "CalvafenPromotion(result=$result, code=$code)"
    }
    //</editor-fold>

}
