/*
 * Packs the primary and secondary ids from the view model's device info into a single-item
 * Observable of DeviceMeta.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import io.reactivex.Observable
import java.util.concurrent.Callable

class DeviceMetaCallable(
    private val viewModel: LoginFlowViewModel
) : Callable<Observable<DeviceMeta>> {

    /**
     * Both ids are read when call() runs, not when the Observable is later subscribed.
     */
    override fun call() = Observable.just(
        viewModel.deviceInfo.run {
            // The token is requested before the device id.
            val deviceToken = getSecondaryId()
            DeviceMeta(deviceId = getPrimaryId(), deviceToken = deviceToken)
        }
    )
}
