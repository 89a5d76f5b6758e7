/*
 * The action view model for a transaction keeps the API service but handles no events.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import app.base.viewmodel.BaseActionViewModel
import app.sphere.model.SphereApi

class TransactionActionViewModel(val service: SphereApi) : BaseActionViewModel() {

    override fun handleEvent(action: Any) {
        // No actions are handled here
    }
}
