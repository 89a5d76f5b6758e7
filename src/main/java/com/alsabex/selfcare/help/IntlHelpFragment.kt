/*
 * Builds the help screen as a two-column grid fed by the view model's helpSections, and turns a
 * tap on each row type into navigation, tracking, a support ticket or a resume-chat prompt. Lists
 * pass through a diff transformer into HelpAdapter, while taps go either straight to the
 * FragmentNavigator or ActionListener taken from the host in onAttach, or into the view model's
 * subjects. onResume subscribes to those subjects and turns their events into dialogs and screens.
 * Those subscriptions last only until onPause, but a ticket request lasts until onDestroy. The
 * resume-chat dialog answers through onActivityResult with request code 1204.
 */
package com.alsabex.selfcare.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import analytics.InstrumentationProvider
import app.help.api.HelpApi
import decoration.ItemOffsetDecoration as SpacingItemDecoration
import app.dialog.MessageDialog
import extensions.showDialogFragment
import logging.Logger2
import navigation.FragmentNavigator
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import help.tracking.HelpTracker
import com.alsabex.api.model.common.actions.Zendesk as ActionZendesk
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.SupportDetails
import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.model.HelpWaiverRequestForm
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.android.Zendesk

/**
 * fragment for homepage in help
 */
class IntlHelpFragment : BaseFragment() {
    companion object {
        /**
         * Header rows open screen 2011 only when their adapter position is above this, so a header
         * at position 0 does nothing when tapped.
         */
        const val NO_POSITION = 0

        /**
         * Takes the fragment as a parameter so it can reach its private members. It shows a
         * progress dialog, sends an empty JsonObject ticket on the io scheduler and handles the
         * result on the main thread. Either outcome shows a toast and dismisses the dialog. The
         * request goes into ticketDisposables, which is cleared only in onDestroy, so pausing the
         * screen does not cancel it.
         */
        fun createSupportTicket(helpFragment: IntlHelpFragment) {
            val progressDialog = ErrorDialogs.createProgressDialog(
                    helpFragment.activity, 0, R.string.progress_sending_callback_txt)
            progressDialog.show()

            helpFragment.ticketDisposables.add(helpFragment.ticketApi.createZendeskTicket(JsonObject())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ConsumerSingleObserver({
                        Toast.makeText(helpFragment.activity, helpFragment.getString(R.string.support_callback_toast_text), Toast.LENGTH_LONG).show()
                        // Only a successful request stores the current time under
                        // "callback_timestamp_key". A failed request leaves the key untouched.
                        helpFragment.preferences?.putLong(System.currentTimeMillis(), "callback_timestamp_key")
                        progressDialog.dismiss()
                    }, {
                        Logger2.e(it, "Failed to create zendesk support ticket")
                        Toast.makeText(helpFragment.activity, helpFragment.getString(R.string.support_callback_toast_fail_text), Toast.LENGTH_LONG).show()
                        progressDialog.dismiss()
                    })))
        }
    }

    override fun getToolbarTitle(): String {
        // A "toolbar_title" argument overrides the default title. Without arguments, or without
        // that key, the customer support string is used.
        return arguments?.getString("toolbar_title")
                ?: getString(R.string.screen_customer_support)
    }

    override fun getScreenTitle(): String {
        return "Help"
    }

    val viewModel: HelpViewModel by viewModel()
    private val chatStorage by inject<UserPreferences>()
    private val callbackStorage by inject<CredentialsPreferences>()
    private val ticketApi by inject<HelpApi>()
    private val helpTracker by inject<HelpTracker>()
    private val chatSessionStore by inject<SecurePreferences>()
    /**
     * Holds the subject subscriptions and list diffs. It is cleared in onPause, so none of them
     * run while the screen is paused.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that an in-flight ticket request survives onPause and is
     * cancelled only in onDestroy.
     */
    private val ticketDisposables = CompositeDisposable()
    // The cached list and the server's each start a diff; a newer list cancels the older diff,
    // so an older list can't be drawn over it.
    private val helpListDiff = SerialDisposable()

    /**
     * Set in onCreateView. The callback branch unwraps it with !!, so it must be set before any
     * row is tapped.
     */
    private var preferences: SupportDetails? = null

    /**
     * These three are assigned in onViewCreated. onResume reads pbProgress, which is safe because
     * onResume runs after the view is created.
     */
    lateinit var pbProgress: ProgressBar
    lateinit var rvHelpSettingsList: RecyclerView
    lateinit var twHelpAdapter: HelpAdapter
    private var fragmentListener: FragmentNavigator? = null
    private var navigator: ActionListener? = null

    override fun getFragmentTag(): String {
        return "IntlHelpFragment"
    }

    /**
     * A host that does not implement these interfaces leaves the fields null, and every navigation
     * through them then does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentNavigator) {
            fragmentListener = context
        }
        if (context is ActionListener) {
            navigator = context
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        preferences = SupportDetails(context)
        lifecycle.addObserver(viewModel)
        return inflater.inflate(R.layout.layout_intl_help, container, false)

    }

    override fun onPause() {
        super.onPause()

        // This also cancels a list diff that has not finished. A newer helpSections emission
        // starts a fresh diff.
        disposables.clear()
    }

    override fun onDestroy() {
        ticketDisposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Every handler checks isResumed, so events that arrive while the screen is not resumed
        // are dropped, not queued.
        disposables.add(viewModel.errorSubject.hide().subscribe { errorMessage ->
            if (isResumed) {
                val errorTitle = getString(R.string.dialog_error_title)
                ErrorDialogs.createSimpleDialog(activity,
                        if (errorMessage != getString(R.string.zendesk_ticket_no_support_tickets)) errorTitle else "",
                        errorMessage).show()
            }
        })

        disposables.add(viewModel.ticketsSubject.hide().subscribe { list ->
            if (isResumed) {
                val args = Bundle()
                // Each ticket list emission opens screen 2028 with that list under "tickets_list".
                args.putSerializable("tickets_list", list as Serializable)
                fragmentListener?.createFragment(2028, args, false)
            }
        })

        disposables.add(viewModel.retrySubject.hide().subscribe { code ->
            if (isResumed) {
                // Code 2056 asks whether to resume the chat. Any other code opens that screen,
                // using viewModel.savedState as its arguments, which the tap handlers fill just
                // before they emit.
                when (code) {
                    2056 -> {
                        // Ask whether the previous chat should be resumed
                        val builder = MessageDialog.Builder.Options().apply {
                            title = getString(R.string.resume_chat_title)
                            message = getString(R.string.chat_dialog_message, chatSessionStore.firstName)
                            positiveButton = getString(R.string.continue_)
                            negativeButton = getString(R.string.rate_dialog_no_thanks)
                        }
                        val dialog = MessageDialog()
                        val args = Bundle()
                        args.putString("x_title", builder.title)
                        args.putString("x_pos_btn", builder.positiveButton)
                        args.putString("x_neg_btn", builder.negativeButton)
                        args.putString("x-msg", builder.message)
                        args.putAll(builder.extras)
                        dialog.arguments = args
                        // Request code 1204 sends the dialog's answer to onActivityResult. That
                        // method finds the dialog again by the "SphereDialogFragment" tag.
                        dialog.setTargetFragment(this@IntlHelpFragment, 1204)
                        showDialogFragment(dialog, "SphereDialogFragment")
                    }

                    else -> fragmentListener?.createFragment(code, viewModel.savedState, false)
                }
            }

        })

        disposables.add(viewModel.actionSubject.hide().subscribe { action ->
            if (isResumed) {
                navigator?.onAction(action, null)
            }
        })

        // Drives the progress bar's visibility value straight from the view model, scoped to the
        // view's lifecycle.
        viewModel.loadingVisibility.observe(viewLifecycleOwner) {
            pbProgress.visibility = it
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pbProgress = view.findViewById(R.id.pbProgress)
        rvHelpSettingsList = view.findViewById(R.id.help_settings_list)

        twHelpAdapter = HelpAdapter { item, position ->
            when (item) {
                is HelpSettingsItem -> {
                    // The !! throws if a setting has no itemId. Ids not listed here do nothing.
                    when (item.setting.itemId!!) {
                        "voicemail" -> fragmentListener?.createFragmentByType(2018, false)

                        "callback" -> {
                            // The callback dialog shows only while isCallbackExpired() is false.
                            // Confirming it sends a ticket through createSupportTicket.
                            if (!preferences?.isCallbackExpired()!!) {
                                SelfCareUtils.showCallBackDialog(activity, callbackStorage.displayPhoneNumber) {
                                    createSupportTicket(this)
                                }
                            }
                        }

                        "faq" -> fragmentListener?.createFragmentByType(2011, false)

                        "email" -> navigator?.onAction(item.setting.action, null)

                        "live_chat" -> {
                            showToast("Help - Live Chat")
                            fragmentListener?.createFragmentByType(13001, false)

                        }

                        "support_tickets" -> {
                            viewModel.getSupportTickets()
                        }
                        "speed_test" -> {
                            fragmentListener?.apply {
                                createFragmentByType(5005, false)
                            }
                        }

                        "network_diagnosis" -> {
                            fragmentListener?.createFragmentByType(2023, false)
                            // The widget tap is tracked after navigation, using the help page and
                            // network diagnosis widget ids.
                            InstrumentationProvider.dispatcher.trackWidgetAction(R.string.help_page_id, R.string.network_diagnosis_widget_id, 40, UserAction.click, ViewIdentifierType.uuid, null)
                        }


                        "web_view",
                        "popup" -> navigator?.onAction(item.setting.action, null)
                    }

                }

                is HelpSearchItem -> {
                    helpTracker.trackSearchClick()
                    fragmentListener?.createFragmentByType(2053, false)
                }

                is HelpHeaderItem -> {
                    if (position > NO_POSITION) {
                        fragmentListener?.createFragmentByType(2011, false)
                    }
                }

                is HelpFeaturedItems -> {
                    navigator?.onAction(item.featuredItem.action, null)
                }

                is HelpResponse.Item -> {
                    // The Zendesk type picks the screen: Article gives 2054, Category gives 2055
                    // and LiveChat gives 2001. The item's numeric id is stored as "item_id" in
                    // savedState before the code is emitted, so the retrySubject handler passes it
                    // on. Items with no zendesk data or no type do nothing.
                    val model = viewModel
                    val zendesk = item.action?.data?.zendesk
                    if (zendesk != null) {
                        val type = zendesk.type
                        if (type != null) {
                            val screen = when (type) {
                                ActionZendesk.Type.Article -> 2054
                                ActionZendesk.Type.Category -> 2055
                                ActionZendesk.Type.LiveChat -> 2001
                            }
                            model.tracker.trackDynamicFaqClick(zendesk.numericId, type.name)
                            val args = Bundle()
                            args.putLong("item_id", zendesk.numericId)
                            model.savedState = args
                            model.retrySubject.onNext(screen)
                        }
                    }
                }
                is HelpContactUsItem -> {
                    val model = viewModel
                    val action = item.action!!
                    val zendeskRC = model.zendeskRC
                    // A null enableResume counts as false, so the action runs directly and no
                    // prompt is offered.
                    if (zendeskRC.zenDeskChatPayload.enableResume ?: false) {
                        val lastChatTime = model.preferences.getLong("last_chat_time")
                        val chatDuration = zendeskRC.zenDeskChatPayload.chatDuration ?: 86400L
                        // Offer to resume the last chat while it is still within the allowed duration
                        if (SelfCareUtils.daysBetween(lastChatTime, System.currentTimeMillis()) * 86400L <= chatDuration) {
                            val args = Bundle()
                            // The last chat time travels in savedState, which onActivityResult
                            // passes to screen 2001 or 20002.
                            args.putLong("chat_note", lastChatTime)
                            model.savedState = args
                            model.retrySubject.onNext(2056)
                        } else {
                            model.actionSubject.onNext(action)
                        }
                    } else {
                        model.actionSubject.onNext(action)
                    }
                    // Contact-us taps are tracked in every branch, whether or not the resume
                    // prompt appears.
                    model.tracker.trackContactUsClick()
                }

                is HelpPortinStatusItem -> {
                    helpTracker.trackHelpButtonClick(item.portInStatus.title.orEmpty())
                    navigator?.onAction(item.portInStatus.action, null)
                }

                is HelpWaiverRequestForm -> {
                    navigator?.onAction(item.action, null)
                }
            }
        }

        // Null lists are ignored. Each list is diffed into twHelpAdapter, and
        // HelpLayoutAnimationRunnable runs when the diff completes.
        viewModel.helpSections.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                val diff = Observable.just<List<Any>>(list)
                        .compose(DiffListTransformer(twHelpAdapter))
                        .doOnComplete(HelpLayoutAnimationRunnable(this))
                        .subscribe()
                // SerialDisposable.set disposes the previous diff. Adding the diff to disposables
                // as well lets onPause cancel it.
                helpListDiff.set(diff)
                disposables.add(diff)
            }
        }

        rvHelpSettingsList.apply {
            addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.typing_indicator_diameter))
            // Two columns. HelpSpanSizeLookup chooses each item's span.
            layoutManager = GridLayoutManager(activity, 2).apply {
                spanSizeLookup = HelpSpanSizeLookup(this@IntlHelpFragment)
            }
            adapter = twHelpAdapter
        }

        // This tracking call runs each time the view is created, not once per fragment.
        helpTracker.trackHelpTelcoViewed()
    }


    /**
     * Only request code 1204, from the resume-chat dialog, is handled here, and other codes go to
     * super. Accepting opens chat screen 2001 with savedState. Declining resets last_chat_time to
     * 0, clears the Zendesk conversation fields, logs the user out with empty callbacks and opens
     * screen 20002.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1204) {
            if (resultCode == Activity.RESULT_OK) {
                fragmentListener?.createFragment(2001, viewModel.savedState, false)
            } else {
                chatStorage.putLong(0L, "last_chat_time")
                Zendesk.instance.messaging.clearConversationFields()
                Zendesk.instance.logoutUser({ }, { })
                fragmentListener?.createFragment(20002, viewModel.savedState, false)
            }
            // The dialog is dismissed by its tag if it is still attached, whichever button was
            // pressed.
            val dialog = parentFragmentManager.findFragmentByTag("SphereDialogFragment")
            if (dialog != null) {
                (dialog as DialogFragment).dismiss()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

}
