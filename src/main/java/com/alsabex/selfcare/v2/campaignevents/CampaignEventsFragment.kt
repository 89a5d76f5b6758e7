/*
 * Shows campaign event components in a vertical list with a bottom action button, driven by
 * CampaignEventViewModel. onViewCreated sets up the adapter and observes listItems, toolBar and
 * bottomSticky. It then subscribes to errorSubject and only after that calls getCampaignEvent, so
 * every observer is ready for the first results. onAttach keeps the host context as listener if it
 * is an ActionListener. Any error opens a message dialog, and that subscription is disposed when
 * the view lifecycle is destroyed.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerButtonBaseBinding
import app.dialog.MessageDialog
import analytics3.ActionListener
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.DiscoverCallbackAdapter
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import instrumentation2.ClickStreamTracker
import util.LogWriter

class CampaignEventsFragment : BaseFragment() {

    lateinit var binding: RecyclerButtonBaseBinding
    lateinit var campaignAdapter: CampaignEventsAdapter

    /**
     * Resolved from viewModelStore on first access; LazyThreadSafetyMode.NONE adds no locking, so
     * first access must stay on one thread.
     */
    val viewModel: CampaignEventViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        k_2.c(CampaignEventViewModel::class.java, store, "viewModelStore", store,
            defaultViewModelCreationExtras, null, c_2.i(this), null) as CampaignEventViewModel
    }

    var listener : ActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener stays null when the host does not implement ActionListener.
        listener = context as? ActionListener
    }

    object Factory {
        /**
         * The bundle becomes the arguments unchanged; null is allowed.
         */
        fun newInstance(bundle: Bundle?) : CampaignEventsFragment {
            val fragment = CampaignEventsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // binding must be set here because onViewCreated reads recyclerView and actionButton from
        // it.
        binding = DataBindingUtil.inflate(inflater,R.layout.layout_campaign_event,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty until listItems emits.
        campaignAdapter = CampaignEventsAdapter(listOf())

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
            adapter = campaignAdapter
        }

        viewModel.listItems.observe(viewLifecycleOwner) {

            // A null list becomes empty, and the whole list is rebound on every emission.
            campaignAdapter.items = it.orEmpty()
            campaignAdapter.notifyDataSetChanged()
        }

        viewModel.toolBar.observe(viewLifecycleOwner) {


            // Only a non-null title tracks the page and sets up the arrow toolbar; each emission
            // with a title is tracked again.
            it?.title?.let {
                pageTracker(it)
                toolbarHolder.navigationState = BaseFragment.ToolbarNavigationState.ARROW
                toolbarHolder.setup()
            }

        }

        viewModel.bottomSticky.observe(viewLifecycleOwner) {

            // The button is shown on every emission, even if the title is null.
            binding.actionButton.text = it?.data?.title
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener(ActionClickListener(this@CampaignEventsFragment))


        }

        // The dialog opens for any error value; the subscription is kept local so the observer
        // below can dispose it.
        val errorSubscription = viewModel.errorSubject.subscribe(DiscoverCallbackAdapter({

            LogWriter.showDialog(this, MessageDialog.Builder.build {

                title = getString(R.string.dialog_transport_error_title)
                message = getString(R.string.campaign_event_download_failed)
                positiveButton = getString(R.string.dialog_error_primary_button)

            }, "SphereDialogFragment")

        }, 9))
        // Disposing on the view's ON_DESTROY stops the dialog from opening against a destroyed
        // view and keeps one subscription per view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) errorSubscription.dispose()
        })

        // This runs on every view creation, after all observers are registered.
        viewModel.getCampaignEvent()

    }



    override fun getScreenTitle() : String {
        return "CampaignEventsFragment"
    }

    override fun getFragmentTag(): String {
        return "CampaignEventsFragment"
    }

    /**
     * Returns an empty string until toolBar holds a value with a title.
     */
    override fun getToolbarTitle(): String {

        return viewModel.toolBar.value?.title ?: ""
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /** Reports this page as viewed, with its title. */
    val pageTracker: (String) -> Unit = { title ->
        ClickStreamTracker.trackPage(R.string.campaign_events_page, UserAction.viewLoaded, ViewIdentifierType.uuid, null, null, mapOf("title" to title))
    }

}
