package events

import io.reactivex.subjects.PublishSubject

object EventSubjects {

    /**
     * A PublishSubject replays nothing, so subscribers receive only strings emitted after they
     * subscribe.
     */
    val events = PublishSubject.create<String>()
}
