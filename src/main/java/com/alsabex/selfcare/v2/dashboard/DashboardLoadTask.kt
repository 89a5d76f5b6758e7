/*
 * Only while the activity is not finishing and the fragment is still added, reloads dashboard data
 * from the intent extras. It then starts a fetch kept in the fragment's disposables.
 */
package com.alsabex.selfcare.v2.dashboard

import androidx.fragment.app.FragmentActivity

class DashboardLoadTask(private val activity: FragmentActivity, private val fragment: DashboardFragment, isFirstSubscription: Boolean) : Runnable {
    override fun run() {
        if (!activity.isFinishing && fragment.isAdded) {
            fragment.loadDashboardData(activity.intent.extras)
            val disposable = fragment.getStore().dashboard().fetchDashboard()
            fragment.disposables.add(disposable)
        }
    }
}
