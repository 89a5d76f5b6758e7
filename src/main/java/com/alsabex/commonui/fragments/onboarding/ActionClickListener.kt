/*
 * Routes a single View click to one of many screen actions, chosen by the integer kind fixed at
 * construction, with target cast to the type that kind expects. A kind paired with the wrong
 * target type throws ClassCastException only when the view is clicked. Each branch reads state
 * from its target and then calls a method on it, opens a dialog or pushes a value into a view
 * model signal. Kinds 0 to 21 have their own branches, and any other value goes to
 * ArticleAttachmentCarouselCellView.b together with the clicked view. The instance keeps no state
 * between clicks beyond kind and target.
 */
package com.alsabex.commonui.fragments.onboarding

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import androidx.compose.foundation.e0_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MoviePollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.VideoPauseListener
import com.alsabex.selfcare.v2.faq.view.DobDateListener
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationSetFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.DiscountAddonView
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStartFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import biometric.BiometricPromptFactory
import app.birthday.BirthdayBonusCard
import app.blacklist.BlacklistDashboardAdapter
import app.ui.views.CounterView
import app.click.LevelSelectListener
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentCarouselCellView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Shared click listener; [kind] selects which screen action runs on [target].
 */
class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Only kind 0 and the fallback branch use the clicked view: kind 0 reads its tag and the
     * fallback passes the view on. Every other branch ignores it.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The adapter gets the clicked view's tag, so that view must carry the tag value
                // the adapter's onAction expects.
                val adapter = target as TutorialAdapter
                adapter.onAction(view.tag)
            }

            1 -> {
                val fragment = target as NCLEventArticleFragment
                val likeActionButton = fragment.likeActionButton
                // Each click flips the checked state, so an unchecked button becomes checked and a
                // second click unchecks it again.
                likeActionButton.isChecked = !likeActionButton.isChecked
            }

            2 -> {
                val fragment = target as MovieDetailsFragment
                fragment.notifyPreferencesChanged()
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val placeholderCallback = target as () -> Unit
                // The cast checks only that target is a zero-argument function. The Unit return
                // type is erased, which is why the unchecked warning is suppressed.
                placeholderCallback.invoke()
            }

            4 -> {
                val fragment = target as NCLEventLikedFragment
                // The back press is forwarded only when isActivityGone returns false. The safe
                // call also skips it when the fragment has no activity.
                if (!e0_2.isActivityGone(fragment.activity)) {
                    fragment.activity?.onBackPressed()
                }
            }

            5 -> {
                val fragment = target as InsuranceDeviceInfoFragment
                // If the fragment is not added or has no context, the click does nothing.
                if (fragment.isAdded) {
                    val context = fragment.context
                    if (context != null) {
                        val builder = CustomDialog.CustomDialogData()
                        // Cancelable lets the dialog be dismissed without pressing the single OK
                        // button.
                        builder.cancelable = true
                        builder.title = context.getString(R.string.dialog_imei_title)
                        builder.description = context.getString(R.string.dialog_imei_body)
                        builder.primaryText = context.getString(R.string.ok)
                        builder.launch(context)
                    }
                }
            }

            6 -> {
                val helper = target as HeroWidget
                // The player may not exist yet, so pause is skipped when it is null. The views are
                // hidden either way.
                helper.playerDisposable?.pause()
                helper.youtubeVideoView.visibility = View.GONE
                helper.closeButton.visibility = View.GONE
            }

            7 -> {
                val category = target as EventCategorySectionView
                val seatSectionList = category.selectedCategory
                // Without a selected category no dialog is shown. Each seat level becomes one item
                // built from its name and colour.
                if (seatSectionList != null) {
                    // Items keep the order of seatLevelList. The listener receives the same
                    // seatSectionList the items were built from, so item positions match that
                    // list.
                    val items = ArrayList(seatSectionList.seatLevelList.map { level ->
                        EventCategorySectionView.DialogItem(level.seatLevelAlias, level.seatColor)
                    })
                    category.showCategoryDialog(items, LevelSelectListener(category, seatSectionList))
                }
            }

            8 -> {
                val card = target as BirthdayBonusCard
                val birthdayBonus = card.birthdayBonus
                if (birthdayBonus != null) {
                    // expireBy is passed to Date(long), so it is read as epoch milliseconds and
                    // then shown as day, short month name and four-digit year in the device's
                    // default time zone.
                    val expiryDate = birthdayBonus.birthdayBonusSummary?.expireBy
                    val formattedDate = if (expiryDate != null) {
                        try {
                            val timeZone = TimeZone.getDefault()
                            val format: DateFormat = SimpleDateFormat("dd MMM yyyy")
                            format.timeZone = timeZone
                            format.format(Date(expiryDate))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    } else {
                        ""
                    }
                    val context = card.context
                    val description =
                        context.getString(R.string.birthday_bonus_use_now_description, formattedDate)
                    // Confirming hands the bonus to the card's action callback.
                    val confirmListener = Runnable { card.actionCallback?.onAction() }
                    val title = context.getString(R.string.birthday_bonus_dialog_title)
                    // When this check is true, the account info dialog is shown instead, and the
                    // title, description and confirmListener built above go unused.
                    if (AppDialogs.isCirclesAccountActive()) {
                        AppDialogs.showAccountInfoDialog(context)
                    } else {
                        AppDialogs.showCustomDialog(context, title, description,
                            context.getString(R.string.birthday_bonus_dialog_confirm), confirmListener)
                    }
                }
            }

            9 -> {
                val dialog = target as WhitePagesListingDialog
                dialog.onBackPressed()
            }

            10 -> {
                val counterView = target as CounterView<*>
                // The pre-increment writes the new value to position before the call. For
                // example, a position of 3 becomes 4 and updateButtons receives 4.
                counterView.updateButtons(++counterView.position)
            }

            11 -> {
                val adapter = target as BlacklistDashboardAdapter
                // The fixed type code and false flag are passed unchanged to the adapter's
                // uiController.
                adapter.uiController.createFragmentByType(21000, false)
            }

            12 -> {
                val holder = target as MoviePollViewHolder
                // The vote is sent for the choice the user marked; with no marked choice nothing
                // is sent.
                val choices = holder.poll.choices.orEmpty()
                // indexOfFirst returns -1 when no choice matches, and a choice with null
                // resultInfo counts as not voted. If several choices are marked, the first one is
                // sent.
                val selectedIndex = choices.indexOfFirst { it.resultInfo?.voted == true }
                if (selectedIndex >= 0) {
                    // The vote carries the poll, the holder's adapter position, the marked choice
                    // and its index.
                    holder.onChoiceClick.invoke(PollChoiceAdapter.Vote(holder.poll, holder.adapterPosition, choices[selectedIndex], selectedIndex))
                }
                // The video is paused after every vote, whether or not a choice was marked.
                holder.videoView.getYouTubePlayerWhenReady(VideoPauseListener())
            }

            13 -> {
                val fragment = target as SendEmailTicketFragment
                // The calendar holds the current date, which is where the picker opens when the
                // birth date field is empty.
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val dialog = DatePickerDialog(
                    fragment.requireActivity(),
                    R.style.DatePickerDialogStyle,
                    DobDateListener(fragment),
                    year,
                    month,
                    day
                )
                // Start the picker at the date already entered, if any
                if (fragment.dobField.text.toString().length > 0) {
                    // The field text is parsed with the fragment's dateFormat, so it has to be in
                    // that format.
                    val date = fragment.dateFormat.parse(fragment.dobField.text.toString())
                    val dobCalendar = Calendar.getInstance()
                    dobCalendar.time = date
                    // Calendar.MONTH is zero-based, as are DatePickerDialog months, so the month
                    // goes through without adjustment.
                    val dobYear = dobCalendar.get(Calendar.YEAR)
                    val dobMonth = dobCalendar.get(Calendar.MONTH)
                    val dobDay = dobCalendar.get(Calendar.DAY_OF_MONTH)
                    dialog.datePicker?.updateDate(dobYear, dobMonth, dobDay)
                    // maxDate is set only inside this branch. With an empty field, the picker
                    // opens at today and no upper limit is applied.
                    val maxCalendar = Calendar.getInstance()
                    // The cap is today's date, so no future birth date can be picked.
                    dialog.datePicker.maxDate = maxCalendar.timeInMillis
                }
                // All picker settings are applied before show, so the dialog opens already
                // positioned.
                dialog.show()
            }

            14 -> {
                val fragment = target as EmailVerificationSetFragment
                // The click only asks the view model to submit. Any result is handled by the view
                // model.
                fragment.viewModel.submitEmail()
            }

            15 -> {
                val fragment = target as ReportDiagnosisFragment
                val viewModel: ReportNetworkIssuesViewModel = fragment.viewModel
                // Location and details must be written to the view model before the diagnosis
                // runs, because the self-diagnosis part of the results is built from them.
                viewModel.publicIp = fragment.binding.locationInput.text.toString()
                val detailsViewModel: ReportNetworkIssuesViewModel = fragment.viewModel
                detailsViewModel.localIp = fragment.binding.detailsInput.text.toString()
                val reportViewModel: ReportNetworkIssuesViewModel = fragment.viewModel
                // The toast signal is sent before the connectivity check, so it fires whether or
                // not the device is connected.
                reportViewModel.toastSignal.onNext(R.string.report_diagnosis_send_report_instrument)
                // Any state that is not Disconnected runs the diagnosis, including a null value,
                // because a null value is never an instance of Disconnected.
                if (reportViewModel.connectivityState.value !is ReportNetworkIssuesViewModel.ConnectivityState.Disconnected) {
                    // The results reach the screen through diagnosisSignal. When offline, no
                    // diagnosis runs and only the no-internet signal is emitted.
                    reportViewModel.runDiagnosis()
                } else {
                    // In the Disconnected case, dismissSignal receives true and runDiagnosis is
                    // not called.
                    reportViewModel.dismissSignal.onNext(true)
                }
            }

            16 -> {
                val addonView = target as DiscountAddonView
                addonView.dismiss()
            }

            17 -> {
                val fragment = target as SphereTopupStartFragment
                // Tracking needs a known card type and is skipped when getCardType returns null.
                // The top-up itself runs in both cases.
                val cardType = fragment.navParent.getCardType()
                if (cardType != null) {
                    fragment.navParent.cardSelector.trackTopUpConfirmClicked(cardType, fragment.viewModel.getAmount())
                }
                fragment.viewModel.topUp()
            }

            18 -> {
                val fragment = target as SphereCardOrderFragmentV2
                // The status is set to ordering for every order type, including types that match
                // no branch below and send no result.
                fragment.viewModel.actionStatus = SphereCardOrderViewModelV2.ActionStatus.ordering
                // The request code is the companion object's hashCode, so the parent has to
                // compute the same value to recognise this result.
                val requestCode = SphereCardOrderFragmentV2.Companion.hashCode()
                when (fragment.viewModel.orderType) {
                    SphereCardOrderFragmentV2.OrderType.ORDER -> {
                        // A plain order reports RESULT_OK with no intent, so the parent receives
                        // no extras.
                        fragment.parentFragment?.onActivityResult(requestCode, Activity.RESULT_OK, null)
                    }

                    SphereCardOrderFragmentV2.OrderType.REDELIVERY -> {
                        val intent = Intent()
                        val deliveryReason = fragment.viewModel.selectedReasonLiveData.value
                        // Only chargeable deliveries report an amount
                        if (deliveryReason != null && !deliveryReason.waive) {
                            val price = fragment.viewModel.currency
                            intent.putExtra("amount", price?.formatValue(false))
                        }
                        // order_id is always sent for a redelivery, while amount is present only
                        // for a chargeable delivery reason.
                        intent.putExtra("order_id", fragment.viewModel.orderRefId)
                        // The result goes straight to the parent fragment's onActivityResult. If
                        // there is no parent fragment, nothing is delivered.
                        fragment.parentFragment?.onActivityResult(requestCode, Activity.RESULT_OK, intent)
                    }

                    else -> {}
                }
            }

            19 -> {
                val fragment = target as SphereActivatePassportResultFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity when clicked.
                fragment.requireActivity().onBackPressed()
            }

            20 -> {
                val fragment = target as SpherePinBaseFragment
                val context = fragment.context
                if (context != null) {
                    // Authentication starts only when both the context and biometricPrompt are
                    // non-null. Otherwise the click does nothing.
                    fragment.biometricPrompt?.authenticate(BiometricPromptFactory.createPromptInfo(context))
                }
            }

            21 -> {
                val fragment = target as UsageLogsFragment
                // The click only emits true on the view model's eventSubject. Whatever subscribes
                // to it performs the work.
                fragment.viewModel.eventSubject.onNext(true)
            }

            else -> ArticleAttachmentCarouselCellView.b(
                target as ArticleAttachmentCarouselCellView,
                view
            )
        }
    }
}
