package com.alsabex.selfcare.noncircles.ui.container

import com.alsabex.api.model.account.DataScreenEventModel

/**
 * A like toggled on an event card, with its new state.
 */
typealias ActionCallback = (DataScreenEventModel, Boolean) -> Unit
