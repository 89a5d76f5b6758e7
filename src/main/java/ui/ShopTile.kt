package ui

import android.text.SpannableString
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.shop.quiltshop.repo.model.ShopComponentType

/**
 * One component of a [ShopSection], with the text, image and action it shows.
 */
data class ShopTile(
    val componentType: ShopComponentType,
    val title: String,
    val subtitle: String,
    val subLink: SpannableString,
    val originImage: ShopImage,
    val action: Action,
    val description: String,
    val category: String? = null
)
