/*
 * Forwards any Throwable it is invoked with to the view model's postError.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

internal class SphereEkycHandleActionError(private val viewModel: SphereEkycViewModel): (@ParameterName(name = "p1") Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.postError(p1)
    }
}
