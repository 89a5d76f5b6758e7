// Stand-in for Firebase In-App Messaging's response to a campaign fetch, which no registry serves: only the members the app calls.
package messages

/** The in-app messages the backend returned for one fetch. */
abstract class Response2 {
    abstract val messagesList: List<InAppMessage>
}
