/*
 * Shows the chat help screen by binding ChatHelpViewModel's LiveData to observers. Dependencies
 * come lazily from the dependency-injection container's root scope on first access. onAttach keeps
 * the host as listener and navigator when it implements those types. onCreateView inflates the
 * binding, registers the view model for lifecycle events and logs a view-loaded event, and
 * onViewCreated then subscribes the five observers.
 */
package com.alsabex.selfcare.help

import actionobservers.ActionObserver
import instrumentation2.ClickStreamTracker as ViewEvents
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import analytics3.ActionListener as HelpListener
import binding.LayoutChatHelpBinding
import di.ComponentInjection
import navigation.FragmentNavigator as ControllerResult
import observers.ListItemsObserver
import observers.VisibilityObserver
import screenobservers.OptionsObserver
import screenobservers.TitleObserver
import com.alsabex.selfcare.core.repository.ZendeskRepository as ChatRepository
import storage.UserPreferences

class ChatHelpFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutChatHelpBinding

    /**
     * Both stay null unless the host passed to onAttach implements the matching type; nothing in
     * this class clears them.
     */
    private var listener: HelpListener? = null
    private var navigationListener: ControllerResult? = null

    /**
     * Lazy so the container lookup waits until first access, after the fragment is attached; later
     * reads return the same instance.
     */
    private val viewModelLazy = lazy<ChatHelpViewModel> {
        ComponentInjection.containerOf(this).rootScope.get(ChatHelpViewModel::class, null, null)
    }
    private val userPreferencesLazy = lazy<UserPreferences> {
        ComponentInjection.containerOf(this).rootScope.get(UserPreferences::class, null, null)
    }
    private val chatRepositoryLazy = lazy<ChatRepository> {
        ComponentInjection.containerOf(this).rootScope.get(ChatRepository::class, null, null)
    }

    override fun getToolbarTitle(): String = getString(R.string.support_chat_title)

    val viewModel: ChatHelpViewModel
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HelpListener) {
            listener = context
        }

        if (context is ControllerResult) {
            navigationListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutChatHelpBinding.inflate(
            inflater,
            container,
            false
        )
        context!!.applicationContext
        // LifecycleRegistry replays missed events to a new observer, so the view model's ON_CREATE
        // handler runs here even though the fragment was created earlier; re-adding the same
        // observer after view recreation is ignored.
        lifecycle.addObserver(viewModel)
        // Logged on every onCreateView, so each view recreation records another viewLoaded action.
        ViewEvents.track("5763069c-09ed-418b-8b2d-e0b38cb772d0", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
        return binding.root
    }

    override fun getFragmentTag(): String =
        "ChatHelpFragment"

    override fun getScreenTitle(): String? =
        "Chat Help"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ends each subscription when the view is destroyed, so
        // recreating the view from the back stack does not stack duplicate observers.
        viewModel.chatItems.observe(viewLifecycleOwner, ListItemsObserver(this, 2))
        viewModel.visibility.observe(viewLifecycleOwner, VisibilityObserver(this, 1))
        viewModel.titleData.observe(viewLifecycleOwner, TitleObserver(this, 1))
        viewModel.optionItems.observe(viewLifecycleOwner, OptionsObserver(this, 1))
        viewModel.actionData.observe(viewLifecycleOwner, ActionObserver(this, 3))
    }
}
