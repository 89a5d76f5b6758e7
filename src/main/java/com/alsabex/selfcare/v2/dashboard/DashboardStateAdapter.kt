package com.alsabex.selfcare.v2.dashboard

import app.dashboard.views.SectionAdapter
import androidx.fragment.app.FragmentActivity

/**
 * Adds nothing to SectionAdapter; it only binds it to the given activity.
 */
class DashboardStateAdapter(
    fa: FragmentActivity,
) : SectionAdapter(fa)
