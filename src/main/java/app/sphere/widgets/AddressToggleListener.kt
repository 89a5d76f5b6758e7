/*
 * Checkbox listener that hides or shows an address block and tells the block's update callback
 * which address now applies.
 */
package app.sphere.widgets

import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock

class AddressToggleListener(private val block: SphereAddressBlock) :
    OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        val mode = SphereAddressBlock.ZERO
        val addressBlock = block._addressBlock
        // The callback is read as a nullable function of Address; when it is null, only the
        // visibility changes.
        @Suppress("UNCHECKED_CAST")
        val callback = block.addressUpdateCallback as ((Address?) -> Unit)?
        if (checked) {
            // Checked hides the address fields and reports null as the address.
            addressBlock.visibility = View.GONE
            callback?.invoke(null)
        } else {
            // Unchecked reports the block's stored address first, then shows the fields again.
            callback?.invoke(block.address)
            addressBlock.visibility = View.VISIBLE
        }
    }
}
