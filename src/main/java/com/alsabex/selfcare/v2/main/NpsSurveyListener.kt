/*
 * Loads an NPS survey for the given id only when the HOME fragment is a visible dashboard fragment
 * and activity.npsSubscription is null. It then observes the view model's survey data with the
 * activity as lifecycle owner. A null id, a missing HOME fragment or an existing subscription
 * makes the call do nothing.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment

class NpsSurveyListener(
    private val activity: MainActivity,
) : (String?) -> Unit {
    override fun invoke(surveyId: String?) {
        // If no fragment carries the HOME tag, the whole test becomes false, and isVisible and
        // userVisibleHint must both be true.
        if (
            surveyId != null &&
            (
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)
                    ?.let {
                        (
                            it is BaseDashBoardFragment ||
                                it is DashboardPagerFragment
                            ) &&
                            it.isVisible &&
                            it.userVisibleHint &&
                            activity.npsSubscription == null
                    }
                    ?: false
                )
        ) {
            activity.dashboardViewModelProvider.value.loadSurvey(surveyId)
            // Each passing call registers a new ObserverCallback with the activity, the survey id
            // and 0.
            activity.dashboardViewModelProvider.value.surveyData
                .observe(activity, ObserverCallback(activity, surveyId, 0))
        }
    }
}
