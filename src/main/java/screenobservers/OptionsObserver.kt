package screenobservers

import androidx.lifecycle.Observer
import analytics3.ActionListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import helpoptions.HelpOption
import observers.showHelpRows

/**
 * Shows a screen's help options; [caseIndex] 1 is the help chat screen's.
 */
class OptionsObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<List<HelpOption>?> {

    override fun onChanged(value: List<HelpOption>?) {
        when (caseIndex) {
            1 -> showOptions(value)
        }
    }

    /** A tap hands the option's action to the host. */
    private fun showOptions(options: List<HelpOption>?) =
        showHelpRows(fragment.view?.findViewById(R.id.chat_help_options), options, { it.title }, { it.subtitle }) { option ->
            (fragment.activity as? ActionListener)?.onAction(option.action, null)
        }
}
