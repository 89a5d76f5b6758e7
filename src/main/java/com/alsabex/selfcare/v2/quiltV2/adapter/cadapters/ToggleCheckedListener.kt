/*
 * Saves a switch's checked state under one key in the delegate's data store.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.widget.CompoundButton

class ToggleCheckedListener(private val adapter: ToggleRightAdapter, private val localDataKey: String) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only user presses write to the store, so setting isChecked during bind is not saved.
        if (buttonView?.isPressed == true) {
            adapter.delegate.dataStore.putBoolean(localDataKey, isChecked)
        }
    }
}
