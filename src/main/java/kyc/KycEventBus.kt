package kyc

import io.reactivex.subjects.PublishSubject

/**
 * Announces KYC changes, such as a finished verification, to the screens that show KYC state.
 */
object KycEventBus {

    val events: PublishSubject<Any> = PublishSubject.create()
}
