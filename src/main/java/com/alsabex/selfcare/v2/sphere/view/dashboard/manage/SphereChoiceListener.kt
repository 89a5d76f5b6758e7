/*
 * Turns a choice in a radio group into a true value on the view model's option flag.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.widget.RadioGroup
import com.alsabex.selfcare.R

class SphereChoiceListener(private val viewModel: SphereManageViewModel) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any id besides the three, including -1 when the group is cleared, throws.
        when(checkedId) {
            R.id.sel1,
            R.id.sel2,
            R.id.sel3 -> viewModel.optionLiveData.value = true
            else -> throw RuntimeException("Unhandled ID, did you add another choice?")
        }
    }

}
