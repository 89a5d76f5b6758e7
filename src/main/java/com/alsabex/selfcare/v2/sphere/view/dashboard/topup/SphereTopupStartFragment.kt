/*
 * Runs the first screen of a top-up, where the user enters an amount, sees a payment card and can
 * go on or leave. The view model is kept in the parent fragment's store rather than this
 * fragment's own. Typed text flows into the view model's amount and busy values, and observers
 * copy the view model's values back onto the label, card and buttons. The parent fragment must
 * implement NavParent.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import androidx.compose.ui.text.style.o_2
import app.binding.PaymentMethodBinding
import app.clicklisteners.NavClickListener
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.attachErrorWatcher
import com.alsabex.selfcare.util.setOnTextChangedListener
import inputfilter.AmountInputFilter
import java.math.BigDecimal

class SphereTopupStartFragment: MVVMBaseFragment() {

    /**
     * Set in onAttach, so it is ready before any view callback runs.
     */
    lateinit var navParent: NavParent
    lateinit var binding: PaymentMethodBinding
    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds as long as the first access comes from
     * the main-thread lifecycle callbacks.
     */
    private val topupViewModel: SphereTopupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view model lives in the parent fragment's store, with this fragment's creation extras.
        val viewModelStore = requireParentFragment().viewModelStore
        k_2.c(
            SphereTopupViewModel::class.java, viewModelStore, "viewModelStore", viewModelStore,
            defaultViewModelCreationExtras, null, c_2.i(this), null
        ) as SphereTopupViewModel
    }

    override fun getFragmentTag(): String = "SphTopupStartFrag"
    override fun getScreenTitle(): String = "SphTopupStartFrag"
    override val viewModel: SphereTopupViewModel
        get() = topupViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or if the parent is not a NavParent.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves adding the view to the container to the fragment manager.
        binding = PaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnLater.setOnClickListener(NavClickListener(8, this))
        binding.etAmount.apply {
            filters = arrayOf(AmountInputFilter())
            setOnEditorActionListener(TopupStartEditorActionListener(this@SphereTopupStartFragment))
        }
        binding.btnTopup.setOnClickListener(ActionClickListener(17, this))

        // Every edit stores the raw text as amount, then sets busy to whether it parses to at
        // least 1.
        binding.etAmount.setOnTextChangedListener { text, _, _, _ ->
            // Update model.
            with(topupViewModel) {
                val input = text!!
                busy.value = try {
                    val value = input.toString()
                    amount.value = value
                    // For example, "12.50" compares as 1 with 1, so busy is true. "0.5" gives -1,
                    // so busy is false. "" or "1,5" makes BigDecimal throw, so the catch yields
                    // false.
                    BigDecimal(value).compareTo(BigDecimal.valueOf(1L)) >= 0
                } catch (e: Exception) {
                    false
                }
            }
        }
        binding.etAmount.attachErrorWatcher(R.string.update_address_mandatory_fields)

        // Observe the view model.
        with(topupViewModel) {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and never touch a stale binding.
            cardLabelRes.observe(viewLifecycleOwner) {
                binding.tVPaymentLabel.setText(it)
            }
            submitEnabled.observe(viewLifecycleOwner) {
                o_2.d(binding.tVPaymentLabel, it)
                o_2.d(binding.cPaymentCard, it)
            }
            cardName.observe(viewLifecycleOwner) {
                binding.cPaymentCard.setIcon(it)
            }
            cardNumber.observe(viewLifecycleOwner) {
                binding.cPaymentCard.setNumber(it)
            }
            busy.observe(viewLifecycleOwner) {
                // The top-up button is enabled exactly while busy is true, which tracks the amount
                // check above.
                it.let { performOperation -> binding.btnTopup.isEnabled = performOperation }
            }
            buttonLabelRes.observe(viewLifecycleOwner) {
                binding.btnTopup.setText(it)
            }
            inputEnabled.observe(viewLifecycleOwner) {
                o_2.d(binding.btnTopup, it)
            }
            closeEnabled.observe(viewLifecycleOwner) {
                o_2.d(binding.btnLater, it)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }

}
