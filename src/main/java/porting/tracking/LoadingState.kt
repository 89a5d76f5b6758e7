package porting.tracking

/**
 * Tracking of the port-in flow: the screen, the form steps, the port-in and cancel requests and
 * their results.
 */
interface LoadingState {
    fun onPortInCalled()
    fun onPortInApiFailure()
    fun onPortInApiSuccess(requestDetails: String?)
    fun onPortInCancelled(sendAnalytics: Boolean)
    fun onUploadNextDocument()
    fun onPortingCancelSuccess()
    fun onPortingCancelFailure()
    fun onPortInScreenViewed()
    fun onPortInValidated()
    fun onNextClicked()
}
