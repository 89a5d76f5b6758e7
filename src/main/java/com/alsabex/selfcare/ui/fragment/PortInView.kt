package com.alsabex.selfcare.ui.fragment

import mvp.BaseView

/**
 * Text arrives as ready strings, not resource ids.
 */
interface PortInView: BaseView {
    fun showMessage(msg: String)
    fun showError(msg: String)
    fun setLoading(msg: String, isLoading: Boolean)
}
