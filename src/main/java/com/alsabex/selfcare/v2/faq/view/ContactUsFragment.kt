/*
 * Shows the contact-us screen: it asks the activity-scoped FaqViewModel to load contact data on
 * every resume or pull-to-refresh, and renders what that view model publishes. LiveData observers
 * fill the header, the return button label and the option list, toggle the progress bar and open
 * an error dialog. A subscription to chatActionSubject routes tapped options by title to
 * voicemail, chat or email handling. Navigation and host actions work only when the activity
 * implements FragmentNavigator or ActionListener, captured in onAttach.
 */
package com.alsabex.selfcare.v2.faq.view

import analytics3.ActionListener
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import help.contact.ContactUsActions
import app.dialog.MessageDialog
import dialogs.SphereDialogFragment
import faq.FaqChatFlowRevampConfig
import app.ui.showDialog
import helpdesk.navigateZendeskSupport
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ContactUsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Comes from the host activity's scope, so other fragments of the same activity using
     * sharedViewModel get this instance and its loaded data.
     */
    private val viewModel: FaqViewModel by sharedViewModel()

    private val contactUsActions: ContactUsActions by inject()

    /**
     * Holds the chatActionSubject subscription made in onViewCreated and is cleared only in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    private lateinit var swipeContainer: SwipeRefreshLayout

    /**
     * Stays null when the host activity is not a FragmentNavigator; every navigation call below
     * then does nothing.
     */
    private var navigator: FragmentNavigator? = null

    private var actionListener: ActionListener? =null
    override fun getFragmentTag() = "ContactUsFragment"

    private lateinit var rvList: RecyclerView
    private lateinit var pbProgress: ProgressBar
    private lateinit var tvHeader: TextView
    private lateinit var btnReturn: Button
    private lateinit var contactUsAdapter: ContactUsAdapter2
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String

    override fun getScreenTitle() = fragmentTag

    override fun getToolbarTitle(): String {
        return getString(R.string.faq_contact_us_header)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator)
            navigator = context
        if (context is ActionListener){
            actionListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              bundle: Bundle?): View? {

        val view: View = inflater.inflate(
            R.layout.fragment_contact_us,
            container, false)
        return view
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }


    /**
     * The swipe spinner is stopped at once; loading progress is shown by the progress bar that
     * contactProgress drives.
     */
    override fun onRefresh() {
        swipeContainer.isRefreshing = false
        viewModel.loadContactUs()
    }

    /**
     * Reloads contact data each time the fragment resumes; swipeContainer is already set because
     * onViewCreated runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onViewCreated(view: View, stateBundle: Bundle?) {
        super.onViewCreated(view, stateBundle)

        tvHeader = view.findViewById<TextView>(R.id.header_text)
        rvList = view.findViewById(R.id.contact_us_list) as RecyclerView
        pbProgress = view.findViewById(R.id.progress_bar)
        btnReturn = view.findViewById(R.id.btn_return)
        swipeContainer = view.findViewById(R.id.swipe_container)

        contactUsAdapter = ContactUsAdapter2(viewModel)

        // Resolved once per view creation and reused by every error dialog the loading observer
        // opens.
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        rvList.adapter = contactUsAdapter
        rvList.layoutManager = LinearLayoutManager(rvList.context, RecyclerView.VERTICAL, false)

        btnReturn.setOnClickListener(ClickDispatcher(9, this))
        swipeContainer.setOnRefreshListener(this)


        with(viewModel) {
            // Each field is applied only when non-null, so a missing header or footer keeps the
            // previous text; otherItems goes as a List<Any> to DiffListTransformer together with
            // contactUsAdapter.
            contactUsData.observe(viewLifecycleOwner, Observer {
                it.headerTitle?.let { tvHeader.text = it }
                it.footerLabel?.let { btnReturn.text = it.title }
                it.otherItems?.let {
                    Observable.just(it as List<Any>).compose(DiffListTransformer(contactUsAdapter)).subscribe()
                }
            })

            contactProgress.observe(viewLifecycleOwner, Observer {
                // The emitted value is used directly as a View visibility constant; a null
                // emission leaves the bar as it is.
                it?.let { pbProgress.visibility = it }
            })


            // Only a true value opens the error dialog; false is ignored, so nothing here closes
            // the dialog.
            loading.observe(viewLifecycleOwner, Observer {
                if (it) {
                    showError(localErrorTitle, localErrorDesc)
                }
            })

            // The title selects the branch: a null or empty title, or one matching none of
            // voicemail, live_chat and email, is ignored.
            disposables.add(chatActionSubject.subscribe(CallbackAdapter({
                it?.let {
                    if (!it.title.isNullOrEmpty()) {
                        when (it.title) {
                            "voicemail" -> {
                                navigator?.createFragmentByType(2018, false)
                                contactUsActions.onVoicemailClicked()
                            }
                            "live_chat" -> {
                                showToast("Help - Live Chat")
                                // The analytics event is logged only when e0_2.isFragmentLive
                                // reports this fragment live for its activity.
                                if (!TextUtils.isEmpty("contactUsliveChatButtonTapped") &&
                                    e0_2.isFragmentLive(activity, this@ContactUsFragment)) {
                                    AnalyticsTracker.logEvent(
                                        "contactUsliveChatButtonTapped",
                                        null, null, null,
                                        0);
                                }
                                // Records whether the chat with a subject opened, so the generic
                                // chat below opens only as a fallback.
                                var chatLaunched = false;

                                // Non-zendesk actions are delegated to the host, everything else opens the support chat
                                val actionType = it.action?.type
                                // A null action type or the type zendesk leads to the support
                                // chat; any other type goes to the ActionListener captured in
                                // onAttach, if there is one.
                                if (actionType != null && actionType != "zendesk") {
                                    actionListener?.onAction(it.action, null)
                                } else {
                                    // Example: with a subject and a navigator, chat opens with
                                    // that subject and chatLaunched becomes true; with a null
                                    // subject the fallback opens chat without one. With no
                                    // navigator, neither call happens.
                                    it.subject?.let {
                                        navigator?.let { navigator ->
                                            navigator.navigateZendeskSupport(
                                                it,
                                                arrayListOf(getString(R.string.contactus_page_id)),
                                                mapOf(Pair(
                                                    "ab_test",
                                                    FaqChatFlowRevampConfig.abTestName)
                                                )
                                            )

                                            chatLaunched = true
                                        }
                                    }

                                    if (!chatLaunched) {
                                        navigator?.let { navigator ->
                                            navigator.navigateZendeskSupport(
                                                arrayListOf(getString(R.string.contactus_page_id)),
                                                mapOf(Pair(
                                                    "ab_test",
                                                    FaqChatFlowRevampConfig.abTestName)
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            "email" -> {
                                (context as? ActionListener)?.onAction(it.action, null)
                                // Reported after the current context, if it is an ActionListener,
                                // has handled the email action.
                                contactUsActions.onHelpEmailClicked()
                            }
                        }
                    }
                }
            }, 6)))
        }
        // Reported once per view creation, after all observers and the subscription are in place.
        contactUsActions.onPageViewed()

    }

    /**
     * Fills MessageDialog.Builder.Options through a receiver lambda, then copies its title,
     * buttons, message and extras into the arguments Bundle of a SphereDialogFragment under fixed
     * keys. The setup lambda never sets negativeButton, so whatever default Options holds goes
     * under x_neg_btn.
     */
    private fun showError(header: String, desc: String) {
        val setup: MessageDialog.Builder.Options.() -> Unit = {
            title = header
            message = desc
            positiveButton = getString(R.string.close)
        }
        val builder = MessageDialog.Builder.Options()
        builder.setup()
        val errorDialog = SphereDialogFragment()
        val bundle = Bundle()
        bundle.putString("x_title", builder.title)
        bundle.putString("x_pos_btn", builder.positiveButton)
        bundle.putString("x_neg_btn", builder.negativeButton)
        bundle.putString("x-msg", builder.message)
        bundle.putAll(builder.extras)
        errorDialog.arguments = bundle
        showDialog(errorDialog, "SphereDialogFragment")
    }
}
