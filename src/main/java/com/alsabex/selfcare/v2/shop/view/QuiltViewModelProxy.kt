package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.base.viewmodel.BaseActionViewModel

public class QuiltViewModelProxy(
    private val viewModel: QuiltDelegate,
) : BaseActionViewModel(),
    QuiltDelegate by viewModel {

    // Do nothing here because this is a proxy class of actual viewModel
    // the state will be restored by the original viewModel, not by this proxy class
    override fun handleEvent(event: Any) {}

    /**
     * Clearing this proxy also clears the wrapped delegate, so both end their lifecycle together.
     */
    public override fun onCleared() {
        super.onCleared()
        viewModel.onCleared()
    }

    sealed class ShopViewState
    sealed class Placeholder
}
