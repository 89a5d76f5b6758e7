/*
 * Acts as one LiveData observer whose behaviour is picked by an integer type code fixed at
 * construction. onChanged casts the target and the emitted value to whatever the chosen branch
 * needs, so pairing a code with the wrong target or value type throws ClassCastException on the
 * first emission. Codes 0 to 6 each select a named branch, and any other code falls through to the
 * image-view branch. The branches cover daily pack errors, event payment redirects, deactivation
 * errors, bill lists, user-info errors, passport activation, movie details and bitmaps.
 */
package com.alsabex.selfcare.discover.dailypack

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.Observer
import timber.log.Timber
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import eventbook.EventBookOrderResponse
import app.util.AndroidUtils
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/*
 * Observer whose behaviour on each received value is selected by [type]; [target] is the object
 * the selected branch works on.
 */
internal class DispatchingObserver(private val type: Int,
                                   private val target: Any) : Observer<Any?> {
    /**
     * The unchecked cast is the List<BillsItem> cast in the bills branch; element types are not
     * checked when it runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(arg: Any?) {
        when (type) {
            // Stops the refresh spinner and disables pull-to-refresh before logging, so the user
            // cannot retry by pulling.
            DISPATCH_TYPE_FETCH_DAILY_PACK_ERROR -> {
                val fragment = target as DailyPackFragment
                val throwable = arg as Throwable?
                fragment.srlRefresh.run {
                    isRefreshing = false
                    isEnabled = false
                }
                Timber.e(throwable)
            }
            DISPATCH_TYPE_SHOW_PAYMENT_PROCESSING_DIALOG -> {
                val fragment = target as EventBookConfirmationFragment
                val response = arg as EventBookOrderResponse
                val action = response.paymentDebitResponse.result?.actionObj
                // Only a debit result whose action has type "redirect" opens the web view; a
                // missing result or action, or any other type, confirms the order directly.
                if (action != null && action.type == "redirect") {
                    val url = action.url
                    val orderId = response.orderId
                    val intent = Intent(fragment.activity, WebViewActivity::class.java)
                    intent.putExtra("x-url", url)
                    intent.putExtra("exit_url", "https://tickets.example")
                    intent.putExtra("order_id", orderId)
                    // The web view is started for a result with request code 100.
                    fragment.startActivityForResult(intent, 100)
                    fragment.paymentService.trackPaymentWebViewLoaded()
                } else {
                    fragment.viewModel.confirmOrder()
                }
                // Confirm-payment tracking runs on both paths, after the redirect or the direct
                // confirmation.
                fragment.paymentService.trackConfirmPayWithOrder(fragment.promoCode, response.orderId)
            }
            DISPATCH_TYPE_CC_DEACTIVATE -> {
                val fragment = target as CirclesInfiniteDeactivateFragment
                // Null emissions are ignored. A GeneralServiceException shows its message as a
                // toast and also as a dialog with its title, while any other value shows the
                // generic unknown-error toast.
                if (arg != null) {
                    if (arg is GeneralServiceException) {
                        fragment.context?.let { AndroidUtils.showToast(it, arg.message.orEmpty()) }
                        fragment.context?.let { ErrorDialogs.createSimpleDialog(it, arg.title, arg.message).show() }
                    } else {
                        fragment.context?.let {
                            AndroidUtils.showToast(it, fragment.getString(R.string.dialog_error_message_unknown))
                        }
                    }
                }
            }
            DISPATCH_TYPE_INTL_FILTER -> {
                val fragment = target as IntlBillFragment
                // A null or empty list leaves the adapter and the animation untouched.
                val items = arg as List<BillsItem>?
                if (!items.isNullOrEmpty()) {
                    // Only the first BillsPaymentItem counts, and its reference id reaches the
                    // view model only if every link in the chain is non-null.
                    val paymentItem = items.firstOrNull { it is BillsPaymentItem } as BillsPaymentItem?
                    paymentItem?.paymentType?.referenceId?.let { fragment.viewModel.setReferenceId(it) }
                    fragment.adapter?.let {
                        it.items = items
                        it.notifyDataSetChanged()
                    }
                    // The rise-up layout animation replays after each non-empty list replaces the
                    // adapter items.
                    val controller = AnimationUtils.loadLayoutAnimation(fragment.context,
                            R.anim.layout_animation_rise_up)
                    fragment.binding?.listView?.layoutAnimation = controller
                    fragment.binding?.listView?.scheduleLayoutAnimation()
                }
            }
            DISPATCH_TYPE_FETCH_USER_INFO_ERROR -> {
                val fragment = target as DiscountAddonDialogFragment
                // Only an explicit true shows the dialog; false or null does nothing.
                val showError = arg as Boolean?
                if (showError == true) {
                    val context = fragment.context
                    val message = fragment.getString(R.string.dialog_error_message_unknown)
                    val onPositiveClick = { fragment.dismiss() }
                    // Without a context, which happens when the fragment is detached, no dialog is
                    // shown.
                    if (context != null) {
                        val builder = CustomDialog.CustomDialogData()
                        builder.primaryAction = Runnable(onPositiveClick)
                        builder.title = context.getString(R.string.dialog_transport_error_title)
                        builder.description = message
                        builder.launch(context)
                    }
                }
            }
            DISPATCH_TYPE_PASSPORT_ACTIVATION -> {
                val fragment = target as SphereActivatePassportFragment
                val result = arg as SphereActivatePassportViewModel.UiState?
                val bundle = Bundle()
                if (result is SphereActivatePassportViewModel.UiState.Success) {
                    // On success the screen is popped before the result is delivered, and the
                    // passport state shared through the activity is reloaded.
                    val activity = fragment.requireActivity()
                    activity.onBackPressed()
                    bundle.putParcelable("success_msg", result.response)
                    activity.getViewModel<SpherePassportViewModel>().refresh(false)
                } else if (result is SphereActivatePassportViewModel.UiState.Error) {
                    // The error bundle carries the exception message and is_error set to true. Any
                    // state other than Success or Error, not only null, leaves the bundle empty.
                    bundle.putString("error_msg",
                            result.exeption.message)
                    bundle.putBoolean("is_error", true)
                }
                // The target fragment gets every emission with request code 12020; a null result
                // sends an empty bundle.
                fragment.targetFragment?.onActivityResult(12020, Activity.RESULT_OK, Intent().putExtras(bundle))
            }
            DISPATCH_TYPE_SHOW_MOVIE_DETAILS -> {
                val fragment = target as MovieDetailsFragment
                val preference = arg as ModelCinemaPreference?
                fragment.selectedCinemaIds = preference?.movies?.cinemas?.list_val?.toList()
                fragment.fetchMovieDetails()
            }
            else -> {
                // A bitmap is shown in the image view; without one the view is hidden.
                val imageView = target as ImageView
                // Reached by any type code other than 0 through 6.
                val bitmap = arg as Bitmap?
                if (bitmap != null) {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each constant selects exactly one branch of onChanged.
     */
    private companion object {
        const val DISPATCH_TYPE_FETCH_DAILY_PACK_ERROR: Int = 0

        const val DISPATCH_TYPE_SHOW_MOVIE_DETAILS: Int = 1

        const val DISPATCH_TYPE_SHOW_PAYMENT_PROCESSING_DIALOG: Int = 2

        const val DISPATCH_TYPE_CC_DEACTIVATE: Int = 3

        const val DISPATCH_TYPE_INTL_FILTER: Int = 4

        const val DISPATCH_TYPE_FETCH_USER_INFO_ERROR: Int = 5

        const val DISPATCH_TYPE_PASSPORT_ACTIVATION: Int = 6
    }
}
