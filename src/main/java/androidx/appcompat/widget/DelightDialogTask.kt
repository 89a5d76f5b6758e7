package androidx.appcompat.widget

import com.alsabex.selfcare.v2.dashboard.DashboardFragment

/** Runs the deferred task that [kind] selects on [target]. */
class DelightDialogTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // Back from the birthday share: the delight dialog asks for a rating.
            3 -> {
                val fragment = target as DashboardFragment
                fragment.showDelightDialog(fragment.fragmentTag, false)
            }
        }
    }
}
