/*
 * Supplies one LeadersListFragment page per LeadersDetails entry, titled with that entry's title,
 * and resumes only the current page.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import java.util.ArrayList

class LeaderboardPagerAdapter(fm: FragmentManager, private val descriptions: List<LeadersDetails>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    override fun getCount(): Int {
        return descriptions.size
    }

    override fun getItem(position: Int): Fragment {

        // A position below the cache size returns the stored fragment; otherwise a new page gets
        // its details under the "leaders_details" key and is appended, so pages are cached in the
        // order they are first asked for.
        return if (fragments.size >= position + 1) {
            fragments[position]
        } else {
            val page = descriptions[position]
            val pageFragment = LeadersListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("leaders_details", page)
                }
            }
            fragments.add(pageFragment)
            pageFragment
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return descriptions[position].title
    }
}
