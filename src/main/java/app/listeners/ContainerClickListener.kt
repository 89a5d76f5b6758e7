package app.listeners

import android.view.View
import app.settings.items.ParentalControlItem
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

/**
 * A tap on the parental-control row opens its detail screen.
 */
class ContainerClickListener(
    private val adapter: SettingsAdapter,
    private val item: ParentalControlItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.viewModel.uiSubject.onNext(SettingsViewModel.ViewState.DetailLoaded(item))
    }
}
