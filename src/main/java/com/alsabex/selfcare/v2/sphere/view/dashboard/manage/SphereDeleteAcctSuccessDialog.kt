/*
 * Shows a dialog with one notice and one positive button: onCreateView inflates it, onStart sizes
 * the window, and onViewCreated wires the button and fills the notice.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DiscoverLandingActionListener
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned

class SphereDeleteAcctSuccessDialog: BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, so no sizing happens then.
        dialog?.let {
            // This is 90% of the screen width, so a 1080 px screen gives 972 px; the height
            // follows the content.
            val width = (ViewUtils.getScreenWidth(context) * 0.9f).toInt()
            it.window?.setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos)
            .setOnClickListener(DiscoverLandingActionListener(9, this))

        // The string resource is parsed as HTML, so its markup shows as styling.
        view.findViewById<TextView>(R.id.tvNotice).text = "${getString(R.string.sphere_del_acct_success_dialog_msg)}".htmlToSpanned()
    }

}
