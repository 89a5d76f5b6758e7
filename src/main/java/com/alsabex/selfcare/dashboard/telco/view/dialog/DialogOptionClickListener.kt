/*
 * Routes one click to one of many screen actions, in the same way as the button listener beside
 * it. kind picks a branch, and target is cast to the type that branch needs. The branches open a
 * filter, show dialogs, start system settings, push signals into diagnosis view models, request
 * location permission or change a payment selection. Support cards are routed one step further, by
 * the ordinal of their action type, to a fragment type code through the card's listener. Nothing
 * is kept between clicks, and any kind outside 0 to 15 is handled as a payment methods adapter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoScreen
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.ui.support.SupportCard
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import com.stripe.android.view.PaymentMethodsAdapter
import netflix.FeedbackViewHolder
import androidx.lifecycle.MutableLiveData
import com.stripe.android.paymentsheet.model.PaymentSelection

/**
 * Every branch casts target to a non-null type, so a null or mistyped target throws a
 * ClassCastException or NullPointerException at click time.
 */
class DialogOptionClickListener(val kind: Int, val target: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog: OptInSuccessDialog = target as OptInSuccessDialog
                dialog.dismissAllowingStateLoss()
            }

            1 -> {
                val holder: FeedbackViewHolder = target as FeedbackViewHolder
                // Nothing happens if the holder has no listener.
                holder.listener?.onRefresh()
            }

            2 -> {
                val fragment: NCLEventDiscoverFragment = target as NCLEventDiscoverFragment
                fragment.openFilter()
            }

            3 -> {
                (target as InsuranceCoverageInfoScreen).showCancelDialog()
            }

            4 -> {
                val dialog: UpdateRoamingSettingsDialog = target as UpdateRoamingSettingsDialog
                // Opens the system data roaming settings screen; startActivity throws if no
                // activity on the device handles that action.
                dialog.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
            }

            5 -> {
                val fragment: DiscountAddonDialogFragment = target as DiscountAddonDialogFragment
                fragment.viewModel.onPurchase()
            }

            6 -> {
                val fragment: SupportSearchFragment = target as SupportSearchFragment
                // The keyboard is hidden before navigating back so it does not stay open over the
                // previous screen.
                ViewUtils.hideKeyboard(fragment.view)
                fragment.activity?.onBackPressed()
            }

            7 -> {
                val card: SupportCard = target as SupportCard
                // The card's listener must be a CardClickListener, or the cast throws before any
                // routing.
                val listener: SupportHelpFragment.CardClickListener =
                    card.mActionListener as SupportHelpFragment.CardClickListener
                // The ordinal of the card's action type selects the fragment type code to open
                when (card.mActionType.ordinal) {
                    // Ordinals 0 to 12 each map to one code, for example ordinal 4 opens 2031 and
                    // ordinal 12 opens 2017; other ordinals do nothing, and null callbacks skip
                    // the call.
                    0 -> {
                        listener.fragment.callbacks?.createFragmentByType(2019, false)
                    }
                    1 -> {
                        listener.fragment.callbacks?.createFragmentByType(2020, false)
                    }
                    2 -> {
                        listener.fragment.callbacks?.createFragmentByType(2021, false)
                    }
                    3 -> {
                        listener.fragment.callbacks?.createFragmentByType(2022, false)
                    }
                    4 -> {
                        listener.fragment.callbacks?.createFragmentByType(2031, false)
                    }
                    5 -> {
                        listener.fragment.callbacks?.createFragmentByType(2032, false)
                    }
                    6 -> {
                        listener.fragment.callbacks?.createFragmentByType(2033, false)
                    }
                    7 -> {
                        listener.fragment.callbacks?.createFragmentByType(2034, false)
                    }
                    8 -> {
                        listener.fragment.callbacks?.createFragmentByType(2011, false)
                    }
                    9 -> {
                        listener.fragment.callbacks?.createFragmentByType(2035, false)
                    }
                    12 -> {
                        listener.fragment.callbacks?.createFragmentByType(2017, false)
                    }
                    10 -> {
                        listener.fragment.callbacks?.createFragmentByType(2010, false)
                    }
                    11 -> {
                        listener.fragment.callbacks?.createFragmentByType(2018, false)
                    }
                    else -> { }
                }
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Unit).invoke(view)
            }

            9 -> {
                val fragment: ManualDiagnosisFragment = target as ManualDiagnosisFragment
                // The toast message is emitted before the error code 1001 goes to the error
                // signal.
                fragment.viewModel.toastSignal.onNext(R.string.network_diagnosis_back_to_dashboard)
                fragment.viewModel.errorSignal.onNext(1001)
            }

            10 -> {
                val fragment: NetworkDiagnosisFragment = target as NetworkDiagnosisFragment
                fragment.viewModel.toastSignal.onNext(R.string.network_diagnosis_to_manual_diagnosis)
                fragment.viewModel.progressSignal.onNext(2058)
            }

            11 -> {
                val fragment: SpeedTestFragment = target as SpeedTestFragment
                // Without fine location permission, the click only requests it with request code
                // 123 through the activity, so the result reaches the activity's permission
                // callback and no test starts on this click.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fragment.requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
                } else {
                    // Location is requested before the test is started.
                    fragment.requestLocation()
                    fragment.viewModel.runTest()
                }
            }

            12 -> {
                // This uses the same callback contract as the lock action in the button listener,
                // but passes UNLOCK_CARD, null and Int.MAX_VALUE; only the function arity is
                // checked by the cast.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (AccountOption.Option, Any?, Int) -> Any?
                callback.invoke(
                    AccountOption.Option.UNLOCK_CARD, null, Int.MAX_VALUE
                )
            }

            13 -> {
                val fragment: SphereEmailConfirmationFragment = target as SphereEmailConfirmationFragment
                fragment.viewModel.submitEmail()
            }

            14 -> {
                val fragment: SphereActivatePassportFragment = target as SphereActivatePassportFragment
                fragment.viewModel.onRefreshData()
                // Data is refreshed first, then the confirm click is tracked.
                fragment.analyticsService.trackConfirmActivationClicked()
            }

            15 -> {
                val sheetViewModel = (target as PaymentSheetAddPaymentMethodFragment).sheetViewModel
                // The current selection is saved as the last selected method before switching to
                // Google Pay, so the earlier choice stays available.
                sheetViewModel.lastSelectedPaymentMethod = sheetViewModel.selection.value
                sheetViewModel.updateSelection(PaymentSelection.GooglePay)
            }

            else -> {
                // The exposed LiveData is cast to MutableLiveData to set it to the card arguments;
                // setValue runs on the main thread here because click callbacks run there.
                val adapter = target as PaymentMethodsAdapter
                (adapter.addPaymentMethodArgs as MutableLiveData).value = adapter.addCardArgs
            }
        }
    }
}
