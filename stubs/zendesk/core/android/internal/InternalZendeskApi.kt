// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.core.android.internal

/** Marks an API that is public only for use inside the SDK. */
@Retention(AnnotationRetention.BINARY)
annotation class InternalZendeskApi
