/*
 * Runs a reward "surprise" screen that plays a Lottie animation and claims the reward when it
 * finishes. initView binds the views, reads the "promotion_id" argument and registers a back stack
 * listener, which onDestroyView removes. When the activity-shared view model emits a
 * GachaSurpriseResult, handleEvent fills in the title, image and animation, stores the pause-point
 * count and completion popup, and wires the tap target. Because the fragment is its own animator
 * listener, the end of each animation decides whether to call claimRewards. The activity's soft
 * input mode is saved on attach, set to resize while started and restored on stop.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import app.base.viewmodel.BaseActionViewModel
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.quiltV2.repo.model.etc.CompletionPopup
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EarnBurnGachaSurpriseFragment : MVVMBaseFragmentV2(), Animator.AnimatorListener {
    companion object {
        const val ZERO = 0
    }

    override fun getFragmentTag(): String {
        return "EarnBurnGachaSurprise"
    }

    override fun getScreenTitle(): String {
        return getFragmentTag()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_gacha_suprise
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel.value
    }

    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments there see the
     * same EarnBurnViewModel; it is resolved on the first .value access.
     */
    val viewModel: Lazy<EarnBurnViewModel> = sharedViewModel<EarnBurnViewModel>()
    private var backStackListener: androidx.fragment.app.FragmentManager.OnBackStackChangedListener? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible(true)
        showInlineError = true
        bottomImageView = view.findViewById(R.id.bottomImageView)
        title = view.findViewById(R.id.title)
        animationLottie = view.findViewById(R.id.animationLottie)
        clickableView = view.findViewById(R.id.clickableView)

        setToolbarTitle(resources.getString(R.string.enb_gacha_surprise_title))

        // requireArguments throws if no bundle was set, so create the fragment through
        // Factory.newInstance; orEmpty still initialises promotionId when the key is absent.
        promotionId = requireArguments().getString("promotion_id").orEmpty()
        // The instance is kept so onDestroyView can remove exactly this listener.
        backStackListener = GachaSurpriseBackStackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Without this, the parent manager would keep calling a listener whose fragment views are
        // gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }

    override fun <T> handleEvent(state: T) {
        when (state) {
            is EarnBurnViewModel.PageResult.GachaSurpriseResult -> {
                val response = state.response.result
                setToolbarTitle(response.page_title)
                val viewRequestManager = GlideUtils.getViewRequestManager(bottomImageView)
                val rewardData = response.available_rewards
                viewRequestManager.load(rewardData?.image_url).into(bottomImageView)
                title.text = rewardData?.title

                // The Lottie view reports to this fragment, so onAnimationEnd runs when the
                // animation finishes.
                animationLottie.setAnimationFromUrl(response.redeemedRewardData?.lottieUrl)
                animationLottie.addAnimatorListener(this)
                itemCount = response.redeemedRewardData!!.progressList.size
                clickableView.setOnClickListener(SwitchClickListener(3, this, response))
                // onAnimationEnd reads this lateinit field and promotionId, so an animation ending
                // before a GachaSurpriseResult arrives would throw.
                completionPopup = response.redeemedRewardData!!.completionPopup
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Claim the reward once there are no pause points or the last one has been reached
        if (itemCount == ZERO || currentIndex + 1 == itemCount) {
            // Example: with three pause points, itemCount is 3 and the claim fires only when
            // currentIndex is 2; at 0 or 1 nothing happens.
            viewModel.value.claimRewards(promotionId, completionPopup)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    private lateinit var completionPopup: CompletionPopup
    /**
     * Public and mutable so it can be advanced from outside; onAnimationEnd compares it with
     * itemCount.
     */
    var currentIndex: Int = 0
    private var itemCount: Int = ZERO
    private lateinit var title: TextView
    private lateinit var bottomImageView: ImageView
    lateinit var animationLottie: LottieAnimationView
    private lateinit var clickableView: View
    private lateinit var promotionId: String


    /**
     * Holds this default until onAttach captures the activity's real mode.
     */
    private var savedSoftInputMode = SOFT_INPUT_ADJUST_NOTHING
    private var listener: ActionListener? = null

    /**
     * The args bundle should carry "promotion_id", which initView reads.
     */
    object Factory {
        fun newInstance(args: Bundle): EarnBurnGachaSurpriseFragment {
            val fragment = EarnBurnGachaSurpriseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured before onStart changes the mode, so onStop can put back what the activity had.
        savedSoftInputMode = requireActivity().window.attributes.softInputMode
        listener = context as ActionListener?
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the resize mode applies only while this fragment is started.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.setSoftInputMode(savedSoftInputMode)
    }
}
