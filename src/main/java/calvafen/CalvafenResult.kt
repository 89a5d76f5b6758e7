/*
 * Holds a parsed promotion result: an optional rewards list plus title and header text.
 */
package calvafen

import com.google.gson.annotations.SerializedName

data class CalvafenResult(
    @SerializedName("rewards") val rewards: List<RewardsItem>? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("header") val header: String? = null) {


    //<editor-fold desc="described toString method for model class">
    override fun toString(): String {
        // The label reads Result, not the class name.
        return "Result(rewards=$rewards, title=$title, header=$header)"
    }
    //</editor-fold>

}
