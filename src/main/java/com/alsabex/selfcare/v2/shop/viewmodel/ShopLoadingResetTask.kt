/*
 * RxJava Action that clears the shop view model's optedIn flag when run.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import io.reactivex.functions.Action

class ShopLoadingResetTask(private val viewModel: ShopViewModel) : Action {
    override fun run() {
        viewModel.optedIn = false
    }
}
