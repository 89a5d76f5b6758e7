/*
 * Verifies the user's number with a one-time code before placing a SIM order, then routes to the
 * dashboard or shows an error. initView reads the sim_type argument and builds the order request
 * for an eSIM or a physical SIM. It then wires the code field and the resend button, shows the
 * number, subscribes to the shared view model's actions and, last, requests the code. A
 * six-character entry is written into the shared request and triggers CreateOrder, and the result
 * returns through handleEvent as Failure or OrderCreated. On Failure the resend button is hidden
 * and a countdown timer starts, which is cancelled before each restart and in onDestroy.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.j_2
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.ActionClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.TaggedConsumerAdapter
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.services.model.CreateOrderRequest
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class Standalone5GOtpScreen : MVVMBaseFragmentV2() {
    private val layoutId = R.layout.fragment_5g_otp
    override fun getFragmentTag(): String = "Standalone5gSimOrderSummaryScreen"
    override fun getScreenTitle(): String = fragmentTag
    override fun getContentLayoutId(): Int = layoutId
    override fun getViewModel(): Standalone5GViewModel = viewModel

    private val disposables = CompositeDisposable()
    @get:JvmName("viewModelProperty")
    private val viewModel: Standalone5GViewModel by sharedViewModel()

    lateinit var callback: ActionListener

    lateinit var phoneNumber: TextView
    lateinit var otp: OtpView
    lateinit var countdown: TextView
    lateinit var resend: Button

    /**
     * Holds the running resend timer so it can be cancelled. It stays null until the first
     * failure.
     */
    private var countDownTimer: CountDownTimer? = null

    private val rxHelper = m_2()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(getString(R.string.verify_your_number))
        setRefreshEnabled(false)

        phoneNumber = view.findViewById(R.id.phone_number)
        otp = view.findViewById(R.id.otp)
        countdown = view.findViewById(R.id.countdown)
        resend = view.findViewById(R.id.resend)

        val type: String? = arguments?.getString("sim_type")
        // The match ignores case, so the "ESIM" passed by the network-check screen matches. A
        // missing argument counts as a physical SIM.
        val isEsim = type?.equals("esim", ignoreCase = true) == true
        if (isEsim) {
            // The eSIM path discards any earlier request, while the physical path below copies the
            // existing one.
            viewModel.createOrderRequest = CreateOrderRequest(
                simType = "ESIM"
            )
        } else {
            // Each delivery slot field is null when no slot was chosen; the request is still
            // built. The address typed on the summary screen is kept.
            viewModel.createOrderRequest = (viewModel.createOrderRequest ?: CreateOrderRequest()).copy(
                orderType = "sim_replacement",
                otpToken = "",
                otp = "",
                slotId = viewModel.selectedDeliverySlot?.id,
                deliveryDate = viewModel.selectedDeliverySlot?.deliveryDate,
                deliverySlot = viewModel.selectedDeliverySlot?.courierSlotName,
                deliverySlotFee = viewModel.selectedDeliverySlot?.cost,
                deliveryMethod = "home",
                simType = "PHYSICAL_SIM"
            )
        }


        otp.setOTPListener(object : OtpView.OtpListener {
            override fun onOtpEntered(enteredOtp: String) {
                // Only a complete six-character code is submitted, so partial entries never
                // trigger a verify call. The request was set just above, so the OTP has a target
                // unless another screen replaces it.
                if (enteredOtp.length == 6) {
                    viewModel.createOrderRequest?.otp = enteredOtp
                    viewModel.submitAction(Standalone5GViewModel.Event2.CreateOrder, false)
                }
            }
        })

        resend.setOnClickListener(ActionClickHandler(8, this))

        val formattedNumber: String = j_2.b(
            "+",
            viewModel.countryCode,
            viewModel.mobileNumber
        )
        phoneNumber.text = formattedNumber

        val action = viewModel.actions

        // Actions are forwarded with only the fragment tag and no sim_type. Each emitted item must
        // be an Action, or the cast throws.
        disposables.add(action.subscribe(TaggedConsumerAdapter({ action: Any? ->
            val argument = bundleOf("tag" to fragmentTag)
            (getContext() as? ActionListener)?.onAction(action as Action, argument)
        }, 25)))
        // The code is requested only after the listeners and the subscription are in place.
        viewModel.submitAction(Standalone5GViewModel.Event2.RequestOtp, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as ActionListener
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleEvent(viewState: T) {
        when (viewState) {
            is Standalone5GViewModel.ViewState.Failure -> {
                val message = viewState.message
                // A failure without a message shows no popup, but the countdown below still
                // restarts.
                if (message != null) {
                    val action = Action(
                        "popup", Action.Data(
                            popup = Action.Popup(
                                button = Action.Button(getString(R.string.otp_popup_close), null),
                                title = getString(R.string.otp_error_popup_title),
                                description = message
                            )
                        )
                    )

                    val context = getContext()
                    (context as? ActionListener)?.onAction(action, null)
                }

                // The old timer is cancelled first so that two timers never run at the same time.
                countDownTimer?.cancel()

                countdown.visibility = rxHelper.javaClass.let { View.VISIBLE }
                resend.visibility = View.GONE

                // start() returns the timer itself, so it is kept for later cancelling.
                countDownTimer = ResendTimer(this).start()
            }
            is Standalone5GViewModel.ViewState.OrderCreated -> {
                val response = viewState.createOrderResponse
                // A null result or a null success flag counts as a failure and takes the popup
                // branch.
                if (response.result?.success == true) {
                    // If the dashboard fragment is found by its tag, the stack pops back to it
                    // (flag 0 keeps it) and the view model reloads the dashboard. Otherwise the
                    // whole stack is cleared and the host opens the dashboard through a deep link.
                    val isPresent = requireActivity().supportFragmentManager.findFragmentByTag("Standalone5gDashboardScreen")
                    if (isPresent is Standalone5GDashboardScreen) {
                        val fragmentManager = requireActivity().supportFragmentManager
                        fragmentManager.popBackStack("Standalone5gDashboardScreen", 0)
                        viewModel.submitAction(Standalone5GViewModel.Event2.Dashboard2, false)
                    } else {
                        val fragmentManager = requireActivity().supportFragmentManager
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        val action = Action(
                            "deeplink", Action.Data(
                                deepLink = Action.DeepLink("", "circles://5g-sa-dashboard")
                            )
                        )
                        val context = getContext()
                        (context as? ActionListener)?.onAction(action, null)
                    }
                } else {
                    // The description is null when the response carries no error.
                    val action = Action(
                        "popup", Action.Data(
                            popup = Action.Popup(
                                button = Action.Button(getString(R.string.otp_popup_close), null),
                                title = getString(R.string.otp_error_popup_title),
                                description = response.result?.error?.message
                            )
                        )
                    )

                    val context = getContext()
                    (context as? ActionListener)?.onAction(action, null)

                    // Error code 1002 keeps the user on this screen
                    if (response.result?.error?.code != 1002) {
                        // Any other code, including a null one, pops this screen after the popup
                        // is sent.
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            }

            else -> {}
        }
    }
}
