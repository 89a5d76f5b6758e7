/*
 * Turns each quest screen event into analytics calls and keeps no state, so the methods can be
 * called in any order. Most methods build a property map with a fixed "Button Name", a fixed "Item
 * Location" and the challenge title. They then send that map to ClevertapUtils as a click, view or
 * impression under Owner.CX. Loading the page and clicking the feedback link also report to
 * ClickStreamTracker.
 */
package quest.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.instrumentation.PageInstrumentationDispatcher
import instrumentation2.ClickStreamTracker

class QuestCleverTapTracker : QuestTracker {
    override fun trackChallengeIconShown(title: String) {
        val eventProperties = mapOf(
            "Button Name" to "Challenge icon",
            "Item Location" to "Quest Page",
            "Quest Challenge Name" to title
        )
        // Uses Item.Icon, whereas trackChallengeTitleShown uses Item.Text. Apart from that item
        // type, the two events differ only in "Button Name".
        ClevertapUtils.trackClick(Item.Icon, Owner.CX, eventProperties)
    }

    override fun trackClaimRewardButton(title: String, reward: String, hasClaimableReward: Boolean) {
        // The button label depends on hasClaimableReward. For example,
        // trackClaimRewardButton("Week 1", "1GB", false) sends "Button Name" as "Spin & Win" with
        // "Quest Reward" as "1GB", while true sends "Claim reward".
        val buttonName = if (hasClaimableReward) {
            "Claim reward"
        } else {
            "Spin & Win"
        }
        val eventProperties = mapOf(
            "Button Name" to buttonName,
            "Item Location" to "Quest Page",
            "Quest Challenge Name" to title,
            "Quest Reward" to reward
        )
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    override fun trackChallengeTitleShown(title: String) {
        val eventProperties = mapOf(
            "Button Name" to "Challenge title",
            "Item Location" to "Quest Page",
            "Quest Challenge Name" to title
        )
        ClevertapUtils.trackClick(Item.Text, Owner.CX, eventProperties)
    }

    override fun trackAwesomeButtonPopup(challTitle: String?) {
        // challTitle may be null, so a null title is placed in the map as a null value under
        // "Quest Challenge Name".
        val eventProperties = mapOf(
            "Button Name" to "Awesome",
            "Button Position" to "Primary Button",
            "Item Location" to "Quest challenge win text pop up Primary Button",
            "Quest Challenge Name" to challTitle
        )
        // This and trackShareTheJoyButton form the win pop-up pair, told apart by "Button
        // Position", Primary versus Secondary.
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    override fun trackGotItButton(challTitle: String?) {
        val eventProperties = mapOf(
            "Button Name" to "Got it",
            "Item Location" to "Quest challenge description pop up",
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    override fun trackNonDirectRewardPopup(challTitle: String?) {
        val eventProperties = mapOf(
            "Quest Challenge Name" to challTitle
        )
        // The non-direct reward pop-up is sent as a view, while the direct reward and description
        // pop-ups are sent as impressions.
        ClevertapUtils.trackView(Item.QuestsNonDirectRewardPopup, Owner.CX, eventProperties)
    }

    override fun trackQuestsPageLoaded() {
        // A page load is reported twice: first to ClickStreamTracker under the badge_load_page
        // resource with the viewLoaded action, then as a CleverTap view of Item.Quests with no
        // properties.
        ClickStreamTracker.trackPage(
            R.string.badge_load_page,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            56,
            null,
            null
        )
        val page = Item.Quests
        ClevertapUtils.trackView(page, Owner.CX, null)
    }

    override fun trackDescriptionButtonClick(buttonName: String?, challTitle: String, uuid: String) {
        val eventProperties = mapOf(
            "Button Name" to buttonName,
            "Item Location" to "Quest challenge description pop up",
            "Quest Challenge Name" to challTitle,
            "Quest UUID" to uuid
        )
        // This is the only event that carries "Quest UUID" and the only call that passes a fourth
        // argument, true. Its "Button Name" comes from the caller and may be null.
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties, true)
    }

    override fun trackSpinButton(challTitle: String?, reward: String) {
        val eventProperties = mapOf(
            "Button Name" to "Spin",
            "Item Location" to "Quest Spin & Win page",
            "Quest Challenge Name" to challTitle,
            "Quest Reward" to reward
        )
        // Spin & Win page events share the "Quest Spin & Win page" location prefix.
        // trackSpinButton adds the reward, and the Awesome and Share the joy buttons there append
        // their position to that location.
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    /**
     * The targets list names badge_load_page, the same resource that trackQuestsPageLoaded
     * reports.
     */
    override fun trackFeedbackLinkClick() {
        // The feedback link goes only through ClickStreamTracker; no CleverTap event is sent for it.
        ClickStreamTracker.trackPage(
            R.string.badge_click_feedback_link,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.badge_load_page)
        )
    }

    override fun trackShareTheJoyButton(challTitle: String?) {
        val eventProperties = mapOf(
            "Button Name" to "Share the joy",
            "Button Position" to "Secondary Button",
            "Item Location" to "Quest challenge win text pop up Secondary Button",
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    override fun trackChallengeDescPopup(challTitle: String?) {
        val eventProperties = mapOf(
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackImpression(Item.QuestsChallengeDescPopup, Owner.CX, eventProperties)
    }

    /**
     * Has the same properties as trackShareTheJoyButton except for the "Item Location" text, which
     * places the button on the Spin & Win page.
     */
    override fun trackShareTheJoySpinButton(challTitle: String?) {
        val eventProperties = mapOf(
            "Button Name" to "Share the joy",
            "Button Position" to "Secondary Button",
            "Item Location" to "Quest Spin & Win page Secondary Button",
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }

    override fun trackDirectRewardPopup(challTitle: String?) {
        val eventProperties = mapOf(
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackImpression(Item.QuestsDirectRewardPopup, Owner.CX, eventProperties)
    }

    override fun trackAwesomeButtonSpinPage(challTitle: String?) {
        val eventProperties = mapOf(
            "Button Name" to "Awesome",
            "Button Position" to "Primary Button",
            "Item Location" to "Quest Spin & Win page Primary Button",
            "Quest Challenge Name" to challTitle
        )
        ClevertapUtils.trackClick(Item.Button, Owner.CX, eventProperties)
    }
}
