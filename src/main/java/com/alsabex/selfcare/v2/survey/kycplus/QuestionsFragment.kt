/*
 * Shows a survey's questions one per page in a horizontal RecyclerView that the user cannot swipe,
 * so pages change only through scroll calls made in response to view-model states. initView reads
 * the survey id, question list, counts and start position from the arguments, then builds the
 * adapter, whose callbacks turn answer changes into actions for the view model, and finally
 * submits Refresh. handleEvent reacts to the resulting states: Idle restores the saved page,
 * Failed steps back one page, Loading moves to the next unanswered question or leaves the screen,
 * and Answered or Selected store the chosen values. initialScrollPos and answeredQuestions are
 * state shared between these paths, and questionList is copied into the adapter's items whenever
 * an answer changes.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import kotlin.math.roundToInt
import androidx.compose.ui.text.style.o_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.KycPlusFlags
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.view.RunningProgressView
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import java.lang.reflect.Proxy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import survey.SurveyContract as QuestionsRepository

class QuestionsFragment : MVVMBaseFragmentV2() {

    // Flags are read through a proxy backed by the KycPlusFlags data store
    private val _featureFlags: KycPlusFlags = run {
        val category = KycPlusFlags::class.java.getAnnotation(Category::class.java)
        // require throws IllegalArgumentException when KycPlusFlags is not an interface or lacks
        // @Category, so the fragment fails as soon as it is constructed.
        require(KycPlusFlags::class.java.isInterface && category != null) {
            "Class ${KycPlusFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Each flag method call on the proxy goes to FeatureFlagsInvocationHandler, which is
        // backed by a FeatureFlagDataStore for the annotation's category.
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(KycPlusFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "KycPlusFlags"
            )
        ) as KycPlusFlags
    }

    private val repository: QuestionsRepository by inject()

    private lateinit var questionsRecyclerView: RecyclerView
    private lateinit var prevButton: Button
    private lateinit var skipButton: Button
    private lateinit var progressView: RunningProgressView
    private lateinit var progressDescView: TextView

    private lateinit var questionsAdapter: QuestionsAdapter
    private lateinit var questionsLayoutManager: QuestionsLayoutManager

    private lateinit var surveyId: String
    private lateinit var questionList: ArrayList<QuestionData>
    /**
     * Page that an Idle state scrolls to; the Failed and Loading branches update it whenever they
     * move to another page, so a later Idle stays on that page.
     */
    private var initialScrollPos: Int = defaultPosition
    private var totalQuestions: Int = 0
    /**
     * Feeds both the progress bar and the percentage text, and grows only in the Answered branch.
     */
    private var answeredQuestions: Int = 0

    override fun getFragmentTag() = "QuestionsFragment"

    override fun getScreenTitle() = "QuestionsFragment"

    @LayoutRes
    override fun getContentLayoutId() = R.layout.fragment_questions_holder

    @get:JvmName("getQuestionsViewModel")
    val viewModel: QuestionsActionHandler by viewModel()

    override fun getViewModel() = viewModel

    @Suppress("Unchecked_Cast")
    override fun initView(view: View, savedInstanceState: Bundle?) {

        questionsRecyclerView = view.findViewById(R.id.rvQuestions)
        prevButton = view.findViewById(R.id.btnPrev)
        skipButton = view.findViewById(R.id.btnSkip)
        progressView = view.findViewById(R.id.pvRunning)
        progressDescView = view.findViewById(R.id.tvProgressDesc)

        // A missing survey id or question list throws IllegalArgumentException, while the three
        // integer arguments below fall back to 0 when absent.
        surveyId = requireArguments().getString("x-survey-id")
            ?: throw IllegalArgumentException("Survey ID must not be null")
        questionList = requireArguments().getParcelableArrayList("x-data")
            ?: throw IllegalArgumentException("Questions data must not be empty")
        totalQuestions = requireArguments().getInt("x-total-questions")
        answeredQuestions = requireArguments().getInt("x-answered-questions")
        initialScrollPos = requireArguments().getInt("x-scroll-to-pos")

        // Default options for Survey holder
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = false
        showErrorAsDialog = true

        setupToolbarNavigation()
        setBackNavigationIcon()
        // Must run after totalQuestions and answeredQuestions are read, because the percentage is
        // computed from them.
        updateProgressText()

        // Setup adapter and layout manager
        questionsAdapter = QuestionsAdapter(
            glideProvider = { GlideUtils.with(requireActivity()) },
            onQuestionIdAttached = { title: String -> setToolbarTitle(title) },
            onPositionAttached = { index, data ->
                data.prevTitle?.let {
                    // The previous button shows only when the current question has a prevTitle;
                    // INVISIBLE rather than GONE keeps its space in the layout.
                    prevButton.visibility = View.VISIBLE
                } ?: run {
                    prevButton.visibility = View.INVISIBLE
                }

                prevButton.text = data.prevTitle

                if (index >= questionList.size - 1) {
                    // Reached for the last question only, e.g. index 4 of a 5-item list, where
                    // there is no later page to skip to.
                    skipButton.visibility = View.INVISIBLE
                } else {
                    skipButton.visibility = View.VISIBLE
                }
            },
            onQuestionTextAttached = { answerId ->
                viewModel.submitAction(
                    QuestionsActionHandler.Action2.SelectQuestion(
                        surveyId,
                        answerId
                    ), false
                )
            },
            onMultiSelectionChanged = { applicationId, selectedValues ->
                viewModel.submitAction(
                    QuestionsActionHandler.Action2.SubmitAnswers(
                        surveyId,
                        applicationId,
                        selectedValues
                    ), false
                )
            },
            onSingleSelectionChanged = { applicationId, selectedValues ->
                viewModel.submitAction(
                    QuestionsActionHandler.Action2.SaveAnswers(
                        surveyId,
                        applicationId,
                        selectedValues
                    ), false
                )
            },
            instrumentation = repository
        )

        // This layout manager refuses horizontal scrolling, so the user cannot swipe and only the
        // scrollToPosition calls in handleEvent change the page.
        questionsLayoutManager = QuestionsLayoutManager(requireContext())
        questionsRecyclerView.apply {
            adapter = questionsAdapter
            isNestedScrollingEnabled = false
            layoutManager = questionsLayoutManager
            // With no off-screen views cached, a page coming back into view is rebound by the
            // adapter and shows the latest selectedFields.
            setItemViewCacheSize(0)
            PagerSnapHelper().attachToRecyclerView(this)
        }

        // The maximum is set before the first update so the answered count is measured against the
        // total.
        progressView.maxProgress = totalQuestions
        progressView.updateProgress(answeredQuestions)

        prevButton.apply {
            o_2.d(this, false)
            setOnClickListener {
                viewModel.submitAction(QuestionsActionHandler.Action2.Reset, false)
            }
        }

        skipButton.apply {
            o_2.d(this, questionList.size > 1)
            setOnClickListener {
                // The fragment does not scroll here; the next page is chosen in the Loading branch
                // of handleEvent.
                viewModel.submitAction(QuestionsActionHandler.Action2.StartLoading, false)
            }
        }

        // The whole list is replaced, so every item is rebound rather than notifying single
        // positions.
        questionsAdapter.items.apply {
            clear()
            addAll(questionList)
            questionsAdapter.notifyDataSetChanged()
        }

        // Submitted last, after the adapter and layout manager exist, because handleEvent's
        // branches use both.
        viewModel.submitAction(QuestionsActionHandler.Action2.Refresh, false)
    }

    override fun <T> handleEvent(viewState: T) {
        when (viewState) {
            is QuestionsActionHandler.ViewState.Idle -> {
                // Keeps the current question: the position passed in arguments (0 when none was
                // given) until the screen moves to another question.
                questionsLayoutManager.scrollToPosition(initialScrollPos)
            }
            is QuestionsActionHandler.ViewState.Failed -> {
                // Steps back one page from the first fully visible item, e.g. from page 3 to page
                // 2; on page 0, or when no item is fully visible (-1), nothing moves.
                val firstVisibleItem =
                    questionsLayoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisibleItem > 0) {
                    initialScrollPos = firstVisibleItem - 1
                    questionsRecyclerView.scrollToPosition(firstVisibleItem - 1)
                }
            }
            is QuestionsActionHandler.ViewState.Loading -> {
                // The last completely visible item is taken as the current question, since one
                // page fills the screen.
                val firstVisibleItem =
                    questionsLayoutManager.findLastCompletelyVisibleItemPosition()
                if (viewState.loading) {
                    repository.removeAnswer(questionList[firstVisibleItem].title)
                }
                // Next question after the current one that has no answer yet
                val nextPos = if (firstVisibleItem < questionList.size - 1) {
                    // Only questions after the current one are searched. Example: current 1,
                    // questions 2 and 3 answered, 4 empty: the sublist starts at 2, offset is 2,
                    // nextPos = 1 + 2 + 1 = 4.
                    val offset = questionList.subList(firstVisibleItem + 1, questionList.size)
                        .indexOfFirst { item -> item.selectedFields.isEmpty() }
                    if (offset != -1) firstVisibleItem + offset + 1 else -1
                } else {
                    -1
                }
                if (nextPos == -1) {
                    // No unanswered question follows the current one, or the current one is last,
                    // so the screen is left.
                    requireActivity().onBackPressed()
                } else {
                    if (nextPos < questionList.size) {
                        // Stored so that a later Idle state keeps this page.
                        initialScrollPos = nextPos
                        questionsRecyclerView.scrollToPosition(nextPos)
                    }
                }
            }
            is QuestionsActionHandler.ViewState.Answered -> {
                // Pre-increment, so the bar and the text below show the new count.
                progressView.updateProgress(++answeredQuestions)
                updateProgressText()
                updateQuestionAnswer(viewState.id, viewState.selectedAns)
                // Answered and Selected both store the values and submit Back; only Answered
                // advances the progress count.
                viewModel.submitAction(QuestionsActionHandler.Action2.Back, false)
            }
            is QuestionsActionHandler.ViewState.Selected -> {
                updateQuestionAnswer(viewState.id, viewState.selectedAns)
                viewModel.submitAction(QuestionsActionHandler.Action2.Back, false)
            }
        }
    }

    private fun updateProgressText() {
        // With the flag off, progressDescView keeps whatever text it already has.
        if (!_featureFlags.isQuestionProgressDescEnabled()) return
        // Examples: 3 of 5 answered gives 60 and the fifty text, 4 of 5 gives 80 and the
        // seventy-five text, and 5 of 5 (100) or anything below 50 gives empty text.
        val progressPercent = ((answeredQuestions * 100f) / totalQuestions).roundToInt()
        progressDescView.text = when (progressPercent) {
            in 50..74 -> {
                getString(R.string.kyc_plus_progress_fifty)
            }
            in 75..99 -> {
                getString(R.string.kyc_plus_progress_seventy_five)
            }
            else -> {
                ""
            }
        }
    }

    private fun updateQuestionAnswer(questionId: String, selectedValues: List<Value>) {
        // Matches questions by comparing the hash codes of the ids; when nothing matches, pos is
        // -1 and neither the list nor the adapter changes.
        val pos = questionList.indexOfFirst { item -> item.id.hashCode() == questionId.hashCode() }
        if (pos!=-1) {
            // The QuestionData in questionList is changed in place, then copied into the adapter's
            // items, and only that position is rebound.
            questionList[pos].selectedFields = selectedValues
            questionsAdapter.apply {
                items.apply {
                    clear()
                    addAll(questionList)
                }
                notifyItemChanged(pos)
            }
        }
    }

    companion object Factory {

        /**
         * Value of initialScrollPos until initView reads the x-scroll-to-pos argument.
         */
        const val defaultPosition = 0

        /**
         * The bundle must hold x-survey-id and x-data, or initView throws when the view is set up.
         */
        fun newInstance(bundle: Bundle?): QuestionsFragment {
            return QuestionsFragment().apply {
                arguments = bundle
            }
        }

    }
}
