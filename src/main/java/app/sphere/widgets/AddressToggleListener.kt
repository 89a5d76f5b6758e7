package app.sphere.widgets

import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock

class AddressToggleListener(private val block: SphereAddressBlock) :
    OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        val mode = SphereAddressBlock.ZERO
        val addressBlock = block.addressBlock
        // Checked hides the address fields and reports null; unchecked reports the current
        // address, then shows them. With no callback set, only visibility changes.
        if (checked) {
            block.addressUpdateCallback?.invoke(null)
            addressBlock.visibility = View.GONE
            block.addressUpdateCallback?.invoke(null)
        } else {
            block.addressUpdateCallback?.invoke(block.address)
            addressBlock.visibility = View.VISIBLE
        }
    }
}
