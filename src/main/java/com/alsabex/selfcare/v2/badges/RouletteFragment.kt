/*
 * Shows a spin-the-wheel screen whose segments are the titles of the benefit list passed in the
 * arguments, with the wheel preset to land on the index of the given target benefit. The fragment
 * watches the view model's state: an error state shows a mapped error dialog and resets the button
 * to spin, a result state stops the wheel and fills in the title, terms and share action, a ready
 * state (sent once the wheel's rotate listener fires) reveals the result group, and the idle state
 * leaves the screen. All four arguments must be present and the target must be in the list, or
 * onViewCreated throws before observing starts.
 */
package com.alsabex.selfcare.v2.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.text.style.o_2
import analytics3.ActionListener
import app.api.errors.ErrorMapper
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.RouletteView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.badges.RouletteViewModel.Action2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import quest.tracking.QuestTracker

class RouletteFragment : MVVMBaseFragment(), ScrollPositionCheck {

    override fun getFragmentTag(): String {
        return RouletteFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return RouletteFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.title_spin_n_win)
    }

    private lateinit var rouletteView: RouletteView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var primaryButton: Button
    private lateinit var bragButton: Button
    private lateinit var resultGroup: LinearLayout

    /**
     * Set from the target argument and cleared to null as soon as a claim result arrives.
     */
    private var benefit: RewardBenefit? = null
    /**
     * Filled from the claim result; whether it is null is passed with bragButton to o_2.d when
     * ReadyState arrives.
     */
    var shareAction: Action? = null

    var listener: ActionListener? = null

    override val viewModel: RouletteViewModel by viewModel()

    val analytics by inject<QuestTracker>()

    private lateinit var benefits: ArrayList<RewardBenefit>
    private lateinit var challengeId: String
    lateinit var challengeTitle: String

    /**
     * Set when the mapped error message is "REWARD_NOT_AVAILABLE"; onActivityResult reads it to
     * decide whether to leave this screen.
     */
    private var rewardNotAvailable = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null when the host does not implement ActionListener; onDetach clears
        // it again.
        listener = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_roulette, container, false)
        return createContentView(
            inflater, view,
            container, viewModel
        )
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // underneath.
        view.isClickable = true

        rouletteView = view.findViewById(R.id.vRoulette)
        titleView = view.findViewById(R.id.tvTitle)
        descView = view.findViewById(R.id.tvDesc)
        primaryButton = view.findViewById(R.id.btnPrimary)
        bragButton = view.findViewById(R.id.btnBragOnIG)
        resultGroup = view.findViewById(R.id.grpResult)

        primaryButton.setOnClickListener(SectionActionClickHandler(5, this))

        // The view model answers PieStoppedAction with ReadyState, which is what reveals the
        // result group after the wheel stops.
        rouletteView.setPieRotateListener {
            viewModel.dispatch(Action2.PieStoppedAction)
        }

        bragButton.setOnClickListener(DialogButtonClickListener(8, this))

        // A missing argument throws IllegalArgumentException here, failing view creation.
        challengeId = requireArguments().getString("x-challenge-id")
            ?: throw IllegalArgumentException("ChallengeId must not be null")

        challengeTitle = requireArguments().getString("x-challenge-title")
            ?: throw IllegalArgumentException("ChallengeTitle must not be null")

        val targetBenefit =
            requireArguments().getParcelable<RewardBenefit>("x-benefit")
                ?: throw IllegalArgumentException("Benefit must not be null")

        benefit = targetBenefit

        benefits = requireArguments().getParcelableArrayList("x-benefit-list")
            ?: throw IllegalArgumentException("Benefits must not be null")

        // indexOf compares with equals; for a list [A, B, C] and target B this gives 1, and a
        // target absent from the list gives -1.
        val targetIndex = benefits.indexOf(targetBenefit)

        if (targetIndex == -1) {
            throw IllegalArgumentException("Target benefit not found")
        }

        // Pies keep the list order, so the index from indexOf points at the target's own segment.
        val pies = benefits.map { RouletteView.PieItem(it.title) }

        val pieData = ArrayList<RouletteView.PieItem>().also {
            it.addAll(pies)
        }

        rouletteView.setData(pieData)
        rouletteView.setPredeterminedNumber(targetIndex)

        //tracking
        analytics.trackNonDirectRewardPopup(challengeTitle)

        // The first value is ErrorState with no error, so the first emission only hides the result
        // group and sets the button text to spin.
        viewModel.state.observe(viewLifecycleOwner) {

            // Every state re-enables the button, whichever branch follows.
            primaryButton.isEnabled = true

            when (it) {
                is RouletteViewModel.RouletteState.ErrorState -> {
                    it.error?.let { e ->
                        context?.let { c ->
                            val generalError = with(ErrorMapper) { e.toGeneralError(c) }

                            showExceptionDialog(generalError)

                            if (generalError.message == "REWARD_NOT_AVAILABLE") {
                                rewardNotAvailable = true
                            }
                        }
                        // LiveData hands its latest value to a new observer, so clearing the error
                        // stops the same dialog from showing again after the view is recreated.
                        it.error = null
                    }

                    resultGroup.visibility = View.GONE

                    primaryButton.setText(R.string.btn_spin)
                }
                is RouletteViewModel.RouletteState.ReadyState -> {
                    resultGroup.visibility = View.VISIBLE

                    primaryButton.visibility = View.VISIBLE

                    o_2.d(bragButton, shareAction != null)
                }
                is RouletteViewModel.RouletteState.IdleState -> {
                    analytics.trackAwesomeButtonSpinPage(challengeTitle)

                    // IdleState is what the view model posts for a spin action without a payload.
                    requireActivity().onBackPressed()
                }
                is RouletteViewModel.RouletteState.ResultState -> {
                    benefit = null

                    // INVISIBLE keeps the button's layout space; ReadyState makes it visible
                    // again.
                    primaryButton.visibility = View.INVISIBLE

                    // The wheel stops at the index preset in onViewCreated, while the title and
                    // terms shown below come from the server response.
                    rouletteView.stopPie(rouletteView.predeterminedNumber, 0)

                    primaryButton.setText(R.string.btn_awesome)

                    titleView.text = it.response.benefit.title

                    descView.text = it.response.benefit.termsAndConditions

                    shareAction = it.response.benefit.action

                    analytics.trackSpinButton(challengeTitle, it.response.benefit.title)
                }
            }
        }
    }

    /**
     * Each call reports RESULT_OK with no data to the target fragment, and the method always
     * returns false.
     */
    override fun isScrolledToTop(): Boolean {
        targetFragment?.onActivityResult(
            targetRequestCode, Activity.RESULT_OK, null
        )
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 57005 with RESULT_OK is handled; if the reward was flagged
        // unavailable, this fragment is popped and the target fragment is told RESULT_OK.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {
            if (rewardNotAvailable) {
                fragmentManager?.popBackStack()
                targetFragment?.onActivityResult(
                    targetRequestCode, Activity.RESULT_OK, null
                )
            }
        }
    }

    companion object {

        const val RESULT_NONE = 0
    }
}
