package androidx.activity

import com.alsabex.selfcare.v2.dashboard.DashboardFragment

/** Runs the deferred task that [kind] selects on [target]. */
class LocationRecheckTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The dashboard rechecks location access for its roaming card.
            4 -> {
                val fragment = target as DashboardFragment
                fragment.checkLocationPermissions(fragment.activity)
            }
        }
    }
}
