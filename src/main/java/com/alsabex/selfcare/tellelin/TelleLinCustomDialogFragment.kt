/*
 * Shows a one-button message dialog whose title, description and button label come from the
 * fragment arguments "title", "desc" and "btn_title". onCreateView reads these into fields and
 * inflates the layout. onActivityCreated runs later and copies the fields into the dialog's views,
 * then makes the button dismiss the dialog.
 */
package com.alsabex.selfcare.tellelin

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TelleLinCustomDialogFragment : BaseDialogFragment() {

    companion object {

        const val DEFAULT_ZERO = 0
    }

    val viewModel: TelleLinViewModel by sharedViewModel()

    private var title = ""
    private var description = ""
    private var buttonTitle = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing key, or no arguments at all, falls back to the success string here, to an
        // empty description and to the close string for the button.
        title = arguments?.getString("title") ?: getString(R.string.success)
        description = arguments?.getString("desc") ?: ""
        buttonTitle = arguments?.getString("btn_title") ?: getString(R.string.close)
        return inflater.inflate(R.layout.dialog_dream_plan_success, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up on the dialog, not on the view that onCreateView returned. If the
        // dialog is null, nothing is bound and the layout keeps its own text.
        dialog?.let { dialog ->
            val titleLabel = dialog.findViewById<TextView>(R.id.dialog_discover_title)
            val descLabel = dialog.findViewById<TextView>(R.id.description)
            val buttonLabel = dialog.findViewById<TextView>(R.id.action_positive)

            titleLabel.text = title
            descLabel.text = description
            buttonLabel.text = buttonTitle
            buttonLabel.setOnClickListener {
                /**
                 * Dismiss the dialog
                 */
                dialog.dismiss()
            }
        }
    }
}
