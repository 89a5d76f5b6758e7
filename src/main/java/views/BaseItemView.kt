package views

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import com.alsabex.api.model.common.Action
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ItemBinding

/**
 * A bottom sheet built on the item layout; the subclass fills the item's views in [bind].
 */
abstract class BaseItemView(context: Context) : BottomSheetDialog(context) {

    abstract fun bind(binding: ItemBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)
    }

    /**
     * Hands a tapped view's action to the screen hosting the sheet and closes the sheet. A null
     * action only closes it.
     */
    open fun onClick(action: Action?, v: View) {
        if (action != null) {
            findActionListener(v.context)?.onAction(action, null)
        }
        dismiss()
    }

    private fun findActionListener(start: Context?): ActionListener? {
        var current = start
        while (current != null) {
            if (current is ActionListener) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
