package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.base.viewmodel.BaseActionViewModel

public class QuiltViewModelWrapper(
    private val viewModel: QuiltDelegate,
) : BaseActionViewModel(),
    QuiltDelegate by viewModel {

    // Do nothing here because this is a proxy class of actual viewModel
    // the state will be restored by the original viewModel, not by this proxy class
    override fun handleEvent(event: Any) {}

    /**
     * Clearing this wrapper also clears the wrapped delegate, so the shared state is released
     * once.
     */
    public override fun onCleared() {
        super.onCleared()
        viewModel.onCleared()
    }

    sealed class WrapperViewState
    sealed class WrapperPlaceholder
}
