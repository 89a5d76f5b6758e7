// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android.internal.model

sealed class MessageLogEntry {
    class MessageContainer(val id: String) : MessageLogEntry()
}
