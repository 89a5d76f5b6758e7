/*
 * Implementers registered as lifecycle observers get onPauseMapView on ON_PAUSE and
 * onResumeMapView on ON_RESUME.
 */
package navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lifecycle related events for map
 */
interface MapViewEvents : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseMapView()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeMapView()

}
