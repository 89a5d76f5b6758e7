package observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import helpitems.ChatItem
import navigation.FragmentNavigator

/**
 * Shows a screen's list items; [caseIndex] 2 is the help chat screen's chat options.
 */
class ListItemsObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<List<ChatItem>?> {

    override fun onChanged(value: List<ChatItem>?) {
        when (caseIndex) {
            2 -> showChatItems(value)
        }
    }

    /**
     * One row per option, replacing the rows shown before; a null list leaves them as they are.
     * A tap opens the support chat (2001) for the option's department.
     */
    private fun showChatItems(items: List<ChatItem>?) {
        val container = fragment.view?.findViewById<LinearLayout>(R.id.chat_help_items) ?: return
        if (items == null) return
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (item in items) {
            val row = inflater.inflate(R.layout.layout_chat_help_item, container, false)
            row.findViewById<TextView>(R.id.chat_help_item_title).text = item.title
            val subtitle = row.findViewById<TextView>(R.id.chat_help_item_subtitle)
            subtitle.text = item.subtitle
            subtitle.visibility = if (item.subtitle.isEmpty()) View.GONE else View.VISIBLE
            row.setOnClickListener {
                val args = Bundle()
                args.putString("department", item.action)
                (fragment.activity as? FragmentNavigator)?.createFragment(2001, args, false)
            }
            container.addView(row)
        }
    }
}
