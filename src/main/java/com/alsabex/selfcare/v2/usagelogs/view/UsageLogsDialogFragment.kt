/*
 * Dialog showing the usage type, date range and email of a usage logs request, read as strings
 * from the fragment arguments into four text views.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R
import app.clicklisteners.BaseDiscoverDialogFragment

class UsageLogsDialogFragment : BaseDiscoverDialogFragment() {
    override fun getContentLayoutId() = R.layout.dialog_usage_logs

    lateinit var usageType: TextView
    lateinit var usageStart: TextView
    lateinit var usageEnd: TextView
    lateinit var usageEmail: TextView

    /**
     * Finds the four text views in the inflated content, then fills them from the argument keys
     * usage_type, start_date, end_date and email. These keys must match those the caller put in
     * the bundle. With no arguments or a missing key, the text is set to null and the view shows
     * no text.
     */
    override fun bindContent(contentView: View) {
        with(contentView) {
            usageType = findViewById(R.id.usage_type)
            usageStart = findViewById(R.id.usage_start)
            usageEnd = findViewById(R.id.usage_end)
            usageEmail = findViewById(R.id.usage_email)

            usageType.text = arguments?.getString("usage_type")
            usageStart.text = arguments?.getString("start_date")
            usageEnd.text = arguments?.getString("end_date")
            usageEmail.text = arguments?.getString("email")
        }
    }
}
