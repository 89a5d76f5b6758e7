/*
 * Callbacks that pin reset child fragments use to drive their parent screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

interface NavParent {
    fun setTitle(title: Int)
    fun dismiss()
    fun onLockExpired()
    fun onActionClicked()
    fun showLoading()
    fun dismissLoading()
}
