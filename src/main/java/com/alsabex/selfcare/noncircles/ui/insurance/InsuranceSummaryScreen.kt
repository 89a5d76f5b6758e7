/*
 * Shows an insurance purchase summary passed in through fragment arguments and submits the
 * purchase when confirmed. onCreate copies the parcelable summary into string fields,
 * onViewCreated binds them to views, and confirmInsurance builds the policy holder from stored
 * preferences and a base64 PNG of the selected image, then sends the request on an I/O thread. The
 * response is handled on the main thread: a nonzero code shows an error dialog, while zero opens a
 * success dialog whose action reaches onAction, which asks the attached navigator to move on.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import logging.Logger2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.CustomDialog.CustomDialogData
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.loadImage
import insurance3.InsurancePolicyProductParams
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import schedulers.IoSchedulers
import reactive.Call2
import mainthread.MainSchedulers

class InsuranceSummaryScreen : BaseFragment(), CustomDialogData.DialogCallback {

    private val repository by inject<ApiHolder>()
    private val userStore by inject<SecurePreferences>()
    private val sessionStore by inject<UserPreferences>()

    /**
     * Set only when the host context implements FragmentNavigator; otherwise it stays null and the
     * dialog action navigates nowhere.
     */
    private var listener: FragmentNavigator? = null
    private var summaryData: InsuranceSummaryData? = null

    /**
     * Each lookup runs once, on first read, so these must first be read after onCreateView; a read
     * before the view exists caches null, and every later use through ?. does nothing.
     */
    private val device by lazy { view?.findViewById<TextView>(R.id.device_model_info) }
    private val date by lazy { view?.findViewById<TextView>(R.id.insurance_valid_date) }
    private val amount by lazy { view?.findViewById<TextView>(R.id.insurance_amount) }
    private val creditCardInfo by lazy { view?.findViewById<TextView>(R.id.credit_card_info) }
    private val confirmButton by lazy { view?.findViewById<TextView>(R.id.fragment_insurance_confirm) }
    private val creditCardImage by lazy { view?.findViewById<ImageView>(R.id.credit_card_image) }
    private val progress by lazy { view?.findViewById<View>(R.id.insurance_summary_progress_bar) }
    /**
     * These stay empty strings when no summary or no matching field is present.
     */
    private var deviceModel: String = ""
    private var validDate: String = ""
    private var insuranceAmount: String = ""

    override fun getFragmentTag(): String {
        return "InsuranceSummaryScreen"
    }

    override fun getScreenTitle(): String {
        return "Insured Summary screen"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is FragmentNavigator){
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one the caller put into the bundle handed to Factory.newInstance.
        arguments?.let { summaryData = it.getParcelable("summary_data") }
        deviceModel = summaryData?.deviceInfo ?: ""
        validDate= summaryData?.validDate ?: ""
        insuranceAmount= summaryData?.amount ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_insurance_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        device?.text = deviceModel
        date?.text = validDate
        // The amount is substituted into the resource format string and the result is parsed as
        // HTML, so the resource can carry markup.
        amount?.text = Html.fromHtml(String.format(getString(R.string.insurance_amount), insuranceAmount))
        creditCardInfo?.text = String.format(getString(R.string.credit_card_charging_info),
                UserPreferences.getInstance().verifiedEmail)
        creditCardImage?.loadImage(UserPreferences.getInstance().getRegistrationHash(), R.drawable.src_change_cc_layered)

        confirmButton?.setOnClickListener {
            confirmInsurance()
        }
    }




    /**
     * Function to purchase the insurance
     *
     * */
    fun confirmInsurance() {
        val mobileNo = CredentialsPreferences(appContext).displayPhoneNumber
        val dob=userStore.getDecrypted("dob")
        val mail= summaryData?.mailId
        val firstName= userStore.firstName
        val lastName = userStore.getDecrypted("last_name")
        var gender = sessionStore.getString("gender")
        // Any stored value other than the male label, including null, becomes "f".
        gender = if (gender == getString(R.string.gender_male)) "m" else "f"
        val nric= summaryData?.nric
        val policy = InsurancePolicyProductParams.PolicyHolder(mobileNo, dob, mail, firstName, gender, lastName, nric)
        // The !! throws when the summary or its image URI is missing, and decoding and compression
        // run on the thread of the click, before the reactive chain starts.
        val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, summaryData?.imeiImageUri!!)
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // NO_WRAP keeps the base64 text on one line, with no inserted line breaks.
        val base64String = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)

        // The request body is built inside flatMap, so building it and calling purchaseInsurance
        // both run on the I/O scheduler, while results come back on the main thread.
        Call2.just(base64String)
                .flatMap { base64 ->
                    val proof =  InsurancePolicyProductParams.Proof(base64)
                    val body = InsurancePolicyProductParams(policy, proof)
                    // An absent summary id is sent as an empty string.
                    val id = summaryData?.id ?: ""
                    repository.source.purchaseInsurance(id, body)
                }.subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .doOnSubscribe { confirmButton?.isEnabled= false; progress?.visibility=View.VISIBLE }
                .subscribe({
                    // Both the success and the error branch re-enable the button and hide the
                    // progress view that doOnSubscribe turned on.
                    confirmButton?.isEnabled= true;progress?.visibility = View.GONE
                    // A code of 0 is treated as success; any other code shows the generic error
                    // dialog.
                    if(it.code != 0){
                        AppDialogs.showErrorDialog(appContext, null)
                    }
                    else{
                        val customDialogData = CustomDialogData()
                        customDialogData.centered = true
                        customDialogData.title = getString(R.string.registration_auth_done)
                        customDialogData.description = getString(R.string.insurance_success_info)
                        customDialogData.primaryText = getString(R.string.ok)
                        customDialogData.launch(context)
                        // Assigning this fragment as listener routes the dialog's primary action
                        // to onAction below.
                        customDialogData.listener = this
                    }
                }, {
                    confirmButton?.isEnabled= true;
                    // Network or mapping failures reach this branch and show the unknown-error
                    // message, then the message is logged.
                    AppDialogs.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
                    progress?.visibility=View.GONE
                    Logger2.tag("InsuranceSummaryScreen").error(it.message)
                })

    }



    /**
     * Forwards the success dialog's action to the navigator; with no navigator attached it still
     * returns true, and nothing navigates.
     */
    override fun onAction(dialog: CustomDialog): Boolean {
        listener?.navigate(1001, true)
        return true
    }

    object Factory {

        /**
         * JvmStatic exposes newInstance as a static method to Java callers; the bundle becomes the
         * arguments that onCreate reads.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): InsuranceSummaryScreen {
            val screen = InsuranceSummaryScreen()
            screen.arguments = bundle
            return screen
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
