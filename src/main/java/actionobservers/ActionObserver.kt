package actionobservers

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.prefs.SecurePreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import navigation.FragmentNavigator
import org.koin.java.KoinJavaComponent
import zendesk.android.Zendesk

/**
 * Carries out a screen's action codes; [caseIndex] 3 is the help chat screen's. Code 2056 asks
 * whether the last chat should be resumed; any other code opens that screen with the chat note.
 */
class ActionObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<Int?> {

    override fun onChanged(value: Int?) {
        when (caseIndex) {
            3 -> if (value != null && fragment.isActive) onChatAction(fragment as ChatHelpFragment, value)
        }
    }

    private fun onChatAction(chatFragment: ChatHelpFragment, code: Int) {
        val args = chatFragment.viewModel.chatNoteBundle
        val navigator = chatFragment.activity as? FragmentNavigator
        if (code != 2056) {
            navigator?.createFragment(code, args, false)
            return
        }
        val firstName = KoinJavaComponent.get<SecurePreferences>(SecurePreferences::class.java).firstName
        AlertDialog.Builder(chatFragment.requireContext())
            .setTitle(R.string.resume_chat_title)
            .setMessage(chatFragment.getString(R.string.chat_dialog_message, firstName))
            // Resuming opens the support chat with the time of the last chat.
            .setPositiveButton(R.string.continue_) { _, _ ->
                navigator?.createFragment(2001, args, false)
            }
            // Declining resets last_chat_time and ends the Zendesk conversation, so the next
            // option picked starts a new chat.
            .setNegativeButton(R.string.rate_dialog_no_thanks) { _, _ ->
                chatFragment.sessionManager.putLong(0L, "last_chat_time")
                Zendesk.instance.messaging.clearConversationFields()
                Zendesk.instance.logoutUser({ }, { })
            }
            .show()
    }
}
