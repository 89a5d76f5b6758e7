/*
 * Turns a possibly null circles infinite manage response into the ordered list of row models for
 * the manage screen. One pass over the response appends rows in a fixed order: header, title, one
 * row per recognised benefit, then the activation and deactivation rows when the response has
 * them. A null response, or a missing list or button, yields fewer rows rather than an error.
 * ManageScreenObserver calls this whenever the rewards data changes and hands the resulting items
 * to the screen's adapter.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.ActivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.DeactivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.HeaderItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.PopupInfo
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsWithPopupItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.TitleItem
import circles.subscription.CirclesInfiniteManageResponse

object CirclesInfiniteModelMapper {
    /**
     * Builds a new model on every call, so the caller owns the returned list. For example, a
     * response with two benefits of type TYPE_1, one of an unknown type and only a deactivation
     * button yields five items: header, title, two RewardsItem rows and one DeactivateItem.
     */
    fun buildScreenModel(response: CirclesInfiniteManageResponse?): CirclesInfiniteManageModel {
        val model = CirclesInfiniteManageModel()
        // A null response returns the empty model, which gives an empty list on screen.
        if (response == null) return model
        model.items.add(HeaderItem(imgUrl = response.headerImage))
        // When the external link details are missing, the link title becomes "" and the action
        // stays null.
        model.items.add(TitleItem(labelTitle = response.listTitle, linkTitle = response.externalLinkDetails?.title ?: "", zendesk = response.externalLinkDetails?.action))
        // A null benefits list iterates nothing. A null benefit, or a type other than TYPE_1 and
        // TYPE_2, adds no row.
        response.benefits.orEmpty().forEach { benefit ->
            when (benefit?.type) {
                "TYPE_1" -> {
                    // A null text field becomes "", while state is passed through and may be null.
                    model.items.add(RewardsItem(imgUrl = benefit?.imageUrl.orEmpty(), title = benefit?.title.orEmpty(),
                            subtitle = benefit?.subtitle.orEmpty(), redirectText = benefit?.statusText.orEmpty(), status = benefit?.state))

                }
                "TYPE_2" -> {
                    benefit?.action?.data?.deepLink?.link ?: benefit?.popupInfo?.action
                    // redirectImg takes imageUrl, so the tooltip uses the same image as the row.
                    model.items.add(RewardsWithPopupItem(imgUrl = benefit?.imageUrl.orEmpty(), title = benefit?.title.orEmpty(), subtitle = benefit?.subtitle.orEmpty(),
                            redirectImg = benefit?.imageUrl.orEmpty(), status = benefit?.state, popupInfo = benefit?.popupInfo, action = benefit?.action))
                }
            }
        }
        // The popup info falls back to "" for each text and to false for enabled, so a button with
        // no popup still gives a complete PopupInfo.
        response.activationButton?.let {
            ActivateItem(title = it.title.orEmpty(), subtitle = it.disclaimer.orEmpty(), popupInfo = PopupInfo(popupId = it.popupInfo?.id
                    .orEmpty(), title = it.popupInfo?.popupTitle.orEmpty(), description = it.popupInfo?.popupDescription.orEmpty(),
                    price = it.popupInfo?.price.orEmpty(), buttonTitle = it.popupInfo?.popupButton?.title.orEmpty(),
                    footer = it.popupInfo?.popupFooter.orEmpty(), enabled = it.popupInfo?.enabled ?: false)).let(model.items::add)

        }
        response.deactivationButton?.let {
            // The action and subscription popup are passed as they are and may be null.
            DeactivateItem(labelTitle = it.title.orEmpty(), deeplink = it.action,
                    subscriptionPopup = it.subscriptionPopup).let(model.items::add)

        }
        return model
    }
}
