/*
 * Dispatches each LiveData emission to one screen chosen by the integer kind given at
 * construction, casting target and value to that branch's types. Kind 0 shows the discover error
 * state, 1 stores saved cinema ids and starts loading the cinema list, and 2 offers a resend-bill
 * dialog. Kind 3 tracks and opens a profile sub-screen, 4 sets a progress bar's visibility, and 5
 * returns an activity result and finishes. Any other kind toggles a view's enabled state. A
 * mismatched target or value type throws ClassCastException.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragmentRunnable
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.stripe.android.view.ActivityStarter
import fragmenttasks.FragmentTask
import logging.Logger2
import java.net.UnknownHostException

// Shared observer; kind selects which screen handles the emitted value.
class ViewUpdateObserver(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val targt = target as MoviesDiscoverFragment
                val value = value as Throwable?
                if (value !is UnknownHostException) {
                    targt.errorTextView.text = targt.resources.getString(R.string.data_loading_error_message_title)
                    targt.errorTextViewBody.text = targt.resources.getString(R.string.data_loading_error_message_body)
                }
                targt.showState(ScreenState.ERROR)
                targt.setRefreshing(false)
                Logger2.d(value)
            }
            1 -> {
                val target = target as MoviesOnboardingFragment
                val value = value as ModelCinemaPreference?
                value?.let {
                    val movies = it.movies
                    // A missing movies or cinemas value stores null.
                    target.cinemaIds = movies?.cinemas?.list_val
                    // Load the cinema list once the saved preference is known.
                    val model = target.viewModel
                    // The cinema list is requested only after the preference arrives, so cinemaIds
                    // is already set; the result and any error are posted to the view model's
                    // LiveData.
                    val disposable = model.repository.getMovieCinemas().subscribe(
                        { cinemas -> model.movieCinemas.postValue(cinemas) },
                        { error -> model.errors.postValue(error) }
                    )
                    // The subscription is kept in the view model's disposables alongside its other
                    // work.
                    model.disposables.add(disposable)
                }
            }
            2 -> {
                val target = target as IntlBillFragment
                // The send-email handler always runs; the confirmation dialog appears only while
                // the fragment is active.
                target.carrierBilling.onSendEmailClick()
                if (target.isActive) {
                    CustomDialog.CustomDialogData().apply {
                        this.title = target.context?.getString(R.string.resnd_bill_dialog_title)
                        this.description = target.context?.getString(R.string.resnd_bill_dialog_message)
                        this.toolbarColorRes = R.color.ncl_toolbar_bg_color
                        this.textColor = R.color.ncl_textColorPrimary
                        this.iconRes = R.drawable.ic_close_dark
                        this.primaryText = target.context?.getString(R.string.yes)
                        this.secondaryText = target.context?.getString(R.string.no)
                        this.cancelable = false
                        // Yes runs FragmentTask code 3 on this fragment; No runs an
                        // IntlBillFragmentRunnable.
                        this.primaryAction = FragmentTask(3, target)
                        this.secondaryAction2 = IntlBillFragmentRunnable()
                    }.launch(target.context)
                }
            }
            3 -> {
                val target = target as IntlProfileFragment
                val value = value as Int?
                value?.let {
                    // Codes with no tracker call, such as 2043 or 2048, still navigate below.
                    when (it) {
                        2004 -> {
                            target.tracker.trackEditCard()
                        }
                        2005 -> {
                            target.tracker.trackEditBillAddress()
                        }
                        2006 -> {
                            target.tracker.trackEditPersonalDetails()
                        }
                        3001 -> {
                            target.tracker.trackLogout()
                        }
                        2009 -> {
                            target.tracker.trackPortNumber()
                        }
                        1007 -> {
                            target.tracker.trackSettings()
                        }
                    }
                    // Arguments carry the current image file id and nickname from the view model's
                    // LiveData, when they are set.
                    var fragmentArguments = Bundle()
                    val value2 = target.viewModel.fileIdLiveData.value
                    if (value2 != null) {
                        fragmentArguments.putString("profile_image_url", value2)
                    }
                    val value3 = target.viewModel.messageLiveData.value
                    if (value3 != null) {
                        fragmentArguments.putString("profile_nickname", value3)
                    }
                    // These screens take the view model's own arguments instead.
                    if (it == 2009 || it == 2043 || it == 2048)
                        // The !! throws if savedState is null for these codes.
                        fragmentArguments = target.viewModel.savedState!!
                    // A null navigator opens nothing; otherwise the new fragment targets this one
                    // with request code 2000.
                    target.navigator?.createFragment(it, fragmentArguments, false)
                        ?.setTargetFragment(target, 2000)
                }
            }
            4 -> {
                val target = target as ProgressBar
                // A null emission fails this non-null cast.
                val value = value as Int
                target.visibility = value
            }
            5 -> {
                // A non-null result is returned to the caller as RESULT_OK extras and the activity
                // finishes.
                val activity = target as Activity
                (value as ActivityStarter.Result?)?.let {
                    // The result is written into the extras through toBundle.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtras(it.toBundle()))
                    activity.finish()
                }
            }
            else -> {
                // The button is enabled exactly when the emitted flag is true; a null flag throws.
                (target as View).isEnabled = (value as Boolean?)!!
            }
        }
    }
}
