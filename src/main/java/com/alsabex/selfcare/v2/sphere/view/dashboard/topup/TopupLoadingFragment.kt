/*
 * Shows a loading GIF while a top-up is pending. When the parent supplies a card type, it tells
 * the parent's tracker that the pending view was seen. The parent is resolved as a NavParent in
 * onAttach, before onViewCreated uses it.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.BaseFragment

class TopupLoadingFragment : BaseFragment() {
    private lateinit var navParent: NavParent
    private lateinit var loadingImage: ImageView
    override fun getFragmentTag(): String = "SphTopupLoading"

    override fun getScreenTitle(): String = "SphTopupLoading"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the fragment has no parent fragment or if the parent does not implement
        // NavParent.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sphere_topup_loading, container, false).apply {
            loadingImage = findViewById(R.id.loadingImage)
        }
    }

    /**
     * The cast to CircleRequestManager holds only when Glide returns that type. Tracking is
     * skipped when getCardType returns null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (Glide.with(this) as CircleRequestManager)
            .asGif()
            .load(R.raw.gif_acct_creating)
            .into(loadingImage)
        navParent.getCardType()?.run {
            navParent
                .cardSelector
                .trackTopUpPendingViewed(this)
        }
    }


}
