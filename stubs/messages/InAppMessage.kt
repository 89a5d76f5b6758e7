// Stand-in for Firebase In-App Messaging's message model, which no registry serves: only the members the app calls.
package messages

/** One in-app message of a campaign, as handed to the display. */
abstract class InAppMessage
