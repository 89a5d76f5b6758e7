package com.alsabex.selfcare.v2.settings.viewmodel

import androidx.compose.ui.text.style.m_2

class SettingsRefreshRunnable(val viewModel: SettingsViewModel, val resId: Int) : Runnable {

    override fun run() {
        val observer = viewModel.doAutoBoostApiAndSave(resId)
        // The saveAutoBoost subscription goes with the view model's disposables.
        m_2.g(viewModel.disposables, observer)
    }
}
