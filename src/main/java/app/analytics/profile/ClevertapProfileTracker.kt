/*
 * Reports profile-screen interactions to analytics by implementing ProfileInstrumentation with
 * stateless calls into ClevertapUtils. Nine of the fifteen methods send a click with Item.Button,
 * Owner.Growth and a single "Button Name" attribute naming the control. The two field-focus
 * methods use Item.TextField, and the two edit methods send trackTextChanged with the typed text.
 * trackProfileView and trackBuyDevice also log a clickstream event first. The class holds no
 * fields, so the methods can be called in any order.
 */
package app.analytics.profile

import clickstream.clickstreamUtils

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R

class ClevertapProfileTracker : ProfileInstrumentation {
    override fun trackNicknameSaved(oldName: String?, nickname: String) {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Save")
            )
        )
        // The nickname is also written to the stored user profile, after the click event has been
        // sent.
        ClevertapUtils.updateUserProfile(mapOf(Pair("Nickname", nickname)))
    }

    override fun trackNicknameEdit(nickname: String) {
        // Sends the whole current field text under "Text Content" on every call, not just the
        // changed characters.
        ClevertapUtils.trackTextChanged(
            Item.ProfileEditNickname,
            Owner.Growth,
            listOf(
                Pair("Text Content", nickname)
            )
        )
    }

    override fun trackNicknameField() {
        // A tap on a text field is reported as a click that reuses the "Button Name" key, here
        // with the field's label.
        ClevertapUtils.trackClick(
            Item.TextField,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Nickname")
            )
        )
    }

    override fun trackEmailEdit(email: String) {
        ClevertapUtils.trackTextChanged(
            Item.ProfileEditEmail,
            Owner.Growth,
            listOf(
                Pair("Text Content", email)
            )
        )
    }

    override fun trackEmailField() {
        ClevertapUtils.trackClick(
            Item.TextField,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Email Address")
            )
        )
    }

    override fun trackProfileView() {
        // Clickstream records the profile view against R.string.view_profile, and then Clevertap
        // records a view of Item.Profile with no extra attributes.
        clickstreamUtils.trackEvent(
            R.string.view_profile,
            action = UserAction.viewLoaded,
            viewIdentifierType = ViewIdentifierType.uuid
        )
        ClevertapUtils.trackView(
            Item.Profile,
            Owner.Growth,
            null
        )
    }

    override fun trackChangeNumber() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Change Number")
            )
        )
    }

    override fun trackPortNumber() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Port Number")
            )
        )
    }

    override fun trackEditCard() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Edit Credit/Debit Card Details")
            )
        )
    }

    override fun trackEditBillAddress() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Edit Bill Address")
            )
        )
    }

    override fun trackEditPersonalDetails() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Edit Personal Details")
            )
        )
    }

    override fun trackBuyDevice() {
        // These are positional arguments: the screen string, the element string, a click action
        // and the uuid identifier type.
        clickstreamUtils.trackEvent(
            R.string.view_profile,
            R.string.profile_buy_device,
            UserAction.click,
            ViewIdentifierType.uuid
        )
        // Unlike the other clicks, this one is owned by Telco and carries no attribute list.
        ClevertapUtils.trackClick(
            Item.ProfileBuyDevice,
            Owner.Telco,
        )
    }

    override fun trackSettings() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Settings")
            )
        )
    }

    override fun trackLogout() {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Logout")
            )
        )
    }

    /**
     * A profile entry that opens in the web view.
     */
    override fun trackWebViewOpened() {
        // The web view entry is reported as a generic button click with the label "Web View".
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            listOf(
                Pair("Button Name", "Web View")
            )
        )
    }
}
