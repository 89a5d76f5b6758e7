package app.actions

import android.view.View
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter

/**
 * Flips the roaming-on-dashboard flag of the settings screen; the row's observer then moves its
 * toggle to the new value.
 */
class AdapterClickListener(private val owner: SettingsAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.viewModel.setBusy(owner.viewModel.busy.value != true)
    }
}
