package extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.common.ActionStatusHolder
import observers.ActionStatusObserver

/**
 * Passes toggle outcomes to the screens observing them. Each observer stays registered until its
 * owner is destroyed.
 */
class ActionStatusBus {

    private val observers = LinkedHashMap<ActionStatusObserver, LifecycleOwner>()

    fun observe(observer: ActionStatusObserver, owner: LifecycleOwner) {
        // An owner that is already destroyed would never remove its observer.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        observers[observer] = owner
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                observers.remove(observer)
            }
        })
    }

    fun post(value: String, actionStatus: ActionStatusHolder?) {
        // A copy, so an observer may unregister while it is being called.
        for (observer in observers.keys.toList()) {
            observer.onChanged(value, actionStatus)
        }
    }
}

/** The app's one bus for toggle outcomes. */
val actionStatusBus: ActionStatusBus = ActionStatusBus()
