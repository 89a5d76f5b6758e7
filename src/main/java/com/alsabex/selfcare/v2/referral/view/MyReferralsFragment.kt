/*
 * Shows the user's referral summary and puts the referred friends into a child
 * LeadersListFragment. onCreateView attaches the view model to the fragment lifecycle and wraps
 * the inflated layout through createContentView. onViewCreated then requests the referral data and
 * observes it. Each non-null emission fills the three summary texts and swaps in a new child
 * fragment.
 */
package com.alsabex.selfcare.v2.referral.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeadersListFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyReferralsFragment() : BaseFragment() {

    companion object MyReferralsFragmentFactory {

        /**
         * A null bundle leaves the fragment without arguments.
         */
        fun newInstance(argsBundle: Bundle?): MyReferralsFragment {
            val fragment = MyReferralsFragment()
            fragment.arguments =  argsBundle
            return fragment
        }
    }

    private val referralsViewModel: ReferralsViewModel by viewModel()

    override fun getScreenTitle(): String = this::class.java.simpleName

    override fun getToolbarTitle(): String = getString(R.string.my_referrals_title)

    override fun getFragmentTag(): String = this::class.java.simpleName

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is observed on the fragment's own lifecycle, not the view lifecycle, so
        // it gets the fragment's lifecycle events.
        lifecycle.addObserver(referralsViewModel)
        val contentView = layoutInflater.inflate(R.layout.fragment_my_referrals, container, false)
        return createContentView(layoutInflater, contentView, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val summaryTitle: TextView = view.findViewById(R.id.referred_friends_summary_title)
        val summarySubtitle: TextView = view.findViewById(R.id.referred_friends_summary_subtitle)
        val summaryDescription: TextView = view.findViewById(R.id.referred_friends_summary_description)

        // The data arrives through myReferralData. Observing with viewLifecycleOwner stops updates
        // once the view is destroyed.
        referralsViewModel.getMyReferrals()
        referralsViewModel.myReferralData.observe(viewLifecycleOwner, Observer {
            // A null emission leaves the earlier texts and child fragment as they were.
            if (it != null) {
                summaryTitle.text = it.referredFriendsSummary?.title
                summarySubtitle.text = it.referredFriendsSummary?.subtitle
                summaryDescription.text = it.referredFriendsSummary?.description

                childFragmentManager.commit {
                    // Only referredFriendsDetails is passed on, so the child's title, message and
                    // footer stay null.
                    val leadersDetails = LeadersDetails(leaders = it.referredFriendsDetails)
                    val fragment = LeadersListFragment()
                    fragment.arguments = Bundle().apply { putParcelable("leaders_details", leadersDetails) }
                    // Replacing rather than adding keeps one child in R.id.container, and each
                    // emission replaces it with a fresh one.
                    replace(R.id.container, fragment, "leaders_details")
                }
            }
        })
    }


}
