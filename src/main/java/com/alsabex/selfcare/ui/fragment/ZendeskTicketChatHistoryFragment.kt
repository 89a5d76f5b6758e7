/*
 * Shows the message history of one Zendesk ticket that is passed in the arguments. The views are
 * bound in onCreateView. onViewCreated then subscribes two observers to the injected view model's
 * chatHistory and errorState LiveData and asks it to fetch the history for the ticket's id. Both
 * observers are tied to viewLifecycleOwner, so they stop receiving updates when the view is
 * destroyed and are not duplicated when it is recreated.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ActionObserverDispatcher
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ManageScreenObserver
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class ZendeskTicketChatHistoryFragment : BaseFragment() {

    lateinit var host: FragmentNavigator
    lateinit var tvTicketID: TextView
    lateinit var progressBar: ProgressBar
    lateinit var chatRecyclerView: RecyclerView

    private val viewModel by inject<ZendeskTicketChatHistoryViewModel>()

    override fun getFragmentTag(): String {
        return javaClass.simpleName
    }

    override fun getScreenTitle(): String {
        return javaClass.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.zendesk_ticket_history_title)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A hard cast, so attaching to an activity that is not a FragmentNavigator throws
        // ClassCastException.
        host = activity as FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = LayoutInflater.from(container?.context).inflate(
            R.layout.cc_fragment_help_support_ticket_chat_history_listview,
            container, false
        )
        // Binding here ensures the lateinit views are set before onViewCreated registers the
        // observers and fills the id text.
        tvTicketID = view.findViewById(R.id.tvTicketID)
        progressBar = view.findViewById(R.id.progressBar)
        chatRecyclerView = view.findViewById(R.id.rvTicketChatHistory)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are attached before the fetch below is started.
        viewModel.chatHistory.observe(
            viewLifecycleOwner,
            ActionObserverDispatcher(2, this)
        )

        viewModel.errorState.observe(
            viewLifecycleOwner,
            ManageScreenObserver(2, this)
        )

        // The bundle must hold a ZendeskTicketModel under "zendeskTicket"; the cast is to a
        // non-null type, so a missing entry throws.
        val ticket = arguments?.getSerializable("zendeskTicket") as ZendeskTicketModel;
        tvTicketID.text = getString(R.string.zendesk_ticket_id) +": " + ticket.id
        // The id text is filled in, but the view stays hidden, so the id is not shown.
        tvTicketID.visibility = View.GONE

        viewModel.fetchTicketsChatHistory(ticket.id)
    }

    companion object Factory {
        fun newInstance(bundle: Bundle?): ZendeskTicketChatHistoryFragment {
            val instance = ZendeskTicketChatHistoryFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
