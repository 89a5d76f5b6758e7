package observers

import io.reactivex.observers.DisposableSingleObserver

/**
 * Receives the single result of a request, or its error. Being a Disposable, it can be held in a
 * CompositeDisposable so that clearing that cancels the request.
 */
abstract class ResultObserver : DisposableSingleObserver<Any?>()
