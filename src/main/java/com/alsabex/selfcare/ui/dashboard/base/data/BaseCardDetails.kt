/*
 * Immutable dashboard card model with usage sections for data, SMS, calls and international calls,
 * plus offers, a footer and a visibility flag.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

data class BaseCardDetails(

    val data: DataUsage,
    val sms: DataUsage,
    val calls: DataUsage,
    val intlCalls: DataUsage,
    val offers :ArrayList<Offers>,

    val footer: BaseCardTextField,
    val isVisible: Boolean,

    ) {

    /**
     * Defaults to a NONE representation with no view argument and an empty component list.
     */
    data class DataUsage(
        val representation: BaseCardRepresentationView =
            BaseCardRepresentationView(BaseCardRepresentationView.Type.NONE, null),
        val components: ArrayList<Component> = arrayListOf()
    )

    data class Offers(
        val title:BaseCardTextField,
        val button:Button
    )

    data class Button (
        val title: BaseCardTextField=BaseCardTextField(),
        val action: CardAction= CardAction(CardAction.Type.NONE)
    )
}
