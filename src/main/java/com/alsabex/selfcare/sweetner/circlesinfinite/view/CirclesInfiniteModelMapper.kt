package com.alsabex.selfcare.sweetner.circlesinfinite.view

import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.ActivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.DeactivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.HeaderItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.PopupInfo
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsWithPopupItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.TitleItem
import circles.subscription.CirclesInfiniteManageResponse

/**
 * Turns the manage-screen response into the flat row list the adapter shows. Rows come in a fixed
 * order: header, title, benefits in response order, then the activate button and the deactivate
 * button.
 */
object CirclesInfiniteModelMapper {
    fun buildScreenModel(response: CirclesInfiniteManageResponse?): CirclesInfiniteManageModel {
        val model = CirclesInfiniteManageModel()
        // A null response gives a model with no rows, so the adapter is handed an empty list.
        if (response == null) return model
        model.items.add(HeaderItem(headerImageUrl = response.headerImageUrl))
        model.items.add(TitleItem(listTitle = response.listTitle, benefitsLinkTitle = response.externalLinkDetails?.title ?: "", benefitsLinkAction = response.externalLinkDetails?.action))
        // Null entries and benefits whose type is neither "TYPE_1" nor "TYPE_2" match no branch
        // and add no row.
        response.benefits.orEmpty().forEach { benefit ->
            when (benefit?.type) {
                "TYPE_1" -> {
                    model.items.add(RewardsItem(imgUrl = benefit?.imageUrl.orEmpty(), title = benefit?.title.orEmpty(),
                            subtitle = benefit?.subtitle.orEmpty(), statusText = benefit?.statusText.orEmpty(), state = benefit?.state))

                }
                "TYPE_2" -> {
                    benefit?.action?.data?.deepLink?.link ?: benefit?.popupInfo?.action
                    // tooltipIcon takes imageUrl, so the tooltip uses the same image as the row.
                    model.items.add(RewardsWithPopupItem(imgUrl = benefit?.imageUrl.orEmpty(), title = benefit?.title.orEmpty(), subtitle = benefit?.subtitle.orEmpty(),
                            tooltipIcon = benefit?.imageUrl.orEmpty(), state = benefit?.state, popupInfo = benefit?.popupInfo, action = benefit?.action))
                }
            }
        }
        response.activationButton?.let {
            // A missing popupInfo still builds a PopupInfo, with empty strings and enabled false.
            ActivateItem(buttonText = it.title.orEmpty(), subTitle = it.disclaimer.orEmpty(), popupInfo = PopupInfo(id = it.popupInfo?.id
                    .orEmpty(), title = it.popupInfo?.popupTitle.orEmpty(), subtitle = it.popupInfo?.popupDescription.orEmpty(),
                    price = it.popupInfo?.price.orEmpty(), buttonText = it.popupInfo?.popupButton?.title.orEmpty(),
                    footer = it.popupInfo?.popupFooter.orEmpty(), enabled = it.popupInfo?.enabled ?: false)).let(model.items::add)

        }
        // Each button row is added only when the response carries that button.
        response.deactivationButton?.let {
            DeactivateItem(title = it.title.orEmpty(), action = it.action,
                    subscriptionPopup = it.subscriptionPopup).let(model.items::add)

        }
        return model
    }
}
