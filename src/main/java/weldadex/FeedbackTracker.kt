/*
 * Declares the feedback-flow tracking calls; button and rating methods accept a nullable position,
 * and trackUuidClick can carry a JSON error response.
 */
package weldadex

import com.google.gson.JsonElement

interface FeedbackTracker {
    fun trackButtonClick(ctaName: String?, position: String?)
    fun trackRatingSubmitted(rating: String, btnName: String, position: String?)
    fun trackAppRating()
    fun trackRatingClicked(rating: String, btnName: String, position: String?)
    fun trackUuidClick(uuid: String, errorResponse: JsonElement?)
}
