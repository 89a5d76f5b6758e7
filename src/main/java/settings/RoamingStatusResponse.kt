package settings

import app.settings.items.ParentalControlItem
import com.google.gson.annotations.SerializedName

/**
 * The settings the server reports for the account; the parental control row is null when the
 * account has none.
 */
data class RoamingStatusResponse(
    @SerializedName("parental_control") val parentalControl: ParentalControlItem.ParentalControl? = null
)
