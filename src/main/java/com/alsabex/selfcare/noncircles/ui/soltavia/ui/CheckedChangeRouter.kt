package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

// Kind 0 toggles the booking confirmation's next button; any other kind forwards to the chip's own listener.
class CheckedChangeRouter(val kind: Int, val fragment: Any) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
    // fragment must match kind: an EventBookConfirmationFragment for 0, a Chip otherwise, or the
    // cast throws ClassCastException.
    if (kind == 0) {
      (fragment as EventBookConfirmationFragment).nextButton.isEnabled = isChecked
    } else {
      // The chip keeps its own listener in a private field; it is read here to forward the change.
      val field = Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }
      (field.get(fragment as Chip) as CompoundButton.OnCheckedChangeListener?)?.onCheckedChanged(button, isChecked)
    }
  }
}
