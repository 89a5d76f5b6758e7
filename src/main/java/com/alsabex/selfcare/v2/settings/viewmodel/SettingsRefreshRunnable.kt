/*
 * Runs the view model's doAutoBoostApiAndSave for resId and keeps the returned subscription in its
 * disposables.
 */
package com.alsabex.selfcare.v2.settings.viewmodel


class SettingsRefreshRunnable(val viewModel: SettingsViewModel, val resId: Int) : Runnable {

    override fun run() {
        val observer = viewModel.doAutoBoostApiAndSave(resId)
        viewModel.disposables.add(observer)
    }
}
