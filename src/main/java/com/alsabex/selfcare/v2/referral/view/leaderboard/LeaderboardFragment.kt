/*
 * Shows the referral leaderboard: the user's avatar, a terms link, and whatever the view model's
 * leaderboard LiveData delivers to its observer. onCreateView inflates the binding, which
 * onViewCreated and PageChangeListener then use. onViewCreated resets the loading flags, starts
 * the avatar load, registers the observer and only then asks the view model to refresh.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics3.ActionListener
import app.prefs.UserPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import app.binding.LeadersBinding as FragmentLeaderboardBinding
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.ResultObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class LeaderboardFragment : MVVMBaseFragment() {

    object Factory {
        /**
         * Builds the fragment with the given bundle as its arguments, even when that bundle is
         * null.
         */
        fun newInstance(bundle: Bundle?): LeaderboardFragment {
            return LeaderboardFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getFragmentTag(): String = "LeaderboardFragment"
    override fun getScreenTitle(): String = ""
    override fun getToolbarTitle(): String =
        getString(R.string.user_leaderboard_scorecard_title)
    override val viewModel: LeaderboardViewModel by viewModel()
    var pagerAdapter: LeaderboardPagerAdapter? = null
    var callback: ActionListener? = null
    lateinit var binding: FragmentLeaderboardBinding
    companion object {
        const val DEFAULT_VALUE5 = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement ActionListener.
        callback = context as? ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leaderboard, container, false, null)
        return createContentView(inflater, binding.root, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the layout's bindings follow LiveData on this fragment's lifecycle.
        binding.lifecycleOwner = this
        viewModel.pendingRefresh.value = false
        viewModel.initialLoading.value = true
        binding.termsText.setOnClickListener(FaqClickListener(9, this))

        val file = File(UserPreferences(requireContext()).avatarLocalPath)
        val selector = GlideUtils.getContextRequestManager(requireContext()).loadUri(Uri.fromFile(file))

        val avatarView = binding.avatarImage
        // If the avatar view already has a drawable, the placeholder is a new BitmapDrawable of
        // its bitmap, so the current picture stays up during the load instead of the default
        // avatar; the cast requires that drawable to be a BitmapDrawable.
        val request = if (avatarView.drawable != null) {
            val bitmapDrawable = avatarView.drawable as BitmapDrawable
            selector.placeholder(BitmapDrawable(context?.resources, Bitmap.createBitmap(bitmapDrawable.bitmap)))
        } else {
            selector.placeholder(R.drawable.ic_profile_avatar_default1)
        }
        val externalId = UserPreferences(requireContext()).avatarExternalId
        // If the file cannot be loaded, the image picked from avatarExternalId is shown instead,
        // cropped to a circle like a successful load.
        request.error(ToolbarController.AvatarIconResolver.resolveAvatarDrawable(externalId)).circleCrop().into(avatarView)

        viewModel.leaderboardLiveData.observe(viewLifecycleOwner, ResultObserver(4, this))
        viewModel.refresh(false)
    }
}
