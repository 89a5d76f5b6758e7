/*
 * Shows the outcome of a top-up using the view model owned by the parent fragment, so it reads the
 * same state and amounts the parent's screens set. Each view-model value is observed with the view
 * lifecycle and written into the inflated binding. The result state decides the outcome: a failure
 * or a success is reported to the parent's card selector, the subtitle text is set, and the button
 * is wired to go back. The parent fragment must implement NavParent and must exist before attach.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.style.o_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel.ViewState
import app.binding.PaymentMethodBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class SphereTopupStatusFragment : MVVMBaseFragment() {

    override fun getFragmentTag() = "SphTopupStatus"

    override fun getScreenTitle(): String = "SphTopupStatus"

    /**
     * Scoped to the parent fragment, so this screen shares state with its siblings rather than
     * starting a fresh view model; requireParentFragment throws if there is no parent.
     */
    private val mViewModel: SphereTopupViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private lateinit var binding: PaymentMethodBinding2

    private lateinit var navParent: NavParent

    override val viewModel
        get() = mViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the parent does not implement NavParent; it is
        // set here so it is ready before any state observer in onViewCreated can call onFailed or
        // onSuccess.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentMethodBinding2.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only Failed and Success are handled; any other state changes nothing, so the subtitle
        // and button listener keep whatever was set before.
        mViewModel.state.observe(viewLifecycleOwner) { state ->
            when {
                state is ViewState.Failed -> onFailed(state)
                state is ViewState.Success -> onSuccess(state)
            }
        }

        mViewModel.iconRes
            .observe(viewLifecycleOwner) { icon ->
                binding.icon.setImageResource(icon)
            }

        // The date text goes into amountView, while the amount below goes into footerView.
        mViewModel.dateText
            .observe(viewLifecycleOwner) { date ->
                binding.amountView.text = date
            }

        mViewModel.amount
            .observe(viewLifecycleOwner) { amount ->
                binding.footerView.text = amount
            }

        mViewModel.cardLabelRes
            .observe(viewLifecycleOwner) { title ->
                binding.titleView.setText(title)
            }

        mViewModel.cardName
            .observe(viewLifecycleOwner) { icon ->
                binding.paymentMethod.setIcon(icon)
            }

        mViewModel.cardNumber
            .observe(viewLifecycleOwner) { label ->
                binding.paymentMethod.setNumber(label)
            }

        mViewModel.submitEnabled
            .observe(viewLifecycleOwner) { visible ->
                o_2.d(binding.grpPayment, visible)
            }

        mViewModel.inputEnabled
            .observe(viewLifecycleOwner) { enabled ->
                binding.payButton.isEnabled = enabled
            }

        mViewModel.buttonLabelRes
            .observe(viewLifecycleOwner) { text ->
                binding.payButton.setText(text)
            }
    }

    private fun onFailed(state: ViewState.Failed) {
        // Tracking is skipped when getCardType returns null; the amount string is parsed, so a
        // null or unparsable value such as "abc" is reported as zero.
        navParent.getCardType()?.let { navParent.cardSelector.trackTopUpFailed(it, mViewModel.amount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        // A message from the view model takes precedence, and the generic failure string is used
        // only when it is null.
        binding.subtitleView
            .setText(
                mViewModel.errorMessage.value
                    ?: getString(R.string.sphere_topup_fail_label)
            )
        val exception = mViewModel.lastError
        when (exception?.code == 500201) {
            true -> binding.payButton.setOnClickListener {
                requireActivity().onBackPressed()
            }

            false -> binding.payButton.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun onSuccess(state: ViewState.Success) {
        // Unlike the failure path, the amount comes from the top-up result itself, with null
        // reported as zero.
        navParent.getCardType()?.let { navParent.cardSelector.trackTopUpSuccess(it, state.topup.amount ?: BigDecimal.ZERO) }
        binding.subtitleView.setText(getString(R.string.sphere_topup_success_label))
        // Whatever the outcome, the button closes this screen through the activity's back
        // handling.
        binding.payButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
