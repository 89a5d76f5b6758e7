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

    /** A tap opens the support chat (2001) for the option's department. */
    private fun showChatItems(items: List<ChatItem>?) =
        showHelpRows(fragment.view?.findViewById(R.id.chat_help_items), items, { it.title }, { it.subtitle }) { item ->
            val args = Bundle()
            args.putString("department", item.action)
            (fragment.activity as? FragmentNavigator)?.createFragment(2001, args, false)
        }
}

/** Replaces [container]'s rows with one row per item; a null list leaves them as they are. */
internal fun <T> showHelpRows(
    container: LinearLayout?, items: List<T>?, title: (T) -> CharSequence?, subtitle: (T) -> CharSequence?, onClick: (T) -> Unit,
) {
    if (container == null || items == null) return
    container.removeAllViews()
    val inflater = LayoutInflater.from(container.context)
    for (item in items) {
        val row = inflater.inflate(R.layout.layout_chat_help_item, container, false)
        row.findViewById<TextView>(R.id.chat_help_item_title).text = title(item)
        val subtitleView = row.findViewById<TextView>(R.id.chat_help_item_subtitle)
        subtitleView.text = subtitle(item)
        subtitleView.visibility = if (subtitle(item).isNullOrEmpty()) View.GONE else View.VISIBLE
        row.setOnClickListener { onClick(item) }
        container.addView(row)
    }
}
