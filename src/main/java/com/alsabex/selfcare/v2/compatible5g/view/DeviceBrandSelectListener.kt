/*
 * Reacts to a brand choice by rebuilding the fragment's shared modelItems list and its model
 * spinner. The list is restarted with the model subtitle at position 0, so each spinner position
 * is one past the brand's own model index. Position 0 hides the model layout and calls
 * showEligibility with null and 0. Any other brand shows the layout, appends its models and a
 * "none of above" entry, installs a new DeviceModelAdapter and preselects the model matching this
 * device. ModelSelectListener later reads modelItems by spinner position, so the list must be
 * filled before the adapter is set.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.os.Build
import android.view.View
import android.widget.AdapterView
import app.compatibility.CompatibilityDeviceModel
import app.compatibility.DeviceCompatibilityData
import com.alsabex.selfcare.R
import java.util.Locale

internal class DeviceBrandSelectListener(val fragment: CompatibilityCheck5gFragment, val deviceInfo: DeviceCompatibilityData) : AdapterView.OnItemSelectedListener{
       override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
           // modelItems is reused across selections, so clearing it keeps an earlier brand's
           // models from piling up.
           fragment.modelItems.clear()
           fragment.modelItems.add(CompatibilityDeviceModel(deviceInfo.deviceModelSubtitle))
           // This is read before the branch, so brandItems must have an entry at every spinner
           // position, including 0.
           val brandItem = fragment.brandItems[position]
           if (position == 0) {
               fragment.modelLayout.setVisibility(View.GONE)
               fragment.showEligibility(null, 0)
           } else {
               fragment.modelLayout.setVisibility(View.VISIBLE)
               // A brand with null models leaves only the placeholder, shown through a fresh
               // adapter.
               if (brandItem.models != null) {
                   fragment.modelItems.addAll(brandItem.models)
                   fragment.modelItems.add(
                       CompatibilityDeviceModel(
                           fragment.getString(R.string.none_of_above)
                       )
                   )
                   // A new adapter over the refilled list makes the spinner redraw with the new
                   // count and rows.
                   var mAdapter =
                       DeviceModelAdapter(fragment.requireContext(), fragment.modelItems)

                   fragment.modelSpinner.setAdapter(mAdapter)
                   // Preselect the model whose versions list this device's Build.MODEL
                   val first =
                       fragment.modelItems.find { modelItem -> modelItem.versions?.find { version -> version.lowercase(
                           Locale.ROOT
                       ).equals(
                           Build.MODEL.lowercase(), true) } != null }
                   // The brand's model at index 3 is at position 4, after the placeholder. No
                   // match makes indexOf return -1, which selects position 0.
                   fragment.modelSpinner.setSelection(brandItem.models.indexOf(first) + 1)
               } else {
                   fragment.modelSpinner.setAdapter(
                       DeviceModelAdapter(fragment.requireContext(), fragment.modelItems)
                   )
               }
           }
       }
       override fun onNothingSelected(parent: AdapterView<*>?) {
       }
}
