/*
 * Reloads the toolbar avatar by passing the activity to the toolbar controller's loadAvatar.
 */
package com.alsabex.selfcare.v2.main

class ProfilePictureUpdateAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.toolbarController.loadAvatar(activity)
    }
}
