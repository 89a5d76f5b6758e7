/*
 * Shows the bonus screen as a vertical list backed by a BonusViewModel and handles the widget
 * actions sent to this host. The view model is resolved when the fragment is built, registered as
 * a lifecycle observer in onCreateView, then bound to the adapter and a status observer in
 * onViewCreated. Poll sharing turns a bitmap into a uri in the background, then fills a share
 * bottom sheet on the main thread; those subscriptions are cleared when the view is destroyed.
 */
package com.alsabex.selfcare.v2.bonus.view

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.relocation.c_2
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.FragmentCallbackAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.ArgConsumer
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.StatusObserver
import com.alsabex.selfcare.ui.activity.TaskRunnable
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.SelfCareUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BonusFragmentV2 : MVVMBaseFragment(), VelriVelHost {

    // Resolved from the dependency scope of this fragment.
    private val bonusViewModelLazy: Lazy<BonusViewModel> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        c_2.i(this).get<BonusViewModel>(BonusViewModel::class, null, null) as BonusViewModel
    }

    /**
     * Built on first use, which only the suggest-question action triggers here.
     */
    private val pollingGameRc: PollingGameRC by lazy {
        FirebaseHelper.create(PollingGameRC::class.java)
    }

    /**
     * Holds the share subscriptions; it is cleared, not disposed, in onDestroyView, so it can
     * still take subscriptions for a later view.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    lateinit var bonusList: RecyclerView
    lateinit var bonusAdapter: BonusAdapter

    override val viewModel: BaseViewModel<*>
        get() = bonusViewModel

    /**
     * Initialized during construction, so the view model is resolved when the fragment is created;
     * it must stay below bonusViewModelLazy, because property initializers run in order.
     */
    val bonusViewModel: BonusViewModel = bonusViewModelLazy.value

    override fun getFragmentTag(): String {
        return BonusFragmentV2::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return BonusFragmentV2::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.layout_bonus_fragment, container, false)

        lifecycle.addObserver(bonusViewModelLazy.value)

        return createContentView(inflater, view, container, bonusViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bonusViewModelLazy.value.initialLoading.value = false

        bonusList = view.findViewById(R.id.bonus_list)
        bonusAdapter = BonusAdapter(this, bonusViewModelLazy.value)

        bonusList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        bonusList.adapter = bonusAdapter

        // Observed with the view's lifecycle, so status updates stop when the view is destroyed
        // and never reach a stale view.
        bonusViewModelLazy.value.state.observe(viewLifecycleOwner, StatusObserver(3, this))
    }

    override fun onDestroyView() {
        // Cancels any pending bitmap conversion, so its callback, which calls requireView, never
        // runs after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun dispatchAction(action: WidgetAction) {
        val actionType = action.type
        when (actionType) {
            ActionType.SHARE_POLL -> {
                // SHARE_POLL requires params holding a Poll under "poll" and a Bitmap under
                // "bitmap"; missing params or other types throw here.
                val params = action.params!!
                val poll = params["poll"] as Poll
                val bitmap = params["bitmap"] as Bitmap
                // The bitmap becomes a uri on the io scheduler, off the calling thread.
                val disposable: Disposable = Observable.fromCallable {
                    // A null uri from the helper throws inside the callable, so the stream errors
                    // and the error dialog below is shown instead.
                    ImageUtils.getUriFromBitmap2(getContext(), bitmap, "pollgame_share.png")!!
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FragmentCallbackAdapter({ uri: Any? ->

                        val customScheme = getString(R.string.branch_scheme)

                        // The share text combines the poll question, the custom scheme string and
                        // the poll id in the order the string resource expects.
                        val shareText = getString(R.string.polling_game_share_text, poll.question, customScheme, poll.pollId)

                        val payload = PollGameResultShareSheetManager.SharePayload(poll, uri as Uri, shareText)

                        requireView()
                        val container = requireView().findViewById<ViewGroup>(R.id.coordinator_container)
                        // Reuses a bottom sheet already in the container from an earlier share; a
                        // new one is inflated only when none is found.
                        var bottomSheetRoot = container.findViewById<View>(R.id.refer_bottom_sheet_root)

                        if (bottomSheetRoot == null) {
                            val sheet = layoutInflater.inflate(R.layout.refer_bottom_sheet, container, false)
                            bottomSheetRoot = sheet.findViewById(R.id.refer_bottom_sheet_root)
                            // The sheet was inflated with attachToRoot false, so it has no parent
                            // yet and removeView leaves the container unchanged before addView
                            // attaches it.
                            container.removeView(sheet)
                            container.addView(sheet)
                        }

                        // One manager is created on the first share and kept in the field for
                        // later shares.
                        if (shareSheetManager == null) {
                            shareSheetManager = PollGameResultShareSheetManager(null)
                        }

                        if (bottomSheetRoot != null) {
                            shareSheetManager?.attachBottomSheet(bottomSheetRoot, payload)
                            shareSheetManager?.let { manager ->
                                manager.bottomSheet?.post(TaskRunnable(1, manager))
                            }
                        }

                    }, 8), ArgConsumer({ throwable: Any? ->
                        ErrorDialogs.createSimpleDialogFromResources(
                            context,
                            R.string.dialog_error_title_network,
                            R.string.dialog_error_message_unknown
                        ).show()
                    }, 8))

                disposables.add(disposable)
            }
            ActionType.POLL_SHARE_RATING -> {
                showDelightDialog("daily_poll_voted", false)
            }
            ActionType.SUGGEST_QUESTION -> {
                // TextUtils.isEmpty treats null and empty alike, so either result from remote
                // config falls back to the built-in form URL.
                var url = pollingGameRc.suggestPollQuestionFormUrl

                if (TextUtils.isEmpty(url)) {
                    url = "https://docs.google.com/forms/d/e/1FAIpQLSfc7yZ_IXIPLqJpWzitCMAnRDJt-SnhuU5a0DQrgJ0ft_PX8A/viewform"
                }

                // activity is null once the fragment is detached, and then no web view is opened.
                activity?.let {
                    SelfCareUtils.openWebView(
                        false,
                        true,
                        url,
                        it
                    )
                }
            }
            ActionType.POLL_RESULTS -> {
                activity?.let {
                    SelfCareUtils.openWebView(
                        false,
                        true,
                        "https://polls.example/past_results",
                        it
                    )
                }
            }
            else -> {}
        }
    }

    private var shareSheetManager: PollGameResultShareSheetManager? = null

    companion object {

        const val defaultIndex = 0
    }
}
