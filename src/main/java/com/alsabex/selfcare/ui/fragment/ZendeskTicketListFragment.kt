/*
 * Lists the Zendesk tickets passed in the arguments in a vertical RecyclerView. onAttach, which
 * runs before onCreateView, stores the activity as a FragmentNavigator. That navigator is handed
 * to ZendeskTicketAdapter together with a mutable copy of the ticket list. All setup happens in
 * onCreateView, and the fragment keeps no other state.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.R
import navigation.FragmentNavigator

class ZendeskTicketListFragment : BaseFragment() {

    lateinit var mContainer: FragmentNavigator

    override fun getFragmentTag(): String {
        return "ZendeskTicketFrag"
    }

    override fun getScreenTitle(): String {
        return javaClass.simpleName
    }

    override fun getToolbarTitle(): String {
        // context is null when the fragment is not attached, and in that case the fixed "Tickets"
        // title is returned.
        var title = context?.getString(R.string.zendesk_ticket_title)
        return if (title != null) {
            title
        } else {
            "Tickets"
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A hard cast, so the host activity must implement FragmentNavigator or attaching throws.
        mContainer = activity as FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The bundle must hold a serializable List of ZendeskTicketModel under "tickets_list"; the
        // unchecked cast only checks that it is a List, not its element type.
        val ticketModelList: List<ZendeskTicketModel> =
            arguments?.getSerializable("tickets_list") as List<ZendeskTicketModel>;
        val view = LayoutInflater.from(container?.context).inflate(
            R.layout.cc_fragment_help_support_tickets_listview,
            container, false
        )

        val ticketListView = view?.findViewById<RecyclerView>(R.id.ticket_recyclerview);
        // toMutableList gives the adapter its own copy, so changes the adapter makes do not reach
        // the list stored in the arguments.
        val adapter = ZendeskTicketAdapter(context, mContainer, ticketModelList.toMutableList());
        ticketListView?.adapter = adapter;
        ticketListView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        return view;
    }

    companion object Factory {
        fun newInstance(bundle: Bundle?): ZendeskTicketListFragment {
            val instance = ZendeskTicketListFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
