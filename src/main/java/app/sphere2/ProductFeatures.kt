package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both lists default to null, not to empty lists.
 */
data class ProductFeatures (


    @JsonName("product_features")
    var features : List<ProductFeature>? = null,

    @JsonName("tutorial_cards")
    var tutorialCards : List<TutorialCard>? = null
)
