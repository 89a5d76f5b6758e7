/*
 * Groups an optional list of ProductFeature and an optional list of TutorialCard, read from
 * product_features and tutorial_cards. Either is null when absent.
 */
package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.google.gson.annotations.SerializedName

data class ProductFeatures (


    @SerializedName("product_features")
    var features : List<ProductFeature>? = null,

    @SerializedName("tutorial_cards")
    var tutorialCards : List<TutorialCard>? = null
)
