/*
 * Shows a dialog with one button, whose title, message, button label and cancellable flag come
 * from its arguments under "x-" keys. onCreateView inflates the base dialog layout and its button
 * stub, and onViewCreated hides the close button and subtitle, fills in the text, and sends button
 * clicks to DialogButtonClickListener with tag 6. Before saving state, the dialog drops a target
 * fragment that the fragment manager can no longer find.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener

class SimpleDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {

        val v = inflater.inflate(R.layout.base_dialog_layout, container, false)
        val stub = v.findViewById<ViewStub>(R.id.btn_stub)
        // The stub is inflated here so that dialog_button exists when onViewCreated looks it up.
        stub.inflate()
        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The target is kept only if the manager still finds a fragment under its tag; otherwise
        // it is cleared so the saved state does not refer to a missing fragment.
        val manager = fragmentManager
        var fragment: Fragment? = null
        if (manager != null) {
            fragment = manager.findFragmentByTag(targetFragment?.tag)
        }
        if (fragment == null) {
            setTargetFragment(null, 0)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val closeButton = view.findViewById<ImageView>(R.id.close_button)
        closeButton.visibility = View.GONE

        val dialogDescription = view.findViewById<TextView>(R.id.dialog_description)
        dialogDescription.visibility = View.VISIBLE
        val dialogSubtitle = view.findViewById<TextView>(R.id.dialog_subtitle)
        dialogSubtitle.visibility = View.GONE

        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        // A missing key or missing arguments leave the text null.
        dialogTitle.text = arguments?.getString("x-title")

        dialogDescription.text = arguments?.getString("x-msg")

        val button = view.findViewById<TextView>(R.id.dialog_button)
        button.text = arguments?.getString("x-btn1")
        button.setOnClickListener(DialogButtonClickListener(6, this))
        // Without arguments, the dialog cannot be cancelled.
        isCancelable = arguments?.getBoolean("x-cancellable") ?: false
    }

    companion object
}
