/*
 * Gives action handlers a shared CompositeDisposable that is disposed when an observed lifecycle
 * reaches ON_DESTROY; subclasses implement handle for each WidgetAction.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class BaseActionHandler: LifecycleObserver {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    abstract fun handle(action: WidgetAction, context: FragmentActivity?)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

}
