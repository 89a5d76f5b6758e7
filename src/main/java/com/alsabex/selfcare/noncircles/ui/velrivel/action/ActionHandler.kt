/*
 * Base for action handlers tied to a lifecycle: subclasses carry out actions in handleAction and
 * keep their subscriptions in disposables, which are all disposed on ON_DESTROY.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import io.reactivex.disposables.CompositeDisposable
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction as ActionRequest
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class ActionHandler : LifecycleObserver {

    val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added later at once, so subscriptions
        // made after destruction are cancelled immediately.
        disposables.dispose()
    }

    abstract fun handleAction(action: ActionRequest, context: Context?,
                              callback: ActionCallback)

    interface ActionCallback
}
