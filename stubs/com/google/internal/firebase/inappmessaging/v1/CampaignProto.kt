// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.internal.firebase.inappmessaging.v1

class CampaignProto private constructor() {

    /** A campaign as fetched: its payload and the events that trigger it. */
    class ThickContent(
        private val isTestCampaign: Boolean,
        private val payloadCase: PayloadCase,
        private val vanillaPayload: Payload?,
        private val experimentalPayload: Payload?,
        private val triggeringConditions: List<TriggeringCondition>,
    ) {
        enum class PayloadCase { VANILLA_PAYLOAD, EXPERIMENTAL_PAYLOAD, PAYLOAD_NOT_SET }

        /** Whether this is a test campaign. */
        fun B() = isTestCampaign

        /** Which payload the campaign carries. */
        fun C() = payloadCase

        /** The experimental payload. */
        fun A() = requireNotNull(experimentalPayload)

        /** The vanilla payload. */
        fun F() = requireNotNull(vanillaPayload)

        /** The triggering conditions. */
        fun E() = triggeringConditions
    }

    class Payload(private val campaignId: String) {
        /** The campaign id. */
        fun z() = campaignId
    }

    class TriggeringCondition(private val event: Event) {
        /** The triggering event. */
        fun y() = event
    }

    class Event(private val name: String) {
        /** The event's name. */
        fun z() = name
    }
}
