package screenobservers

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import analytics3.ActionListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import helpoptions.HelpOption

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

    /**
     * One row per option, replacing the rows shown before; a null list leaves them as they are.
     * A tap hands the option's action to the host.
     */
    private fun showOptions(options: List<HelpOption>?) {
        val container = fragment.view?.findViewById<LinearLayout>(R.id.chat_help_options) ?: return
        if (options == null) return
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (option in options) {
            val row = inflater.inflate(R.layout.layout_chat_help_item, container, false)
            row.findViewById<TextView>(R.id.chat_help_item_title).text = option.title
            val subtitle = row.findViewById<TextView>(R.id.chat_help_item_subtitle)
            subtitle.text = option.subtitle
            subtitle.visibility = if (option.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.setOnClickListener {
                (fragment.activity as? ActionListener)?.onAction(option.action, null)
            }
            container.addView(row)
        }
    }
}
