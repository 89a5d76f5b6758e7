/*
 * Translates backend action descriptors into the UI's CardAction. toActionType maps a type string
 * to an enum value, and toCardAction uses that value to decide which payload, if any, to copy
 * across. toPopupInfo converts popup payloads for the POPUP case. Anything unrecognised collapses
 * to NONE, which is a CardAction with no payload.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

internal object CardActionMapper {

    /**
     * Matching is exact and case-sensitive: "popup" gives POPUP, but "Popup" or any unknown string
     * gives NONE, as do null and empty. No string maps to REDIRECTION.
     */
    fun toActionType(type: String?): CardAction.Type {
        if (type.isNullOrEmpty()) return CardAction.Type.NONE

        return when (type) {
            "popup" -> CardAction.Type.POPUP
            "share_on_ig" -> CardAction.Type.SHARE_ON_IG
            "webview" -> CardAction.Type.WEB_VIEW
            "deeplink" -> CardAction.Type.DEEP_LINK
            "overlay_screen" -> CardAction.Type.OVERLAY
            else -> CardAction.Type.NONE
        }
    }


    /**
     * Copies each popup field one to one and defaults enabled to false; a null popup returns null.
     */
    fun toPopupInfo(popup: BaseAction.PopupInfo?): CardAction.PopupInfo? {
        return popup?.let {
            CardAction.PopupInfo(
                id = it.id,
                title = it.title,
                subtitle = it.subtitle,
                description = it.description,
                price = it.price,
                type = it.type,
                image_url = it.imageUrl,
                popup_description = it.popupDescription,
                popup_subtitle = it.popupSubtitle,
                popup_title = it.popupTitle,
                button = it.button,
                enabled = it.enabled ?: false
            )
        }
    }

    fun toCardAction(action: BaseAction?): CardAction {
        val actionType: CardAction.Type = toActionType(action?.type)

        when (actionType) {
            CardAction.Type.NONE -> return CardAction(
                type = actionType
            )

            // A popup payload takes precedence; otherwise fall back to popupInfo
            CardAction.Type.POPUP -> return if (action?.data?.popup != null) {
                CardAction(
                    type = actionType,
                    popup = toPopupInfo(action?.data?.popup)
                )
            } else {
                // popupInfo can still be null when data or popupInfo is missing, which gives a
                // POPUP action with neither payload set.
                CardAction(
                    type = actionType,
                    popupInfo = toPopupInfo(action?.data?.popupInfo)
                )
            }

            // A web view action carries no payload from the action data.
            CardAction.Type.WEB_VIEW -> return CardAction(
                type = actionType
            )

            CardAction.Type.SHARE_ON_IG -> return CardAction(
                type = actionType,
                shareOnIG = action?.data?.shareOnIG?.let {
                    CardAction.ShareOnIG(
                        imageUrl = it.imageUrl,
                        format = it.format
                    )
                }
            )

            // A deep link with no link string gets an empty link; missing deepLinkInfo leaves the
            // field null.
            CardAction.Type.DEEP_LINK -> return CardAction(
                type = actionType,
                deepLinkInfo = action?.data?.deepLinkInfo?.let { CardAction.DeepLinkInfo(link = it.link.orEmpty()) }
            )

            // toActionType never returns REDIRECTION, but the exhaustive when must still cover it.
            CardAction.Type.OVERLAY, CardAction.Type.REDIRECTION -> return CardAction(
                type = actionType,
            )
        }
    }
}
