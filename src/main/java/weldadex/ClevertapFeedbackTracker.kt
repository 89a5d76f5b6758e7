/*
 * Sends feedback and rating interactions to Clevertap as button clicks or a shown event under
 * owner CX. trackUuidClick alone goes to ClickStreamTracker, keyed by a uuid the caller passes in.
 * No state is kept between calls.
 */
package weldadex

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.google.gson.JsonElement
import instrumentation2.ClickStreamTracker
import instrumentation2.InstrumentationIdentifier

class ClevertapFeedbackTracker : FeedbackTracker {

    /**
     * The keys are the property names Clevertap shows; a null ctaName or position is put into the
     * map as a null value.
     */
    override fun trackButtonClick(ctaName: String?, position: String?) {
        ClevertapUtils.trackClicked(Item.Button, Owner.CX, mapOf(
            "Button Name" to ctaName,
            "Button Position" to position
        ))
    }

    override fun trackRatingSubmitted(rating: String, btnName: String, position: String?) {
        ClevertapUtils.trackClicked(Item.Button, Owner.CX, mapOf(
            "Button Name" to btnName,
            "Button Position" to position,
            "Rating" to rating
        ))
    }

    /**
     * A shown event rather than a click, with no properties.
     */
    override fun trackAppRating() {
        ClevertapUtils.trackShown(
            Item.AppRating,
            Owner.CX,
            null
        )
    }

    /**
     * Builds the same Button event with the same keys as trackRatingSubmitted, so at Clevertap the
     * two differ only by the values passed.
     */
    override fun trackRatingClicked(rating: String, btnName: String, position: String?) {
        ClevertapUtils.trackClicked(Item.Button, Owner.CX, mapOf(
            "Button Name" to btnName,
            "Button Position" to position,
            "Rating" to rating
        ))
    }

    override fun trackUuidClick(uuid: String, errorResponse: JsonElement?) {
        // The uuid string itself is the identifier, not a string resource, and errorResponse
        // travels as the third argument of InstrumentationIdentifier.
        ClickStreamTracker.sendTracked(
            uuid,
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            null,
            InstrumentationIdentifier("", "", errorResponse)
        )
    }
}
