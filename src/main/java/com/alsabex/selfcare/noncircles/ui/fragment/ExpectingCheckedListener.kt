/*
 * Turns a radio-button choice on the expecting screen into a Boolean for the fragment's listener,
 * and logs a click-stream event for each of the two known buttons.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.widget.RadioGroup
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

internal class ExpectingCheckedListener(private val fragment: ExpectingFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The lifestyle button maps to false and the telco-plans button to true. Any other id,
        // such as the -1 a RadioGroup reports after clearCheck, also maps to true and is not
        // tracked.
        val expecting = when (checkedId) {
            R.id.rbLatestLifeStyle -> {
                // The last list entry is the same screen id that ExpectingFragment tracks on view
                // load.
                ClickStreamTracker.sendTracked(
                        "e75a88fc-c72d-4781-8cde-88f1096aa770", ViewIdentifierType.uuid, null,
                        UserAction.click, ListUtils.listOf("08e59263-2f75-433c-8e50-d3df4d412964"), null)
                false
            }
            R.id.rbTelcoPlans -> {
                ClickStreamTracker.sendTracked(
                        "38de0860-5dbf-47eb-9868-86c2e6b39a73", ViewIdentifierType.uuid, null,
                        UserAction.click, ListUtils.listOf("08e59263-2f75-433c-8e50-d3df4d412964"), null)
                true
            }
            else -> true
        }
        // listener is read at the moment of the click, so the choice is dropped if the host never
        // implemented ExpectingListener.
        fragment.listener?.onExpectingChanged(expecting)
    }
}
