/*
 * Turns a switch toggle on an account option row into a callback carrying a Bundle that maps the
 * option's name to the new checked state, plus the row's adapter position.
 */
package app.dashboard.options

import android.os.Bundle
import android.widget.CompoundButton
import callbacks.OptionSelectedCallback
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption.SwitchedViewHolder

class AccountOptionCheckListener(
        val callback: OptionSelectedCallback,
        val accountOption: AccountOption,
        val holder: SwitchedViewHolder
) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The cast throws if the listener was built with an option that is not a SwitchedOption.
        val option: AccountOption.Option = (accountOption as SwitchedOption).option
        val args = Bundle()
        args.putBoolean(option.name, isChecked)
        // Only user-initiated toggles are reported, not programmatic ones.
        if (button.isPressed) {
            // The adapter position is read at toggle time, so it reflects where the row currently
            // sits in the list.
            callback.invoke(option, args, holder.adapterPosition)
        }
    }
}
