/*
 * Implements the contact-us callbacks by reporting each one to ClickStreamTracker, and tags every
 * event with the current FaqChatFlowRevampConfig.abTestName under the key "ab_test". Clicks are
 * sent as UserAction.click and the page view as UserAction.viewLoaded, all with uuid identifiers.
 * The help-email and voicemail clicks also log a ClevertapUtils item owned by Owner.CX.
 */
package help.contact

import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import faq.FaqChatFlowRevampConfig

class ContactUsTracker : ContactUsActions {
    /**
     * Unlike the other events, the chat click goes through sendTracked with literal identifier
     * strings instead of string resources, and it passes null as the third argument.
     */
    override fun onChatClicked() =
            ClickStreamTracker.sendTracked(
                    "c4708203-a07b-4646-872a-06e049a2f36f",
                    ViewIdentifierType.uuid,
                    null,
                    actionType = UserAction.click,
                    targets = arrayListOf("6900d51a-1058-446c-ac18-9b32e3b10bf2"),
                    extras = mapOf("ab_test" to FaqChatFlowRevampConfig.abTestName)
            )

    override fun onHelpEmailClicked() {
        ClickStreamTracker.trackPage(
                R.string.contactus_click_helpemail,
                actionType = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                targets = listOf(R.string.contactus_page_id),
                extras = mapOf("ab_test" to FaqChatFlowRevampConfig.abTestName)
        )
        // Runs after the click-stream event, so each help-email click produces both analytics
        // calls.
        ClevertapUtils.trackItem(Item.HelpEmail, Owner.CX)
    }

    override fun onVoicemailClicked() {
        ClickStreamTracker.trackPage(
                R.string.contactus_click_voicemail,
                actionType = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                targets = listOf(R.string.contactus_page_id),
                extras = mapOf("ab_test" to FaqChatFlowRevampConfig.abTestName)
        )
        ClevertapUtils.trackItem(Item.HelpVoicemail, Owner.CX)
    }

    override fun onPageViewed() {
        ClickStreamTracker.trackPage(
                R.string.contactus_page_id,
                actionType = UserAction.viewLoaded,
                identifierType = ViewIdentifierType.uuid,
                extras = mapOf("ab_test" to FaqChatFlowRevampConfig.abTestName)
        )
    }
}
