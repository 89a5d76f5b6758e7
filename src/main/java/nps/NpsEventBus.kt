package nps

import io.reactivex.subjects.PublishSubject

/**
 * Announces that an NPS survey should start; the main screen opens the NPS dialog for each
 * String event.
 */
object NpsEventBus {

    val npsPubSub: PublishSubject<Any> = PublishSubject.create()
}
