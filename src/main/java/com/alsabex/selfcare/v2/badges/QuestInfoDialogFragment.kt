/*
 * Shows a quest's badge, description, progress and optional action button, all read from a
 * LoyaltyProgress.Data parcelable in the arguments. Clicking the button passes the action to
 * BadgesViewModel, and stateLiveData then drives the button's loading state. On Idle the dialog
 * tracks the click, forwards popupButtonAction to the host's ActionListener, and either returns
 * RESULT_OK to a still-attached target fragment or dismisses itself. onAttach needs the host
 * context to implement ActionListener, and bindContent must run before cancel or confirm so that
 * challengeTitle is set.
 */
package com.alsabex.selfcare.v2.badges

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import analytics3.ActionListener
import androidx.compose.ui.text.style.o_2
import com.bumptech.glide.Glide
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import app.clicklisteners.BaseDiscoverDialogFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import quest.tracking.QuestTracker

class QuestInfoDialogFragment : BaseDiscoverDialogFragment() {

    private val eventLogger by lazy { get<QuestTracker>() }

    private val layoutId: Int = R.layout.dialog_quest_info
    override fun getContentLayoutId(): Int = layoutId
    private lateinit var challengeTitle: String
    private lateinit var ivBadge: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var tvProgress: TextView
    private lateinit var ivCheck: View
    private lateinit var ctaBtn: LoadingTextView

    private var progressData: LoyaltyProgress.Data? = null

    private var listener: ActionListener? = null

    val viewModel: BadgesViewModel by viewModel()

    /**
     * Cancel and confirm behave the same way: both dismiss and log the same got-it event.
     */
    override fun cancel() {
        dismiss()
        eventLogger.trackGotItButton(challengeTitle)
    }

    override fun confirm() {
        dismiss()
        eventLogger.trackGotItButton(challengeTitle)
    }

    override fun bindContent(view: View) {
        ivBadge = view.findViewById(R.id.ivBadge)
        tvDesc = view.findViewById(R.id.tvDesc)
        tvProgress = view.findViewById(R.id.tvProgress)
        ivCheck = view.findViewById(R.id.ivCheck)
        ctaBtn = view.findViewById(R.id.ctaBtn)

        progressData = arguments?.getParcelable("x-rwd-data")
        val data = progressData
        // Without the parcelable, check throws IllegalStateException and the dialog cannot bind.
        // Past this point data is smart-cast to non-null.
        check(data != null) { "data must not be null!" }
        challengeTitle = data.title

        (Glide.with(this) as CircleRequestManager)
            .load(data.tileImage)
            .into(ivBadge)

        // An empty or null description hides the text view instead of leaving a blank gap.
        tvDesc.visibility =
            if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvDesc.text = data.description

        tvProgress.text = data.progressionText

        // The checkmark shows only for exactly 100, so a value of 99 keeps it hidden.
        ivCheck.visibility =
            if (data.progressionValue == 100) View.VISIBLE else View.GONE

        o_2.d(ctaBtn, data.popupButton != null)
        // Text, enabled state and click handler are set only when a popup button exists.
        data.popupButton?.let { buttom ->
            ctaBtn.text = buttom.title
            ctaBtn.isEnabled = buttom.enabled
            ctaBtn.setOnClickListener { onActionBtnClick(data, buttom) }
        }
        eventLogger.trackChallengeDescPopup(challengeTitle)

        viewModel.stateLiveData.observe(this) { state ->
            if (state is BadgesViewModel.UiState.Error) {
                // Errors always stop the spinner, but only retryable errors show the try-again
                // toast.
                ctaBtn.setLoading(requireContext(), false)
                if (state.retryable) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.msg_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (state is BadgesViewModel.UiState.Loading) {
                ctaBtn.setLoading(requireContext(), true)
            } else if (state is BadgesViewModel.UiState.Idle) {
                ctaBtn.setLoading(requireContext(), false)
                // When there is no popup button, the event label falls back to an empty string.
                progressData?.let {
                    val eventLabel = it.popupButton?.title ?: ""
                    eventLogger.trackDescriptionButtonClick(eventLabel, it.title, it.id)
                }
                listener?.onAction(progressData?.popupButtonAction, null)
                // Report the result to an attached target fragment, otherwise just close
                val targetFm = targetFragment?.takeIf {
                    // The target fragment is used only while it still has a fragment manager;
                    // otherwise the dialog simply dismisses itself.
                    !(it.fragmentManager == null)
                }
                if (targetFm != null)
                    targetFm.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                else
                    dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement ActionListener, this cast throws ClassCastException
        // during attach.
        listener = context as ActionListener
    }

    private fun onActionBtnClick(data: LoyaltyProgress.Data, button: LoyaltyProgress.PopupButton) {
        // requireArguments throws if the fragment has no arguments, and a missing source id is
        // sent as an empty string.
        viewModel.processAction(
            requireArguments().getString(ActionConstants.BUNDLE_SOURCE_ID) ?: "",
            button.title,
            data.title
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
