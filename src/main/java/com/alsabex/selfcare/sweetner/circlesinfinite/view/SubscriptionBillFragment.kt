/*
 * Bill waiver form that builds its text and controls from the view model's subscription items: a
 * subscription spinner, an invoice date field, an amount field and a bill upload. The date field
 * opens InvoiceDatePickerFragment, and the picked date comes back through onActivityResult with
 * request code 1. Every input change calls updateSubmitButton. Submit passes the chosen name, date
 * text, amount text and fileUri to viewModel.billSubscriptionForm, and observers on the view
 * model's result, loading and error LiveData react to the outcome.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alsabex.selfcare.R
import com.alsabex.selfcare.stripe.StripeFragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.fragment.BaseCaptureDocsFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.setAfterTextChangedListener

import databinding.FormBinding
import model.Subscription

import org.koin.android.ext.android.inject

import java.math.BigDecimal

class SubscriptionBillFragment : BaseCaptureDocsFragment(), View.OnClickListener, View.OnTouchListener {
    lateinit var binding: FormBinding
    private lateinit var adapter: SubscriptionSpinnerAdapter
    /**
     * Stays "" until a spinner position other than defaultIndex is selected.
     */
    var selectedSubscriptionName: String = ""
    /**
     * Set only by UploadBillHolder.onFileSelected. It is one of the conditions updateSubmitButton
     * needs before it enables submit.
     */
    var fileUri: Uri? = null
    private val allowedFileExtension = ".doc"

    object Factory {
        @JvmStatic
        fun newInstance(): SubscriptionBillFragment {
            return SubscriptionBillFragment()
        }
    }

    val viewModel: CirclesInfiniteViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun getFragmentTag(): String {
        return SubscriptionBillFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return SubscriptionBillFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.bill_waiver_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: ArrayList<Subscription> = ArrayList()
        // Each associated item becomes a Subscription whose id is its list index, so spinner
        // positions match the order of associatedItem.
        viewModel.subscriptionTypeItem.get()?.associatedItem?.forEachIndexed { index, item ->
            list.add(Subscription(index, item))
        }
        adapter = SubscriptionSpinnerAdapter(requireContext(), list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Runs before the defaultIndex check, so moving back to position 0 also disables
                // the button again.
                updateSubmitButton()
                if (position == defaultIndex) {
                    return
                }
                val name = parent?.getItemAtPosition(position) as Subscription
                selectedSubscriptionName = name.name
                binding.spinner.setSelection(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val subscriptionDateItem = viewModel.subscriptionDateItem.get()
        binding.subBillInvoiceDate.apply {
            if (subscriptionDateItem != null) {
                hint = subscriptionDateItem.placeholder
                binding.invoiceDateTitle.text = subscriptionDateItem.title
                binding.invoiceDateHelp.text = subscriptionDateItem.help
            }
        }

        val subscriptionAmountItem = viewModel.subscriptionAmountItem.get()
        binding.subBillAmount.apply {
            if (subscriptionAmountItem != null) {
                binding.amountTitle.text = subscriptionAmountItem.title
                binding.amountHelp.text = subscriptionAmountItem.help
                hint = subscriptionAmountItem.placeholder
                binding.amountPrefilled.text = subscriptionAmountItem.prefilled
            }
        }

        val subscriptionUploadItem = viewModel.subscriptionBillForm.get()
        binding.submitButton.apply {
            if (subscriptionUploadItem != null) {
                binding.uploadHelp.text = Html.fromHtml(subscriptionUploadItem.uploadForm.help)
                binding.footer.text = subscriptionUploadItem.footer
                binding.header.text = subscriptionUploadItem.header
                text = subscriptionUploadItem.buttonTitle
            }
        }

        val type = viewModel.subscriptionTypeItem.get()
        binding.subscriptionTitle.text = type?.title ?: ""

        // onClick handles only the sub_bill_invoice_date and layout_upload_bill ids. A click on
        // any other registered view only hides the keyboard and clears focus from the amount
        // field.
        binding.subBillInvoiceDate.setOnClickListener(this)
        binding.container.setOnClickListener(this)
        // onTouch returns false, so the spinner still gets the touch and opens normally after the
        // keyboard is hidden.
        binding.spinner.setOnTouchListener(this)
        binding.subBillAmount.setAfterTextChangedListener {
            updateSubmitButton()
        }
        binding.submitButton.setOnClickListener {
            viewModel.billSubscriptionForm(
                selectedSubscriptionName,
                binding.subBillInvoiceDate.text.toString(),
                binding.subBillAmount.text.toString(),
                fileUri
            )
        }

        viewModel.billSubscriptionResult.observe(viewLifecycleOwner,
            // The result is cast to BillSubscriptionResponse. Any other type throws
            // ClassCastException here.
            StripeFragmentObserver(1, this))
        viewModel.loadingVisibility.observe(viewLifecycleOwner, MultiFragmentObserver(0, this))
        viewModel.errorEvent.observe(viewLifecycleOwner, FragmentDataObserver(this, 0))
    }

    override fun onClick(view: View?) {
        ViewUtils.hideKeyboard(view)
        binding.subBillAmount.clearFocus()
        view?.let {
            when (it.id) {
                R.id.sub_bill_invoice_date -> {
                    // The current field text is sent as the preset, so reopening the picker starts
                    // on the date chosen before.
                    showDatePickerDialog(binding.subBillInvoiceDate.text.toString())
                }
                R.id.layout_upload_bill -> {
                    // findViewById returns the view itself when its own id matches, so the holder
                    // is built on the tapped upload layout.
                    showCaptureOptions(UploadBillHolder(it.findViewById<View>(R.id.layout_upload_bill)), allowedFileExtension)
                }
            }
        }
    }

    private fun showDatePickerDialog(existingValue: String) {
        val invoiceDatePickerDialog = InvoiceDatePickerFragment()
        val fragmentBundle = Bundle()
        // Always put in the arguments, so the picker's containsKey check passes even when the
        // field is still empty.
        fragmentBundle.putString("invoiceDate", existingValue)
        invoiceDatePickerDialog.arguments = fragmentBundle
        invoiceDatePickerDialog.setTargetFragment(this, 1)
        invoiceDatePickerDialog.show(parentFragmentManager, "SubscriptionBillInvoiceDateDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results are dropped before any request code is checked, so super never sees them
        // either.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Matches the request code passed to setTargetFragment in showDatePickerDialog.
        if (requestCode == 1) {
            val invoiceDate = data?.getStringExtra("date_info")
            binding.subBillInvoiceDate.setText(invoiceDate)
            updateSubmitButton()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        ViewUtils.hideKeyboard(view)
        binding.subBillAmount.clearFocus()
        return false
    }

    /**
     * First resets the button to the disabled look and state, then returns early at the first
     * unmet condition. Because apply is inline, each return leaves the whole method. Example: a
     * selected subscription, a date, amount "0" or "abc" and a file still leave it disabled.
     * Amount "12.50" with the rest set enables it.
     */
    private fun updateSubmitButton() {
        binding.submitButton.apply {
            isClickable = false

            setBackgroundResource(R.drawable.button_lightgray_bg_disabled_shape_round)
            val selectedItemPosition = binding.spinner.selectedItemPosition
            if (selectedItemPosition == defaultIndex) {
                return
            }

            if (binding.subBillInvoiceDate.text.isEmpty()) {
                return
            }

            val amountStr = binding.subBillAmount.text.toString()
            // Text that cannot be parsed gives null here instead of throwing, and the check below
            // treats null like a non-positive amount.
            val amount: BigDecimal? = amountStr.toBigDecimalOrNull()

            if (amount == null || amount <= BigDecimal.ZERO) {
                return
            }

            if (fileUri == null) {
                return
            }

            this.setBackgroundResource(R.drawable.button_blue_bg_shape_round)
            isClickable = true
        }
    }

    /**
     * Inner class so that it can write the fragment's fileUri and call updateSubmitButton when a
     * capture finishes.
     */
    inner class UploadBillHolder(view: View) : BaseCaptureDocsFragment.FileCaptureListener {
        private val uploadTitle: TextView = view.findViewById(R.id.upload_title)
        private val uploadIcon: ImageView = view.findViewById(R.id.upload_icon)
        private val uploadedBillImage: ImageView = view.findViewById(R.id.uploaded_bill)

        override fun onFileSelected(uri: Uri?, filePath: String, fileInfo: BaseCaptureDocsFragment.FileInfo?) {
            uploadIcon.visibility = View.GONE
            uploadTitle.visibility = View.GONE
            uploadedBillImage.visibility = View.VISIBLE
            uploadedBillImage.setImageURI(uri)
            // A null uri clears fileUri, which leaves submit disabled.
            fileUri = uri
            updateSubmitButton()
        }

        /**
         * fileUri is not changed here, so updateSubmitButton still judges by the last selected
         * file.
         */
        override fun onError(e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            uploadedBillImage.visibility = View.GONE
            updateSubmitButton()
        }
    }

    companion object{
        /**
         * Spinner position that onItemSelected and updateSubmitButton treat as no subscription
         * chosen.
         */
        val defaultIndex = 0
    }

}
