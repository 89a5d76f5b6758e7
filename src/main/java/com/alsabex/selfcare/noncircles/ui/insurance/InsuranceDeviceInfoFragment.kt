/*
 * Collects a device's brand, model and IMEI photo and, once they pass checks, sends them with the
 * chosen policy to a summary screen. On every onStart it loads products for the argument productId
 * and disposes the request in onStop. The loaded products fill a brand spinner with one entry per
 * brand, and picking a brand filters the same list into the model spinner. The spinner listeners
 * write selectedModel and selectedProductId, and the Next button reads them. Next also needs the
 * confirmation box, an image returned through onActivityResult, a policy and a size check before
 * asking the FragmentNavigator listener to open the next fragment.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import insurance.ui.InsuranceBrandAdapter
import insurance.ui.InsuranceModelAdapter

import analytics4.ShopTracker

import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment

import insurance.InsuranceProduct

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import navigation.FragmentNavigator

import org.koin.android.ext.android.inject

import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.util.SystemUtils
import insurance3.InsuranceProductModel as InsuranceProductsResponse

/**
 * Meant to be built through InstanceFactory.newInstance with a bundle holding product_id_key and,
 * optionally, insurance_policy; Next only navigates if the host activity implements
 * FragmentNavigator.
 */
class InsuranceDeviceInfoFragment : BaseFragment() {

    // region variables

    private lateinit var fragmentInsuranceDeviceImeiView: LinearLayout
    private lateinit var fragmentInsuranceDeviceImeiHowtofind: TextView
    private lateinit var fragmentInsuranceDeviceConfirmText: TextView
    private lateinit var fragmentInsuranceDeviceNext: TextView

    /**
     * Preview of the picked IMEI image, loaded with Glide in onActivityResult.
     */
    private lateinit var fragmentInsuranceDeviceImeiScreenshot: ImageView
    /**
     * Its text switches to the change label once an image has been picked.
     */
    private lateinit var fragmentInsuranceDeviceImeiAction: TextView

    /**
     * Next checks this box before anything else and shows the confirmation-error dialog while it
     * is unchecked.
     */
    lateinit var checkBox: CheckBox

    /**
     * Set only in onCreate when arguments are present, and read by onStart's product request, so
     * the fragment must be given arguments.
     */
    private lateinit var productId: String
    /**
     * Null unless passed in the arguments; it supplies the confirm text and everything in the
     * summary except the device and the image.
     */
    var policy: InsurancePoliciesModel.Data.Policy? = null
    /**
     * Written only by onActivityResult; Next refuses to continue while it is null.
     */
    var imageUri: Uri? = null

    /**
     * Full product list from the last successful load; brand entries and the filtered models are
     * both taken from it.
     */
    private val products = ArrayList<InsuranceProduct>()

    /**
     * Kept so onStop can cancel the in-flight request; a new one is made on each onStart.
     */
    private var productsDisposable: Disposable? = null

    /**
     * Both stay empty until a brand with at least one matching product is picked, and each brand
     * change resets them before refilling.
     */
    var selectedModel = ""
    var selectedProductId = ""

    override fun getFragmentTag(): String =
        "InsuranceDeviceFragment"

    override fun getScreenTitle(): String =
        "Insurance device info screen"

    override fun getToolbarTitle(): String =
        getString(R.string.profile_insurance_title)

    val analyticsService by inject<ShopTracker>()

    /**
     * Lazy, so the lookup runs once, on first access in onViewCreated, and the result (even null)
     * is cached after that.
     */
    val brandSpinner by lazy {
        view?.findViewById<Spinner>(R.id.fragment_insurance_device_brand)
    }

    val modelSpinner by lazy {
        view?.findViewById<Spinner>(R.id.fragment_insurance_device_model)
    }

    private val progressView by lazy {
        view?.findViewById<View>(R.id.insurance_details_progress)
    }

    /**
     * Passed to startActivityForResult in openImagePicker and matched in onActivityResult, so only
     * the picker's result is handled there.
     */
    val IMAGE_REQUEST_CODE = 405

    /**
     * Both start empty in onViewCreated; the brand adapter is refilled by onStart's result and the
     * model adapter by the brand listener.
     */
    private lateinit var adapter: InsuranceBrandAdapter
    private lateinit var modelAdapter: InsuranceModelAdapter

    // endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves listener null, and Next then does nothing after passing its
        // checks.
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing key gives an empty id, which is still sent to getProducts.
            productId = args.getString("product_id_key") ?: ""
            policy = args.getParcelable("insurance_policy")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance_device_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentInsuranceDeviceImeiView = view.findViewById(R.id.fragment_insurance_device_imei_view)
        fragmentInsuranceDeviceImeiHowtofind = view.findViewById(R.id.fragment_insurance_device_imei_howtofind)
        fragmentInsuranceDeviceConfirmText = view.findViewById(R.id.fragment_insurance_device_confirm_text)
        fragmentInsuranceDeviceNext = view.findViewById(R.id.fragment_insurance_device_next)

        fragmentInsuranceDeviceImeiScreenshot = view.findViewById(R.id.fragment_insurance_device_imei_screenshot)
        fragmentInsuranceDeviceImeiAction = view.findViewById(R.id.fragment_insurance_device_imei_action)

        checkBox = view.findViewById(R.id.fragment_insurance_device_checkbox)

        fragmentInsuranceDeviceNext = view.findViewById(R.id.fragment_insurance_device_next)

        // Tracking
        analyticsService.navigator?.trackDeviceInfoView()

        // The adapter must be set before the listener so the spinner has items to select from.
        adapter = InsuranceBrandAdapter(requireContext(), ArrayList())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        brandSpinner?.adapter = adapter
        brandSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Index DEFAULT_POSITION is skipped, so selecting it does not reset the selection
                // or reload models.
                if (position == DEFAULT_POSITION) {
                    return
                }

                val product = parent?.getItemAtPosition(position) as InsuranceProduct
                selectedModel = ""
                selectedProductId = ""
                brandSpinner?.setSelection(position)

                // Brands match case-insensitively; for brand X this keeps every product whose
                // brand is X, x or similar, in load order.
                val models = products.filter { it.brand.equals(product.brand, ignoreCase = true) }

                // The first matching product is preselected, since the model listener ignores
                // index DEFAULT_POSITION and would never set it.
                if(models.isNotEmpty()) {
                    selectedModel = models[DEFAULT_POSITION].model
                    selectedProductId = models[DEFAULT_POSITION].id.toString()
                }

                // The adapter's own list is cleared and refilled in place, then notified so the
                // model spinner redraws.
                with(modelAdapter) {
                    val list = models
                    this.models.clear()
                    this.models.addAll(list)
                    notifyDataSetChanged()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nop
            }
        }

        modelAdapter = InsuranceModelAdapter(requireContext(), ArrayList())
        modelSpinner?.adapter = modelAdapter
        modelSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Index DEFAULT_POSITION is skipped here because the brand listener already stored
                // that model.
                if (position == DEFAULT_POSITION) {
                    return
                }

                val product = parent?.getItemAtPosition(position) as InsuranceProduct
                selectedModel = product.model
                selectedProductId = product.id.toString()
                modelSpinner?.setSelection(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nop
            }
        }

        fragmentInsuranceDeviceImeiView.setOnClickListener {
            openImagePicker()
        }

        fragmentInsuranceDeviceImeiHowtofind.setOnClickListener {
            // Tracking
            analyticsService.navigator?.trackLearnMoreClick()

            // The IMEI help is skipped while this label reads "TAKE A PHOTO?" (any case).
            if(!fragmentInsuranceDeviceImeiHowtofind.text.toString().equals("TAKE A PHOTO?", true)) {
                // While the label reads anything else, the click goes to an ActionClickListener
                // built with this fragment.
                ActionClickListener(5, this).onClick(it)
            }
        }

        // The policy's product terms win; with no policy or null terms the default confirm string
        // is shown.
        val termsText = policy?.productTerms ?: getString(R.string.insurance_mobile_confirm)
        fragmentInsuranceDeviceConfirmText.text = termsText
        fragmentInsuranceDeviceNext.setOnClickListener {
            // Checks run in order (checkbox, then image), and each failure shows its own dialog
            // and ends the click.
            if(!checkBox.isChecked) {
                val dialogData = CustomDialog.CustomDialogData()
                dialogData.centered = true
                dialogData.title = getString(R.string.dialog_device_info_title)
                dialogData.description = getString(R.string.insurance_mobile_imei_confirmation_error)
                dialogData.primaryText = getString(R.string.ok)
                dialogData.launch(context)

                return@setOnClickListener
            }

            if(imageUri == null) {
                val dialogData = CustomDialog.CustomDialogData()
                dialogData.centered = true
                dialogData.title = getString(R.string.dialog_device_info_title)
                dialogData.description = getString(R.string.dialog_no_imei_image)
                dialogData.primaryText = getString(R.string.ok)
                dialogData.launch(context)

                return@setOnClickListener
            }

            // Tracking
            analyticsService.navigator?.trackDeviceInfoNextClick()

            // With no policy nothing happens after this point, though the next-click event above
            // has already been logged.
            policy?.let { policy ->
                imageUri?.let { imageUri ->
                    val mb = (SystemUtils.getImageSize(requireContext(), imageUri, 1) / SystemUtils.SIZE_1024) / 1024
                    // The size from SystemUtils.getImageSize is divided by SIZE_1024 and then by
                    // 1024; a result above 6 shows the size dialog and stops, while 6 or less goes
                    // on to the summary.
                    if (mb > 6) {
                        val dialogData = CustomDialog.CustomDialogData()
                        dialogData.centered = true
                        dialogData.title = getString(R.string.dialog_device_info_title)
                        dialogData.description = getString(R.string.dialog_no_imei_image_size_mb)
                        dialogData.primaryText = getString(R.string.ok)
                        dialogData.launch(context)
                    } else {
                        // The summary screen gets the device, the policy terms and the IMEI image.
                        val summaryData = InsuranceSummaryData(selectedModel, policy.expireDate ?: "",
                                policy.pricePrefix + policy.price, policy.productTerms ?: "", policy.policyTerms ?: "",
                                policy.productDeclaration ?: "", imageUri, selectedProductId, "", "")
                        // The summary travels under the key summary_data; navigation is skipped if
                        // listener is null.
                        listener?.createFragment(2045, Bundle().apply { putParcelable("summary_data", summaryData) }, false)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen reloads and rebuilds both lists.
        productsDisposable = insuranceRepository.source.getProducts(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    progressView?.visibility = View.VISIBLE
                }
                .subscribe({
                    progressView?.visibility = View.GONE
                    // Only code 0 counts as success and enables Next; any other code, or a stream
                    // error, disables it and shows the unknown-error dialog.
                    if (it.code == 0) {
                        fragmentInsuranceDeviceNext.isEnabled = true
                        // Null products are dropped, and a missing data or products field gives an
                        // empty list.
                        val list: List<InsuranceProductsResponse.Data.Product> = it.data?.products?.filterNotNull() ?: emptyList()
                        val products: ArrayList<InsuranceProduct> = ArrayList<InsuranceProduct>().apply {
                            list.forEach {
                                // Missing ids become -1 and missing text becomes an empty string,
                                // so every product can be built.
                                val id = it.id ?: -1
                                val policyId = it.policyId ?: -1
                                val name = it.name ?: ""
                                val model = it.model ?: ""
                                val brand = it.brand ?: ""
                                val productCode = it.code ?: ""
                                add(InsuranceProduct(id, name, model, brand, policyId, productCode))
                            }
                        }

                        // The field list is replaced rather than appended, so repeated loads do
                        // not duplicate entries.
                        this.products.clear()
                        this.products.addAll(products)

                        // Brand deduplication keeps the first product per exact brand string;
                        // brands X, Y, X give two entries, the first X and the Y, in that order.
                        with(adapter) {
                            val brands = ArrayList<InsuranceProduct>()
                            val stringSet = HashSet<String>()
                            this@InsuranceDeviceInfoFragment.products.forEach {
                                if (stringSet.add(it.brand)) {
                                    brands.add(it)
                                }
                            }
                            this.brands.clear()
                            this.brands.addAll(brands)
                            notifyDataSetChanged()
                        }

                    } else {
                        AppDialogs.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
                        fragmentInsuranceDeviceNext.isEnabled = false
                    }
                }, {
                    // Error path: the progress view is hidden as on success, Next is disabled and
                    // the unknown-error dialog is shown.
                    progressView?.visibility = View.GONE
                    fragmentInsuranceDeviceNext.isEnabled = false
                    AppDialogs.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
                })
    }

    override fun onStop() {
        // Disposing before super.onStop drops any late result, and clearing the field leaves the
        // next onStart to make a new request.
        productsDisposable?.dispose()
        productsDisposable = null
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or another request code changes nothing, so a previously picked image
        // stays.
        if(resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            val uri = data?.data
            if(uri != null) {
                imageUri = uri
                (Glide.with(fragmentInsuranceDeviceImeiScreenshot) as CircleRequestManager)
                        .load(uri)
                        .into(fragmentInsuranceDeviceImeiScreenshot)

                // A result with no data URI leaves imageUri as it was and shows the same no-image
                // dialog as Next does.
                fragmentInsuranceDeviceImeiAction.text = getString(R.string.insurance_mobile_change)
            } else {
                val dialogData = CustomDialog.CustomDialogData()
                dialogData.centered = true
                dialogData.title = getString(R.string.dialog_device_info_title)
                dialogData.description = getString(R.string.dialog_no_imei_image)
                dialogData.primaryText = getString(R.string.ok)
                dialogData.launch(context)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resolved lazily through Koin on first use, which is the request in onStart.
     */
    private val insuranceRepository by inject<ApiHolder>()

    // Listener
    var listener: FragmentNavigator? = null

    // Open media content
    private fun openImagePicker() {
        // Opens the image picker on external media, limited to image types; the result comes back
        // to onActivityResult under IMAGE_REQUEST_CODE.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        startActivityForResult(intent, IMAGE_REQUEST_CODE)
    }

    companion object InstanceFactory {
        /**
         * Index both spinner listeners ignore and the index of the model preselected by the brand
         * listener.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Only attaches the given bundle; onCreate reads product_id_key and insurance_policy from
         * it.
         */
        fun newInstance(arguments: Bundle?): InsuranceDeviceInfoFragment {
            val fragment = InsuranceDeviceInfoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
