package settings

import com.alsabex.api.model.settings.ParentalControlOption
import com.google.gson.annotations.SerializedName

/**
 * The settings the server reports for the account; the parental control option is null when the
 * account has none.
 */
data class RoamingStatusResponse(
    @SerializedName("parental_control") val parentalControl: ParentalControlOption? = null
)
