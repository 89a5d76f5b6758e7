/*
 * Shows a profile-completion screen with a picture gauge, a percentage, a heading, a widget list,
 * a question summary list and a footer. initView binds the views, wires both adapters, asks the
 * view model to load, and registers result listeners that either reload or play the background
 * animation. The loaded DetailsLoadedState comes back through handleEvent, which fills every view,
 * stores the question list and may pass a popup action to the host. Several taps (the button, the
 * gauge status, the title and a summary row) all end in openSurveyWithResults, which packs the
 * questions into a Bundle and asks the navigation listener to open the next screen. While the
 * fragment is started, actions from the view model are forwarded to the host.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge.BadgeEvents
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.BaseImageGaugeView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as GlideRequests
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import com.alsabex.selfcare.v2.survey.view.model.SurveyDetailsUI
import app.quilt.ActionIconMap as IconResources
import listener.WidgetEventListener
import navigation.FragmentNavigator as AppNavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapter2.DelegateRecyclerAdapter as QuiltAdapter
import kyc.referral.ReferralShareHandler
import refresh.UiRefreshNotifier as ApiService

class KycPlusFragment : MVVMBaseFragmentV2() {
    // parent
    var widgetEventListener: WidgetEventListener? = null
    /**
     * Both listeners are set in onAttach only when the host context implements the interface;
     * otherwise they stay null, and every use here is null-safe, so actions and navigation are
     * then silently dropped.
     */
    var navigationListener: AppNavigationListener? = null

    // ui
    lateinit var header: ConstraintLayout
    internal lateinit var imageGauge: BaseImageGaugeView
    lateinit var btnComplete: Button
    lateinit var rvQuiltWidgets: RecyclerView
    lateinit var rvQuiz: RecyclerView
    lateinit var tvFeedback: TextView
    lateinit var tvTitle: TextView
    lateinit var tvDescription: TextView
    lateinit var avBgPow: LottieAnimationView
    lateinit var nestedScrollView: NestedScrollView

    // adapter
    lateinit var quiltAdapter: QuiltAdapter
    /**
     * Its items list is cleared and refilled on each DetailsLoadedState; rows report taps by
     * question id to onQuestionTap.
     */
    lateinit var surveySumAdapter: QuestionSummaryAdapter

    // viewmodel
    val surveyViewModel: KycPlusViewModel by viewModel()

    // others
    private val layoutId: Int = R.layout.fragment_kyc_plus
    /**
     * Injected lazily through Koin and used once, in initView.
     */
    private val apiService: ApiService by inject()
    /**
     * Holds the actions subscription from onStart and any end-popup call from handleEvent. clear()
     * in onStop disposes both but keeps the container usable, so the next onStart can add again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    // state
    var questions: List<QuestionData> = emptyList()

    /**
     * Wraps handleReferralShare; the same instance is given to the activity in initView and passed
     * back to mapAction.
     */
    val kycActionHandler = ReferralShareHandler(::handleReferralShare)

    companion object {
        fun newInstance(args: Bundle?): KycPlusFragment {
            return KycPlusFragment().apply { arguments = args }
        }
    }

    /**
     * Glide target that places the loaded drawable at the start of the title. When the load is
     * cleared it shows the placeholder instead, which removes the icon if that placeholder is
     * null.
     */
    class TitleDrawableTarget(private val title: TextView) :
        CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            title.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            title.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
        }
    }

    override fun getFragmentTag(): String = "KycPlusFragment"
    override fun getScreenTitle(): String = "KycPlusFragment"
    override fun getContentLayoutId(): Int = layoutId

    /**
     * All lateinit views are bound first because the setup below and every later handleEvent read
     * them; touching one before binding throws UninitializedPropertyAccessException.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        header = view.findViewById(R.id.headerContainer)
        imageGauge = view.findViewById(R.id.gaugeProgress)
        btnComplete = view.findViewById(R.id.btnComplete)
        rvQuiltWidgets = view.findViewById(R.id.rvWidgets)
        rvQuiz = view.findViewById(R.id.rvQuiz)
        tvFeedback = view.findViewById(R.id.tvFeedbackFooter)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvDescription = view.findViewById(R.id.tvDescription)
        avBgPow = view.findViewById(R.id.avBgPow)
        nestedScrollView = view.findViewById(R.id.nestedScrollView)

        // app bar
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(resources.getString(R.string.kyc_plus_you_title))

        (requireActivity() as actions2.ActionHandler).render(kycActionHandler, this)

        quiltAdapter = m_2.quiltAdapter(getViewModel())

        // The summary adapter calls back with a question id, which onQuestionTap turns into an
        // index.
        surveySumAdapter = QuestionSummaryAdapter(::onQuestionTap)

        // setup
        btnComplete.setOnClickListener { openSurveyWithResults(questions.indexOfFirst { !it.answered }, questions) }
        rvQuiltWidgets.layoutManager = LinearLayoutManager(rvQuiltWidgets.context)
        rvQuiltWidgets.adapter = quiltAdapter
        rvQuiz.layoutManager = LinearLayoutManager(rvQuiz.context)
        rvQuiz.adapter = surveySumAdapter
        // Lottie load failures go to KycPlusBgPowCallback, which gets this fragment.
        avBgPow.setFailureListener(KycPlusBgPowCallback(this))

        // fetch data
        getViewModel().submitAction(KycPlusViewModel.KycPlusViewModelAction.LoadAction, false)

        BadgeEvents.visibility.onNext(false)
        apiService.notifyProfilePictureUpdated()

        // fragment result listeners
        parentFragmentManager.also { manager ->
            manager.setFragmentResultListener("x-refresh-you-page", this) { _, _ ->
                getViewModel().submitAction(KycPlusViewModel.KycPlusViewModelAction.LoadAction, true)
            }
            // Both listeners are tied to this fragment's lifecycle. The confetti key is the one
            // handleEvent puts in the popup bundle when progress is exactly 100.
            manager.setFragmentResultListener("x-confetti-you-page", this) { _, _ ->
                avBgPow.playAnimation()
            }
        }
    }

    /**
     * Uses safe casts, so a host that lacks either interface leaves that listener null instead of
     * throwing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        widgetEventListener = context as? WidgetEventListener
        navigationListener = context as? AppNavigationListener
    }

    override fun onStart() {
        super.onStart()
        // Each emitted item is cast to Action before forwarding; a subscription is added on every
        // start and removed on every stop.
        disposables.add(getViewModel().actions.subscribe {
            widgetEventListener?.handleAction(it as Action, null)
        })
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun <T> handleEvent(event: T) {
        // Only DetailsLoadedState events are handled; any other event returns here without
        // touching the views.
        val pair = (event as? KycPlusViewModel.KycPlusUiState.DetailsLoadedState)?.holder ?: return

        o_2.d(header, pair.progress != null)

        pair.personaData?.lottieUrl?.let { url ->
            avBgPow.setAnimationFromUrl(url)
        }

        // This block runs only when progress is present; otherwise the gauge, heading, description
        // and button keep whatever they showed before.
        pair.progress?.let { progress ->
            imageGauge.let { imageGauge ->
                val glide = Glide.with(this) as GlideRequests
                // A percentage of 45 gives the label "45%".
                val statusText = "${progress.percentage}%"
                val placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.kyc_default_profile_img)
                val iconUrl = progress.status.iconUrl
                glide.load(progress.imageUri)
                    .placeholder(placeholder)
                    .dontAnimate().into(imageGauge.innerImage)

                // score bar
                imageGauge.status.text = statusText

                // icon
                if (iconUrl != null) {
                    imageGauge.statusIcon.visibility = View.VISIBLE
                    imageGauge.tint.visibility = View.VISIBLE
                } else {
                    imageGauge.statusIcon.visibility = View.GONE
                    imageGauge.tint.visibility = View.GONE
                }
                // The icon load is issued even when iconUrl is null, after the icon and tint have
                // been hidden.
                glide.load(iconUrl).into(imageGauge.statusIcon)

                // progress gauge
                if (progress.percentage == 0) imageGauge.gauge.progressDrawable = null
                else ObjectAnimator.ofInt(imageGauge.gauge, "progress", progress.percentage).also {
                    // The gauge animates from its current progress up to the percentage, starting
                    // 400 ms after start() and running for 600 ms; a percentage of 0 skips the
                    // animation and clears the drawable.
                    it.interpolator = AccelerateDecelerateInterpolator()
                    it.duration = 600
                    it.startDelay = 400
                }.start()
            }
            // indexOfFirst gives the first unanswered question; for flags [true, false, false] it
            // is 1, and when none is unanswered or the list is empty it is -1.
            imageGauge.setStatusClickListener { openSurveyWithResults(questions.indexOfFirst { !it.answered }, questions) }
            imageGauge.let {
                // dim the picture until the profile is complete
                if (progress.percentage < 100) {
                    it.overlay.setImageResource(R.color.circlesBlackLight_t80)
                    it.overlay.visibility = View.VISIBLE
                } else {
                    it.overlay.visibility = View.GONE
                }
            }

            // title & description
            tvTitle.let { title ->
                o_2.d(title, progress.heading?.title != null)
                title.text = progress.heading?.title
                // icon
                val drawableId = IconResources.ICON_RES_BY_NAME[progress.heading?.icon ?: ""] ?: 0
                // A non-zero id is a bundled resource shown at once; otherwise the icon string is
                // handed to Glide and drawn asynchronously through TitleDrawableTarget.
                if (drawableId != 0) {
                    val resources = title.resources
                    title.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, drawableId, null),
                        null,
                        null,
                        null
                    )
                } else {
                    (Glide.with(title) as GlideRequests).load(progress.heading?.icon).into(
                        TitleDrawableTarget(
                            title
                        )
                    )
                }
                title.setOnClickListener { openSurveyWithResults(questions.indexOfFirst { !it.answered }, questions) }
            }

            tvDescription.let {
                o_2.d(it, progress.heading?.description != null)
                it.text = progress.heading?.description
            }
            o_2.d(btnComplete, progress.percentage < 100)
        }

        quiltAdapter.setData(pair.widgets)
        surveySumAdapter.let {
            // The list is replaced wholesale and notifyDataSetChanged redraws every row.
            it.items.clear()
            it.items.addAll(pair.summary)
            it.notifyDataSetChanged()
        }
        tvFeedback.let { footer ->
            o_2.d(footer, pair.feedbackFooter != null)
            val spannableText = pair.feedbackFooter?.let {
                // A span is built only when both description and hyperlink exist; otherwise the
                // result is null and the footer text becomes empty.
                if (it.description != null && it.hyperlink != null) {
                    SpannableStringBuilder(it.description).also { text ->
                        val color = resources.getColor(R.color.colorPrimary)
                        // For description "Tell us more here" and hyperlink "here", startIndex is
                        // 13 and the span covers 13 to 17.
                        val startIndex = text.indexOf(it.hyperlink)
                        // When the hyperlink is not found, the description is still shown
                        // uncoloured and only a debug line is logged.
                        if (startIndex != -1) {
                            text.setSpan(
                                ForegroundColorSpan(color),
                                startIndex,
                                it.hyperlink.length + startIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            timber.log.Timber.tag("KycPlusFragment")
                                .d("hyperlink text does not exist in description text")
                        }
                    }
                } else {
                    null
                }
            }
            footer.text = spannableText ?: ""
            // A tap on the footer runs the footer's action through the host.
            footer.setOnClickListener { widgetEventListener?.handleAction(pair.feedbackFooter?.action, null) }
        }

        // The click handlers read this field when tapped, so they use the list from the latest
        // load, not the one present when they were set.
        questions = pair.surveyData

        // Start popup
        pair.popup?.let {
            getViewModel().let { model ->
                when (it.order) {
                    // For an End popup the repository is told it was viewed on the io scheduler;
                    // both success and error are ignored, and the disposable is kept so onStop can
                    // clear it.
                    SurveyDetailsUI.PopupOrder.End -> {
                        disposables.add(
                            model.surveyRepository.viewedEndPopup()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({}, {})
                        )
                    }
                    else -> {}
                }
            }
            // At exactly 100% the bundle carries "x-confetti-you-page" as its result key. The
            // result listener registered in initView for that key plays the background
            // animation.
            widgetEventListener?.handleAction(it.popup, Bundle().apply {
                pair.progress?.let { progress ->
                    if (progress.percentage == 100) this.putString(
                        "x-result-key",
                        "x-confetti-you-page"
                    )
                }
            })
        }
    }

    /**
     * Always returns the same Koin-provided view model.
     */
    override fun getViewModel(): KycPlusViewModel = surveyViewModel

    /**
     * Gives -1 when no stored question has this id.
     */
    private fun onQuestionTap(id: String) {
        openSurveyWithResults(questions.indexOfFirst { it.id == id }, questions)
    }

    /**
     * Nothing runs when the activity's mapAction returns null.
     */
    private fun handleReferralShare(action: Action, bundle: Bundle) {
        (requireActivity() as actions2.ActionHandler).mapAction(action, kycActionHandler)?.onAction(action, bundle)
    }

    /**
     * The counts come from the questions field, not from data; with 5 stored questions of which 3
     * are answered, the bundle carries 5 and 3. Every caller in this class passes questions
     * itself.
     */
    fun openSurveyWithResults(index: Int, data: List<QuestionData>) {
        val args = Bundle().also {
            // data is copied into a new ArrayList, so any List implementation can be passed.
            it.putParcelableArrayList("x-data", ArrayList(data) as ArrayList<out Parcelable>)
            it.putString("x-survey-id", "kyc_plus_survey")
            it.putInt("x-total-questions", questions.size)
            it.putInt("x-answered-questions", questions.count { question -> question.answered })
            it.putInt("x-scroll-to-pos", index)
        }

        navigationListener?.createFragmentWithArgs(
            100052,
            args,
            false
        )
    }
}
