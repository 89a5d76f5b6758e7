package events

import io.reactivex.subjects.PublishSubject

object EventSubjects {

    /**
     * A PublishSubject replays nothing, so subscribers receive only strings emitted after they
     * subscribe.
     */
    val events = PublishSubject.create<String>()

    /** Ids of the surveys the dashboard asks to show. */
    val surveySubject = PublishSubject.create<String>()
}
