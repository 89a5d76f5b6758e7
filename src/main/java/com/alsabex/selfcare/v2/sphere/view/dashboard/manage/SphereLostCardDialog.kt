/*
 * Shows a dialog with one notice and one positive button, sized to most of the screen width, whose
 * button click is handled by TelleLinClickListener.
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
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned

class SphereLostCardDialog: BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_lost_card, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Skipped when no dialog exists.
        dialog?.let {
            // Width is 90% of the screen, so 720 px becomes 648 px; toInt drops any fraction.
            val width = (ViewUtils.getScreenWidth(context) * 0.9f).toInt()
            it.window?.setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos)
            .setOnClickListener(TelleLinClickListener(16, this))

        // Formatting in the string resource is rendered through htmlToSpanned.
        view.findViewById<TextView>(R.id.tvNotice).text = "${getString(R.string.sphere_lost_card_msg)}".htmlToSpanned()
    }

}
