// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.conversationkit.android.internal.user

/** The claims of a user's JWT; [exp] is in seconds. */
internal data class Jwt(val exp: Long?)
