/*
 * Shows the contacts passed in its arguments as a selectable, searchable list for a referral
 * broadcast, with a chip area that mirrors the current selection. onCreate turns the argument list
 * into adapter rows behind a section header, or asks the hosting activity to show an
 * empty-contacts popup. onViewCreated wires up the search box, the adapter's click callback and
 * the select-all box. Each tap keeps selectedContactsMap, keyed by contact id, in step with the
 * chips in the flow layout, and updateEmptyState swaps the footer and chip area based on that map.
 * Referral screen data observed from the view model hides progress, forwards a returned action or
 * shows an error dialog, and unlocks select-all.
 */
package com.alsabex.selfcare.ui.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.binding.FilterDialogBindingBase
import app.contacts.ContactType
import items.Viewable
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.ResultObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import instrumentation2.ClickStreamTracker

class ContactBroadcastFragment : BaseFragment(), ReferralBroadcastDialog.DismissListener {

    /**
     * Leaves this screen through the activity's back handling once the broadcast dialog reports
     * that it was dismissed.
     */
    override fun onBroadcastDismissed() {
        activity?.onBackPressed()
    }

    lateinit var binding: FilterDialogBindingBase


    /**
     * Assigned in onViewCreated; the search listener registered just before it reads this field
     * only when the query changes, which can only happen after assignment.
     */
    lateinit var adapter: ContactsBroadcastAdapter
    private var actionListener: ActionListener? = null
    val viewModel: ReferralsViewModel by viewModel()
    /**
     * Rows handed to the adapter: a section header followed by one entry per argument contact;
     * stays empty when no contacts were passed.
     */
    private val contactItems = ArrayList<Viewable>()
    /**
     * Contacts currently chosen, keyed by id so each contact is held at most once; drives both the
     * chips and the empty state.
     */
    val selectedContactsMap = HashMap<String, ContactViewable>()
    private var isSelectionEnabled: Boolean = false
    private var isBroadcastAllEnabled: Boolean = true
    var snackBarText: String? = null
    var errorDialog: AlertDialog? = null
    private var progressDialog: AlertDialog? = null
    /**
     * Becomes true on the first referral screen data emission; until then taps on the select-all
     * box leave the adapter's rows unchanged.
     */
    var hasLoaded = false
    /** Set while a broadcast tap is being handled, so repeated taps are ignored. */
    var isBroadcasting = false
    /** The select-all box's state, or null before the view exists. */
    val allContactsSelected: Boolean?
        get() = if (::binding.isInitialized) binding.selectAllCheckBox.isChecked else null

    override fun getFragmentTag(): String = "ContactBroadcastFragment"


    override fun getToolbarTitle(): String {
        return getString(R.string.screen_refer_contacts_broadcast)
    }

    override fun getScreenTitle(): String {
        return "Refer contact broadcast"
    }

    override fun getMenuResId() = R.menu.action_refer_menu

    override fun onMenuCreated(menu: Menu?) {
        val copyMenuItem: MenuItem? = menu?.findItem(R.id.refer_text)
        val actionView: View? = copyMenuItem?.actionView
        // The cast requires the refer_text item to exist with a TextView action view, otherwise it
        // throws.
        val copyText = actionView as TextView

        copyText.setOnClickListener(DialogButtonClickListener(3, this))
    }

    /**
     * With no selection the footer shows and the chip area is hidden; with one or more selected
     * contacts it is the reverse.
     */
    private fun updateEmptyState() {
        val isSelected = !selectedContactsMap.isNullOrEmpty()
        binding.footerText.visibility = if (isSelected) View.GONE else View.VISIBLE
        binding.scrollContainer.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement ActionListener, in which case popups and forwarded
        // actions are dropped. onAttach runs before onCreate, so the empty-list popup there can
        // use it.
        actionListener = context as? ActionListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing list both yield an empty list, which leads to the
        // empty-contacts popup below.
        val data = this.arguments?.getParcelableArrayList<ContactViewable>("contacts_list_key") ?: arrayListOf<ContactViewable>()
        val contactList = ArrayList(data)
        snackBarText = this.arguments?.getString("snackBarDetails") ?: null
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there are no arguments at all: no bundle gives true, a bundle without the key gives
        // false.
        isBroadcastAllEnabled = this.arguments?.getBoolean("isBroadcastAllEnabled") ?: true

        if (contactList.isNotEmpty()) {
            contactItems.add(ContactType(getString(R.string.contact_list_section_all)))
            // Each contact's id, name, phone number and selection flag go into a newly built row,
            // so the rows are separate objects from the parceled list.
            contactList.let { contacts ->
                contacts.forEach { (id: String, name: String, phoneNumber: String?, isSelected: Boolean) ->
                    contactItems.add(
                        ContactViewable(
                            id = id,
                            name = name,
                            phoneNumber = phoneNumber,
                            isSelected = isSelected
                        )
                    )
                }
                ClickStreamTracker.sendTracked(
                    "59e68def-6586-4116-8174-afe3726d82de",
                    ViewIdentifierType.referral,
                    null,
                    UserAction.viewLoaded,
                    null,
                    null
                )
            }
        } else {
            // An empty list shows a popup through the host instead of rows; the view is still
            // built, with no contact rows.
            actionListener?.onAction(
                Action(
                    "popup",
                    Action.Data(
                        popup = Action.Popup(
                                    button = null,
                                    textButton = null,
                                    title = getString(R.string.broadcast_empty_contact_alert_title),
                                    description = getString(R.string.broadcast_empty_contact_alert_desc)
                                )
                    )
                ), null
            )
        }
    }

    override  fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FilterDialogBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!isBroadcastAllEnabled){
            binding.searchLayout.visibility = View.GONE
        }
        if (snackBarText != null) {
            binding.emptyText.text = snackBarText
        }

        binding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering is handed to the adapter's Filter, which runs asynchronously, so the
                // names printed next can still reflect the previous result.
                adapter.filter.filter(newText)
                adapter.items.forEach { d ->
                    if (d is ContactViewable) {
                        println(d.name)
                    }
                }
                return false
            }

        })
        adapter = ContactsBroadcastAdapter(appContext, contactItems, object : ContactsBroadcastAdapter.ContactClickListener {
            override fun onContactClicked(item: ContactViewable) {
                // The row's selection flag decides the direction: a selected row adds a chip and
                // an unselected one removes it.
                val isSelected = item.isSelected
                val contactID: String = item.id
                if (isSelected) {
                    selectedContactsMap[contactID] = item
                    // Chips are inflated off the main thread; the callback adds one only if the
                    // contact is still in the map, so a contact deselected before inflation
                    // finishes gets no chip.
                    AsyncLayoutInflater(requireContext()).inflate(
                        R.layout.contact_broadcast_selected_item,
                        binding.flowLayout
                    ) { selectedView, _, _ ->
                        // The tag lets the view be found again when the contact is deselected
                        selectedView.tag = item
                        if (selectedContactsMap.containsKey(contactID)) {
                            binding.flowLayout.addView(selectedView)
                        }
                    }

                } else {
                    // Deselection scans the chips by tag and removes the first one whose contact
                    // id matches; an id with no chip leaves the layout unchanged.
                    selectedContactsMap.remove(contactID)

                    val container = binding.flowLayout
                    val childCount = container.childCount
                    for (i in 0..childCount) {
                        val childView = container.getChildAt(i)
                        val viewContact = childView?.tag as? ContactViewable
                        if (viewContact?.id == contactID) {
                            container.removeView(childView) // Remove the matching view
                            break
                        }
                    }
                }
                // Runs after either branch, though a newly added chip may only appear once its
                // inflation completes.
                updateEmptyState()
            }
        })
        val recyclerView = view.findViewById(R.id.referral_contacts_broadcast_recyclerview) as RecyclerView
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter

        // Select-all is applied to the rows only after the first screen data has arrived.
        binding.selectAllCheckBox.setOnClickListener {
            if(hasLoaded){adapter.selectAll(binding.selectAllCheckBox.isChecked)}

        }

        adapter.notifyDataSetChanged()
        // Built on each view creation and shown by the observer below on any unsuccessful result.
        errorDialog = ErrorDialogs.createSimpleDialogFromResources(activity, R.string.dialog_error_title_network, R.string.dialog_error_message_unknown)
        // Three observers share this LiveData and are registered in order; this one hides the
        // progress dialog and forwards a non-null returned action to the host.
        viewModel.referralScreenData.observe(viewLifecycleOwner) {
            hideProgressDialog()
            if (it.isSuccess) {
                if (it.data != null) {
                    actionListener?.onAction(it.data!!, null)
                }
            } else {
                errorDialog?.show()
            }
        }
        // Marks data as loaded on any emission, whether it succeeded or failed.
        viewModel.referralScreenData.observe(viewLifecycleOwner) {
            hasLoaded = true
        }
        viewModel.referralScreenData.observe(viewLifecycleOwner, ResultObserver(3, this))
    }

    companion object Factory {
        /**
         * Passes the bundle through unchanged; onCreate reads contacts_list_key, snackBarDetails
         * and isBroadcastAllEnabled from it.
         */
        fun newInstance(bundle: Bundle?): ContactBroadcastFragment {
            val fragment = ContactBroadcastFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
