/*
 * Shows the charge picked on the previous screen, with an animated GIF loader, until a waiver
 * response arrives, then hands the outcome on. initView reads SelectedMonth, SelectedData and
 * RequestResponse from the arguments and fills the name, month and amount texts. When the view
 * model emits WaiverResponseReceived, handleEvent repacks these values with the success flag into
 * a new bundle. It then asks the FragmentNavigator captured in onAttach to create fragment 130004.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.alsabex.selfcare.v2.waiverform.data.RequestActionData
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel
import com.alsabex.selfcare.v2.main.MainBackStackWatcher
import navigation.FragmentNavigator
import app.base.viewmodel.BaseActionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ValidateRequestFragment() : MVVMBaseFragmentV2() {
    private var navigationListener: FragmentNavigator? = null
    private var backStackListener: MainBackStackWatcher? = null
    private var selectedMonth: String? = null
    private var requestResponse: RequestActionData? = null
    var selectedCharge: AvailableChargesData? = null
    private lateinit var addonName: TextView
    private lateinit var billMonth: TextView
    private lateinit var billAmount: TextView
    private lateinit var loaderImage: ImageView

    private val viewModel: DisputeChargeViewModel by viewModel()

    override fun getContentLayoutId(): Int = R.layout.validate_request

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return this::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return this::class.java.simpleName
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(false)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        showError(null)

        /**
         * Setting functionality for Progress Bar from showLoading()
         */
        showLoading(false, false)

            // Calling toString() on a missing value gives the string "null", which is then shown
            // as the bill month and forwarded as such.
            selectedMonth = arguments?.getString("SelectedMonth").toString()
            // The as? casts leave these fields null when a key is absent or holds another type.
            selectedCharge = arguments?.getSerializable("SelectedData") as? AvailableChargesData
            requestResponse = arguments?.getSerializable("RequestResponse") as? RequestActionData

        showLoading(false, false)

        addonName = view.findViewById(R.id.addonName)
        billMonth = view.findViewById(R.id.billMonth)
        billAmount = view.findViewById(R.id.billAmount)
        loaderImage = view.findViewById(R.id.imageView)

        val selectedMonthArray = selectedMonth
        val selectedBill = selectedCharge

        // The GIF is loaded only while a context is present.
        context?.let { context ->
            val req = Glide.with(context).asGif()
                .load(R.drawable.ic_loader)
            req.into(loaderImage)

        }

        addonName.text = selectedBill?.title

        billMonth.text = selectedMonthArray


        selectedBill?.subtitle?.let {
            // Adds a leading dollar sign when it is missing. For example, "12.50" becomes "$12.50"
            // and "$12.50" stays as it is; a null subtitle leaves the text as laid out.
            billAmount.text = if (it.startsWith("$")) it else "$$it"
        }

        // Kept in a field so that onDestroyView removes the same instance from the parent manager.
        backStackListener = MainBackStackWatcher(2, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationListener = context as? FragmentNavigator
    }

    /**
     * Only WaiverResponseReceived is handled; the Status key is left out when the response carries
     * no result.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is DisputeChargeViewModel.Result2.WaiverResponseReceived -> {
                val result = event.response
                val bundle = Bundle()

                result.result?.let { bundle.putBoolean("Status", it.isSuccess()) }
                bundle.putSerializable("SelectedMonth", selectedMonth)
                bundle.putSerializable("RequestResponse", requestResponse)
                // The charge travels under the SelectedMonthData key here, not under SelectedData
                // as it arrived.
                bundle.putSerializable("SelectedMonthData", selectedCharge)
                // Nothing navigates when the host is not a FragmentNavigator.
                navigationListener?.createFragment(130004, bundle, false)
            }
        }
    }

    companion object Factory {
        /**
         * The bundle should carry the keys that initView reads.
         */
        fun newInstance(args: Bundle?): ValidateRequestFragment {
            return ValidateRequestFragment().apply {
                arguments = args
            }
        }
    }
}
