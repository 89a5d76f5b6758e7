/*
 * Routes LiveData updates to one of three screens, chosen by the type code given at construction.
 * Code 0 treats the fragment as a SubscriptionBillFragment and reports an error. Code 1 treats it
 * as an IntlBillFragment and shows a generic error dialog. Any other code treats it as a
 * NotificationFragment and shows a notification list. The cast runs on every update, so a code
 * that does not match the fragment passed in throws ClassCastException when the first value
 * arrives.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.util.ErrorDialogs
import app.util.AndroidUtils
import com.alsabex.selfcare.data.model.notification.NotificationModel2

/**
 * Observer shared by several fragments; [type] selects which fragment [fragment] is
 * and how the observed value is shown.
 */
class FragmentDataObserver(private val fragment: BaseFragment, private val type: Int) :
    Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                val _fragment = fragment as SubscriptionBillFragment
                // A null value is ignored. A GeneralServiceException gets a toast with its message
                // and also a centered dialog with its title. Any other non-null value gets only a
                // generic toast.
                o?.let {
                    if (it is GeneralServiceException) {
                        _fragment.context?.also { c ->
                            AndroidUtils.showToastMessage(c, it.message.orEmpty())
                        }

                        val customDialog = CustomDialog.CustomDialogData().apply {
                            centered = true
                            title = it.title
                            description = it.message
                            primaryText = _fragment.getString(R.string.okay)
                        }
                        customDialog.launch(_fragment.context)
                    } else {
                        _fragment.context?.also { c ->
                            AndroidUtils.showToastMessage(
                                c,
                                _fragment.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                }
            }
            1 -> {
                val _fragment = fragment as IntlBillFragment
                // Only the second element is used, and it must be a Throwable; it is recorded
                // after the dialog is shown. A null pair does nothing.
                val pair = o as Pair<*, *>?
                if (pair != null) {
                    val dialog = ErrorDialogs.createSimpleDialog(
                        _fragment.activity, _fragment.getString(
                            R.string.dialog_error_title
                        ), _fragment.getString(R.string.dialog_error_message_unknown)
                    )
                    dialog.show()
                    _fragment.carrierBilling.recordHandledException("IntlBillFragment", pair.second as Throwable)
                }
            }
            else -> {
                val _fragment = fragment as NotificationFragment
                val notifications = o as List<*>?
                _fragment.binding?.hideOverlays()
                // The list must not be null, or this throws. An empty list shows the empty state
                // and hides the refresh layout. A non-empty one leaves the empty state unchanged
                // and shows the layout.
                val isEmpty = notifications!!.isEmpty()
                if (isEmpty) _fragment.binding?.showEmptyState(true)
                _fragment.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
                _fragment.adapter.referenceTimeMillis = System.currentTimeMillis()
                // The differ works out the changes off the main thread, and no callback is passed
                // to run once they are applied.
                @Suppress("UNCHECKED_CAST")
                _fragment.adapter.differ.submitList(notifications as List<NotificationModel2>, null)
            }
        }
    }
}
