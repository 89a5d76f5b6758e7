package helpdesk

import io.reactivex.subjects.Subject

/**
 * Carries, after each profile refresh, whether the user has new KYC questions to answer.
 */
typealias ZendeskCallbacks = Subject<Boolean>
