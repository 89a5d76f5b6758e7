/*
 * Converts backend error data into the dashboard error dialog model. Title and subtitle default to
 * empty, and the action is reduced to its type. The exception is an OVERLAY action that has an
 * overlay screen, which also carries an image, a deep link and a dismissibility flag. Null data
 * gives empty texts with a NONE action.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.ErrorData
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorData
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

internal object ErrorDataMapper {

    fun toDashboardErrorData(data: ErrorData?): DashboardErrorData {

        return data?.let {
            val title = it.title.orEmpty()
            val subtitle = it.subtitle.orEmpty()
            val actionType = CardActionMapper.toActionType(it.action?.type)
            // An overlay screen attached to any other action type is ignored.
            val overlayScreen: ErrorData.OverlayScreen? =
                if (actionType == CardAction.Type.OVERLAY) it.action?.actionData?.overlayScreen else null

            if (overlayScreen != null) {
                val ovr = overlayScreen
                val imageUrl = ovr.imageUrl.orEmpty()
                // Only the exact string "true" makes the overlay dismissible; "True", null or
                // anything else gives false.
                val isDismissible = ovr.dismissible == "true"
                val deeplink = ovr.action?.data?.deeplink?.url.orEmpty()
                val overlayData = CardAction.OverlayData(imageUrl, deeplink, isDismissible)

                val action = CardAction(
                    type = actionType, overlayData = overlayData
                )
                return DashboardErrorData(
                    title = title, subtitle = subtitle, cardAction = action
                )
            }

            // This path is also taken for OVERLAY when the overlay screen is missing, which gives
            // an OVERLAY action with no overlay data.
            val action = CardAction(
                type = actionType
            )

            return DashboardErrorData(
                title = title, subtitle = subtitle, cardAction = action
            )

        } ?: DashboardErrorData(
            title = "",
            subtitle = "",
            CardAction(type = CardAction.Type.NONE)
        )
    }
}
