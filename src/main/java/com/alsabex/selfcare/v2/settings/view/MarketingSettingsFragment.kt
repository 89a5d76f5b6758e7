package com.alsabex.selfcare.v2.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.stripe.StripeFragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.MultiFragmentObserver
import com.alsabex.selfcare.ui.bills.FragmentLiveDataObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Marketing preferences: one toggle per channel, saved together with the action button. Leaving
 * with unsaved changes saves them first.
 */
class MarketingSettingsFragment : BaseFragment() {

    val viewModel: MarketingSettingsViewModel by viewModel()

    var settingsList: RecyclerView? = null
    var buttonText: TextView? = null
    var buttonFooter: TextView? = null

    override fun getFragmentTag(): String = "MarketingSettingsFragment"

    override fun getToolbarTitle(): String = getString(R.string.settings_marketing_preferences)

    override fun getScreenTitle(): String = "MarketingSettingsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_marketing_settings, container, false)
        settingsList = view.findViewById(R.id.rv_marketing_settings)
        buttonText = view.findViewById(R.id.btn_marketing_action)
        buttonFooter = view.findViewById(R.id.tv_marketing_footer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonText?.isEnabled = false
        viewModel.settings.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 3))
        viewModel.hasChanges.observe(viewLifecycleOwner, StripeFragmentObserver(5, this))
        viewModel.saveSuccess.observe(viewLifecycleOwner, MultiFragmentObserver(4, this))
        viewModel.refresh(false)
    }

    override fun onDestroyView() {
        settingsList = null
        buttonText = null
        buttonFooter = null
        super.onDestroyView()
    }

    /** Saves pending changes instead of leaving; the save then closes the screen. */
    fun handleBackPress(): Boolean {
        if (viewModel.hasChanges.value == true) {
            viewModel.saveMarketingSettings()
            return true
        }
        return false
    }

    companion object {
        const val DEFAULT_VALUE7 = 0
    }
}
