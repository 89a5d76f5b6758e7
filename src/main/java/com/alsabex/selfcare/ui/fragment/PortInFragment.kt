/*
 * Runs a screen for moving a phone number in: it checks a form held by PortInStatusController's
 * item holder, optionally draws an ownership-authorisation image, and passes the request to the
 * passcode validation dialog. PortInSubmitter uploads documents one at a time and then submits the
 * port-in event. Each upload result comes back through statusListener.onInfoUpdated, which records
 * the returned image id and calls submitNext again, so the upload chain runs through the listener
 * rather than a loop. statusListener is registered on the session config in onStart and removed in
 * onStop, which also clears disposables. Status loading starts in refreshPortInState, whose timer
 * start sets the minimum delay before overlays are hidden.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bridge.DashboardSync
import usage.UsageManager as DashboardCallbacks
import app.dashboard.views.HomeViews
import app.dashboard.views.MinDelayTimer
import app.overlay.BitmapOverlay
import app.overlay.OverlayItem
import app.overlay.TextOverlay
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.di4.InternalOperationResult
import app.selfcare.ScreenListener
import app.util2.ParseUtils
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.DocsUriModel
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.data.local.application.PortInDetails
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import app.callback.DialogCallbackDispatcher as DialogClickListener
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import logging.Logger2
import org.koin.java.KoinJavaComponent
import porting.tracking.LoadingState
import portin.PortInFormFragment
import portin.PortInStatusController
import storage.PreferenceStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment expects onCreateView to run before onStart: onStart calls refreshPortInState, which
 * uses baseLayout and delayProvider, and both are only assigned in onCreateView. onAttach must
 * also succeed in casting the activity to PortInHost.
 */
class PortInFragment : BaseCaptureDocsFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved from Koin the first time value is read. The fragment only reports events through
     * it: screen viewed, next pressed, document uploaded, port-in called, API success or failure,
     * and the outcome of a cancel.
     */
    @JvmField
    val presenterLazy: Lazy<LoadingState> = KoinJavaComponent.inject(LoadingState::class.java)
    @JvmField
    val sessionLazy: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)

    /**
     * Assigned in onCreateView. Reading it before that throws, and this includes
     * refreshPortInState and the status callbacks.
     */
    lateinit var baseLayout: HomeViews
    /**
     * Set in onAttach by casting the activity. An activity that does not implement PortInHost
     * makes that cast throw.
     */
    @JvmField
    var host: PortInHost? = null

    /**
     * Created in onCreateView. markStart is called in refreshPortInState, and remainingMinDelay is
     * read in onPortInStatusLoaded, so hiding the overlays waits for whatever is left of the
     * minimum delay.
     */
    lateinit var delayProvider: MinDelayTimer
    /**
     * Starts false and becomes true after the first successful status load. While true,
     * refreshPortInState(false) does nothing, and a failed load also shows an error dialog.
     */
    var portInInProgress: Boolean = false
    @JvmField
    var portInRequestId: String? = null

    /**
     * Dismissed and set back to null in onScreenResumed whenever that callback runs with an
     * activity present.
     */
    @JvmField
    var loadingDialog: ProgressDialog? = null
    /**
     * Null means no progress dialog is held. It is created through showProgressDialog, its message
     * is changed by PortInSubmitter, and it is dismissed and nulled on upload failure, when there
     * is no submitter, and in onRefreshed.
     */
    var progressDialog: ProgressDialog? = null
    @JvmField
    var logoItem: MenuItem? = null

    @JvmField
    var portInPresenter: PortInStatusController? = null

    @JvmField
    var submitter: PortInSubmitter? = null

    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val jpegExtension = ".jpeg"

    override fun getFragmentTag(): String? {
        // The same value is used as the Logger2 tag in the submitter and in the upload callback.
        return "d1"
    }

    override fun getScreenTitle(): String? {
        // Reports a separate settings title only when the IS_FROM_SETTINGS argument is true. A
        // missing bundle or a missing key falls back to the plain title.
        val bundle = arguments
        if (bundle != null && bundle.getBoolean("IS_FROM_SETTINGS")) {
            return "Settings - PortIn"
        }
        return "PortIn"
    }

    override fun getMenuResId(): Int {
        return R.menu.action_registration_menu
    }

    override fun getToolbarTitle(): String? {
        return appContext.getString(R.string.screen_port_in)
    }

    override fun onMenuCreated(menu: Menu) {
        // Hidden from the start. It becomes visible only when updateLogoVisibility finds the form
        // present and the status still NOT_FOUND.
        logoItem = menu.findItem(R.id.logo_text)
        logoItem!!.isVisible = false
    }

    override fun onBeforeBack() {
        // Acts only when the item holder is a PortInFormFragment. Focus is moved to the number
        // field before hiding the keyboard, so the keyboard call has a focused view to work from.
        val portInStatusController = portInPresenter
        if (portInStatusController != null) {
            val holder = portInStatusController.itemHolder
            if (holder is PortInFormFragment) {
                val view = holder.countryCodeItem.holder.numberInput
                if (view != null) {
                    view.requestFocus()
                    ViewUtils.hideKeyboard(view)
                }
            }
        }
    }

    fun showProgressDialog(activity: Activity) {
        // Each call makes a new dialog and overwrites the field. Callers check for null first, so
        // an existing dialog is updated rather than stacked.
        progressDialog = ErrorDialogs.createUpdatingProgressDialog(activity)
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    fun refreshPortInState(showNewState: Boolean) {
        // Runs when no port-in is known to be in progress, or when forced. For example, after a
        // successful load sets portInInProgress true, the call from onStart with false skips, but
        // the retry path passes true and reloads. The fetch's subscription goes into disposables
        // so onStop can cancel it.
        val inProgress = portInInProgress
        if (!inProgress || showNewState) {
            baseLayout.showLoading(inProgress)
            dismissDialog()
            delayProvider.markStart()
            val sync: DashboardSync = store.dashboard()
            disposables.add(sync.fetchPaymentHistory())
        }
    }

    fun updateLogoVisibility(entered: Boolean) {
        // With entered true the item is always hidden. Otherwise it is shown only if the form
        // exists and the status equals NOT_FOUND. A failed submission therefore brings the button
        // back only while the number is still unported.
        var boolIsShow: Boolean = false

        if (entered) {
            if (logoItem != null) logoItem!!.isVisible = false
        } else {
            val portInStatusController: PortInStatusController? = portInPresenter
            if (portInStatusController!!.itemHolder != null && portInStatusController.state.status.equals("NOT_FOUND")) {
                boolIsShow = true
            }
            if (logoItem != null) logoItem!!.isVisible = boolIsShow
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val portInStatusController = portInPresenter
        // 8801: registered owner signature, 8802: port-in customer signature
        if ((requestCode == 8801 || requestCode == 8802) && resultCode == -1 && portInStatusController != null) {
            if (data!!.hasExtra("signature_image")) {
                // The bitmap from the "signature_image" extra is shown in the matching signature
                // view and its hint is hidden. The form checks in onOptionsItemSelected test
                // bitmap2, not this image view.
                val signatureBitmap = data.getParcelableExtra<Bitmap>("signature_image") as Bitmap?
                val portInFormFragment = portInStatusController.itemHolder
                if (portInFormFragment != null) {
                    when (requestCode) {
                        8801 -> {
                            val view = portInFormFragment.formViews.documents.ownerSignature
                            view.signatureView.setImageBitmap(signatureBitmap)
                            view.hintView.visibility = View.GONE
                        }
                        8802 -> {
                            val view2 = portInFormFragment.formViews.documents.currentOwnerSignature
                            view2.signatureView.setImageBitmap(signatureBitmap)
                            view2.hintView.visibility = View.GONE
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        host = activity as PortInHost
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // The Glide request manager is cast to CircleRequestManager. Pull-to-refresh and the home
        // list are disabled and hidden, leaving only the layout's overlays and the port-in
        // content.
        baseLayout = HomeViews(
                layoutInflater.inflate(
                        R.layout.fragment_base_layout,
                        viewGroup,
                        false),
                Glide.with(this) as CircleRequestManager
        )
        applySoftInputMode()
        baseLayout.refreshLayout.isEnabled = false
        baseLayout.homeList.visibility = View.GONE
        baseLayout.refreshLayout.visibility = View.GONE
        // The window's soft input mode is set here and switched to another value in onDestroyView.
        // The two calls work as a pair around the view's lifetime.
        requireActivity().window.setSoftInputMode(16)
        // Created here, before onStart uses it in refreshPortInState. A new timer comes with each
        // new view.
        delayProvider = MinDelayTimer()

        // Reported each time the view is created, including when it is recreated after coming back
        // from the back stack.
        presenterLazy.value.onPortInScreenViewed()

        return baseLayout.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop has already cleared the container, so this disposes it only when something was
        // added after the last stop.
        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.setSoftInputMode(51)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Every item other than the next item goes to the superclass. All the code below runs only
        // for logo_text.
        if (menuItem.itemId != R.id.logo_text) {
            return super.onOptionsItemSelected(menuItem)
        }
        // Checks run in a fixed order, and the first failure picks the dialog title and message: a
        // valid phone number, an account type chosen, a donor network index, a date index, and a
        // confirmation option chosen. After that come the document checks for the second
        // confirmation option.
        val portInStatusController = portInPresenter
        if (portInStatusController != null) {
            val portInFormFragment = portInStatusController.itemHolder
            if (portInFormFragment != null) {
                // The number is parsed with SG as the default region, so input without a leading +
                // is read as a local number. A NumberParseException leaves isNumberValid false.
                val phoneUtil = PhoneNumberUtil.getInstance()
                val enteredNumber = portInFormFragment.countryCodeItem.holder.numberInput.text.toString()
                val countryCode = "sg".uppercase()
                var isNumberValid = false
                try {
                    isNumberValid = phoneUtil.isValidNumber(phoneUtil.parse(enteredNumber, countryCode))
                } catch (e: NumberParseException) {
                    // an unparsable number counts as invalid
                }
                val docUris = portInFormFragment.docUris
                var title = 0
                var message = 0
                // hasError is cleared in one place only: no form error and account type option 1
                // chosen. Every other outcome shows a dialog and stops this press before
                // submission.
                var hasError = true
                if (!isNumberValid) {
                    title = R.string.dialog_portin_error_phone_number_title
                    message = R.string.dialog_portin_error_phone_number_message
                } else {
                    val checkBoxItem = portInFormFragment.accountTypeItem
                    if (!checkBoxItem.holder.option1Button.isChecked && !checkBoxItem.holder.option2Button.isChecked) {
                        title = R.string.dialog_portin_error_number_type_title
                        message = R.string.dialog_portin_error_number_type_message
                    } else if (portInFormFragment.selectedNetworkIndex < 0) {
                        title = R.string.dialog_portin_error_donor_network_title
                        message = R.string.dialog_portin_error_donor_network_message
                    } else if (portInFormFragment.selectedDateIndex < 0) {
                        title = R.string.dialog_portin_error_portin_date_title
                        message = R.string.dialog_portin_error_portin_date_message
                    } else {
                        val confirmation = portInFormFragment.confirmationItem
                        if (!confirmation.holder.option1Button.isChecked && !confirmation.holder.option2Button.isChecked) {
                            title = R.string.dialog_portin_error_portin_docs_title
                            message = R.string.dialog_portin_error_portin_docs_message
                        } else if (!portInFormFragment.confirmationItem.holder.option2Button
                                        .isChecked || docUris.size >= 2) {
                            var formError = false
                            // A signature counts as present when the field's bitmap2 is non-null.
                            // An NRIC is checked with PortInFormFragment.isValidNumber.
                            if (portInFormFragment.confirmationItem.holder.option2Button
                                            .isChecked) {
                                val isCustomerSignatureNotEmpty =
                                        (portInFormFragment.formViews.documents.currentOwnerSignature
                                                .bitmap2?.let { true } ?: false)
                                val isOwnerSignatureNotEmpty =
                                        (portInFormFragment.formViews.documents.ownerSignature
                                                .bitmap2?.let { true } ?: false)
                                val isCustomerNricValid = PortInFormFragment.isValidNumber(
                                        portInFormFragment.formViews.documents.nricUserField
                                                .text
                                                .toString())
                                val isOwnerNameNotEmpty =
                                        !TextUtils.isEmpty(portInFormFragment.formViews.documents.fullNameField.text.toString())
                                val isOwnerNricValid = PortInFormFragment.isValidNumber(portInFormFragment.formViews.documents.nricOwnerField.text.toString())
                                // The combined check fails if any of the five fields fails. The
                                // values are then read again to choose one message, in this order:
                                // customer NRIC empty, customer NRIC invalid, customer signature,
                                // owner name, owner NRIC empty, owner NRIC invalid, owner
                                // signature.
                                if (!(isCustomerSignatureNotEmpty && isOwnerSignatureNotEmpty && isCustomerNricValid && isOwnerNameNotEmpty && isOwnerNricValid)) {
                                    formError = true
                                    val isCustomerSignatureNotEmpty =
                                            portInFormFragment.formViews.documents.currentOwnerSignature
                                                    .bitmap2?.let { true } ?: false
                                    val isOwnerSignatureNotEmpty =
                                            portInFormFragment.formViews.documents.ownerSignature
                                                    .bitmap2
                                                    ?.let { true }
                                                    ?: false
                                    val customerNric =
                                            portInFormFragment.formViews.documents
                                                    .nricUserField.text.toString()
                                    val isCustomerNricNotEmpty = !TextUtils.isEmpty(customerNric)
                                    val isCustomerNricValid = PortInFormFragment.isValidNumber(customerNric)
                                    val isOwnerNameNotEmpty =
                                            !TextUtils.isEmpty(portInFormFragment.formViews.documents.fullNameField
                                                    .text
                                                    .toString())
                                    val ownerNric =
                                            portInFormFragment.formViews.documents.nricOwnerField
                                                    .text
                                                    .toString()
                                    val isOwnerNricNotEmpty = !TextUtils.isEmpty(ownerNric)
                                    val isOwnerNricValid = PortInFormFragment.isValidNumber(ownerNric)

                                    if (!isCustomerNricNotEmpty) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_user_nric_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_user_nric_message
                                    } else if (!isCustomerNricValid) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_user_nric_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_user_nric_invalid_message
                                    } else if (!isCustomerSignatureNotEmpty) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_user_signature_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_user_signature_message
                                    } else if (!isOwnerNameNotEmpty) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_name_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_name_message
                                    } else if (!isOwnerNricNotEmpty) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_message
                                    } else if (!isOwnerNricValid) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_invalid_message
                                    } else if (!isOwnerSignatureNotEmpty) {
                                        title =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_signature_title
                                        message =
                                                R.string.dialog_portin_error_portin_docs_form_registered_owner_signature_message
                                    } else {
                                        message = 0
                                        title = 0
                                    }
                                }
                            }

                            if (!formError) {
                                // Account type option 2 gets the prepaid warning. hasError stays
                                // true, so the warning is shown through the same error dialog and
                                // this press does not go on to submission.
                                if (portInFormFragment.accountTypeItem.holder.option2Button
                                                .isChecked) {
                                    title = R.string.portin_number_type_prepaid_warning_title
                                    message = R.string.portin_number_type_prepaid_warning_message
                                } else {
                                    title = 0
                                    hasError = false
                                    message = 0
                                }
                            }
                        } else {
                            val hasFront = docUris.containsKey("id_front")
                            val hasBack = docUris.containsKey("id_back")

                            if (!hasFront) {
                                title = R.string.dialog_portin_error_portin_docs_front_title
                                message = R.string.dialog_portin_error_portin_docs_front_message
                            } else if (!hasBack) {
                                title = R.string.dialog_portin_error_portin_docs_back_title
                                message = R.string.dialog_portin_error_portin_docs_back_message
                            } else {
                                message = 0
                                title = 0
                            }
                        }
                    }
                }

                // This context is used for every dialog and resource lookup in the submission path
                // below.
                val context1 = portInFormFragment.context
                if (hasError) {
                    ErrorDialogs.createSimpleDialogFromResources(context1, title, message).show()
                } else {
                    // The number is trimmed here, so the length check further down counts the
                    // digits without surrounding spaces.
                    val portingNumber = portInFormFragment.countryCodeItem.holder.numberInput.text.toString().trim()

                    // Saved before the image is built. From here on, a true value means the
                    // authorisation image is drawn and added to docUris.
                    portInFormFragment.portInState.isDocsSelected = portInFormFragment.confirmationItem.holder.option2Button.isChecked
                    if (portInFormFragment.portInState.isDocsSelected) {

                        val filesDir = AmApplication.instance.filesDir
                        // The image is written under the app's files directory in a hidden temp
                        // folder. The folder is created if it is missing, and the file name comes
                        // from the current time in milliseconds plus .jpeg.
                        val mediaStorageDir = File(filesDir, "/Circles/Images/.temp")
                        // Create the storage directory if it does not exist
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs()
                        }
                        // Create a media file name
                        val imagePath = "file_" + Calendar.getInstance().timeInMillis + ".jpeg"
                        val add_outFile = File(mediaStorageDir, imagePath)
                        // The drawable is the background image. Every overlay below is drawn onto
                        // a copy of it.
                        val icon = BitmapFactoryInstrumentation.decodeResource(context1.resources, R.drawable.ownershipform)
                        val overlays = ArrayList<OverlayItem>()

                        // Porting Donor Network:
                        val list3 = portInFormFragment.portInState.donorNetworkList
                        val index = portInFormFragment.selectedNetworkIndex
                        // The hint text is passed together with the list and the selected index.
                        // PortInState.getDonorNetworkName decides which text is returned.
                        val providerName = PortInState.getDonorNetworkName(
                                context1.resources.getString(R.string.porting_number_choose_network_hint), list3, index)

                        // Today's date, formatted as dd-MM-yyyy, is used for both date overlays,
                        // the owner's and the customer's.
                        val dateString = ParseUtils.formatDate(Calendar.getInstance().time,
                                /* shorterFormat = */ false,
                                "dd-MM-yyyy")
                        val tempFont = portInFormFragment.countryCodeItem.holder.numberInput.text.toString()

                        // Each overlay carries its own fixed position values and label. They are
                        // drawn in the order they are added to the list, so a later one is drawn
                        // over an earlier one where they overlap.
                        val tempOverlayTextItem = TextOverlay(
                                0.3461612903, 0.3562122076,
                                "Mobile number to be ported", tempFont)
                        overlays.add(tempOverlayTextItem)

                        // Full name of registered owner:
                        val tempName = portInFormFragment.formViews.documents.fullNameField.text.toString()

                        val tempOverlayTextItemName = TextOverlay(0.3461612903, 0.4061836851,
                                "Full name of registered owner",
                                tempName)
                        overlays.add(tempOverlayTextItemName)

                        // NRIC of registered owner:
                        val tempNRIC = portInFormFragment.formViews.documents.nricOwnerField.text.toString()

                        val tempOverlayTextItemNRIC = TextOverlay(
                                0.3461612903, 0.4436622932,
                                "NRIC of registered owner", tempNRIC)
                        overlays.add(tempOverlayTextItemNRIC)

                        // Current service provider of registered owner:
                        val tempOverlayTextItemProvider = TextOverlay(
                                0.3461612903, 0.4811409013,
                                "Current service provider of registered owner",
                                providerName)
                        overlays.add(tempOverlayTextItemProvider)

                        // Signature of Owner:
                        val bitmap = portInFormFragment.formViews.documents.ownerSignature.bitmap2

                        val overlayds3: OverlayItem = BitmapOverlay("Signature of registered owner",
                                0.5173702225, bitmap)
                        overlays.add(overlayds3)

                        // Date of Owner:
                        val tempOverlayTextItem5 = TextOverlay(0.549266129, 0.5829577867, "Date", dateString)
                        overlays.add(tempOverlayTextItem5)

                        // Full name of portin customer:
                        val tempName2 = portInFormFragment.securePreferences.value.fullName

                        val tempOverlayTextItemName2 = TextOverlay(0.3461612903,
                                0.744740445, "Full name of portin customer",
                                tempName2)
                        overlays.add(tempOverlayTextItemName2)

                        val tempNRIC2 = portInFormFragment.formViews.documents.nricUserField.text.toString()

                        val tempOverlayTextItemNRIC2 = TextOverlay(0.3461612903, 0.7828436965,
                                "NRIC of portin customer",
                                tempNRIC2)
                        overlays.add(tempOverlayTextItemNRIC2)

                        // Signature of Customer:
                        val bitmap2 = portInFormFragment.formViews.documents.currentOwnerSignature.bitmap2

                        val overlayds32: OverlayItem = BitmapOverlay("Signature of portin customer", 0.8171990873,
                                bitmap2)
                        overlays.add(overlayds32)

                        // Date of Customer:
                        val tempOverlayTextItem52 = TextOverlay(
                                0.549266129,
                                0.8859098688, "Date", dateString)
                        overlays.add(tempOverlayTextItem52)

                        // Form All the Overlays:
                        val bitmap75: Bitmap = icon.copy(icon.config, true)
                        val canvas = Canvas(bitmap75)
                        for (ovlayIt in overlays) {
                            ovlayIt.draw(canvas)
                        }

                        var mOutFile: FileOutputStream? = null

                        try {
                            mOutFile = FileOutputStream(add_outFile)
                            // Written as JPEG at quality 100. On success the file URI is stored in
                            // docUris under "auth_form", so it joins the documents to upload.
                            bitmap75.compress(Bitmap.CompressFormat.JPEG, 100, mOutFile)
                            mOutFile.close()
                            val finalImageUri = Uri.fromFile(add_outFile)
                            val docsUriModel = DocsUriModel(finalImageUri, "auth_form", imagePath)
                            Logger2.tag("TransferOfOwnership").debug(finalImageUri.toString())
                            docUris.put("auth_form", docsUriModel)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            ErrorDialogs.createSimpleDialogFromResources(context1, R.string.porting_failed_title, R.string.porting_failed_message).show()
                            // Returning early skips the 600 ms button disable and the
                            // onNextClicked report, both of which happen at the end of this
                            // method.
                            return true
                        } catch (e: IOException) {
                            e.printStackTrace()
                            ErrorDialogs.createSimpleDialogFromResources(context1, R.string.porting_failed_title, R.string.porting_failed_message).show()
                            return true
                        } finally {
                            try {
                                // Covers the paths where compress or the first close throws.
                                // Closing a FileOutputStream that is already closed has no effect.
                                mOutFile?.close()
                            } catch (ignored: IOException) {
                            }
                        }

                    }

                    val index = portInFormFragment.selectedNetworkIndex
                    val index1 = portInFormFragment.selectedDateIndex

                    // A snapshot of the documents at this point, including auth_form when it was
                    // just built. The order follows the map's iteration order.
                    val arrayList = ArrayList(docUris.values)

                    val isPostPaid = portInFormFragment.portInState.isPostPaid
                    val ownerName = portInFormFragment.formViews.documents.fullNameField.text.toString()
                    val ownerNric = portInFormFragment.formViews.documents.nricOwnerField.text.toString()

                    // The controller is reached through the form's callbacks, cast to
                    // PortCallback. Nothing below runs unless the controller has a callback.
                    val stateController = (portInFormFragment.callbacks as PortInStatusController.PortCallback).controller
                    if (stateController.callback != null) {
                        var date: Date? = null
                        val donorNetwork: PortInState.DonorNetwork? =
                                if (index == -1) null else stateController.state.donorNetworkList[index]
                        if (index1 != -1) {
                            date = stateController.state.startDates[index1]
                        }
                        val state = stateController.state
                        val isPostPaids = state.isPostPaid
                        val isDocsSelecteds = state.isDocsSelected
                        val controllerCallback = stateController.callback as PortInFragmentCallback
                        val owner = controllerCallback.fragment
                        var titleVal: Int
                        var messageVal: Int
                        var errorExist: Boolean
                        // Second round of checks on the trimmed number. An empty number fails, and
                        // so does a length outside 5 to 12: "91234" passes, while "1234" fails
                        // with the length message.
                        if (TextUtils.isEmpty(portingNumber)) {
                            titleVal = R.string.dialog_portin_error_phone_number_title
                            messageVal = R.string.dialog_portin_error_phone_number_message
                            errorExist = true
                        } else if (portingNumber.length < 5 || portingNumber.length > 12) {
                            titleVal = R.string.dialog_portin_error_phone_number_title
                            messageVal = R.string.porting_number_required_length
                            errorExist = true
                        } else {
                            titleVal = 0
                            errorExist = false
                            messageVal = 0
                        }
                        // These later checks overwrite the title and message, so the last failure
                        // wins. For example, an empty number together with no chosen date shows
                        // the date message.
                        if (donorNetwork == null) {
                            titleVal = R.string.dialog_portin_error_donor_network_title
                            messageVal = R.string.dialog_portin_error_donor_network_message
                            errorExist = true
                        }

                        if (date == null) {
                            titleVal = R.string.dialog_portin_error_portin_date_title
                            messageVal = R.string.dialog_portin_error_portin_date_message
                            errorExist = true
                        }
                        if (errorExist) {
                            // The callback must be a PortInFragmentCallback. Its fragment supplies
                            // the context for the error dialog.
                            ErrorDialogs.createSimpleDialogFromResources(owner.context, titleVal, messageVal).show()
                        } else {
                            // The passcode dialog gets a PortInDonorRunnable carrying the network,
                            // number, owner name and NRIC, date, documents and docs flag. The !!
                            // calls are reached only when the checks above found both values
                            // non-null.
                            AppDialogs.showPasscodeValidateDialog(PortInDonorRunnable(
                                    donorNetwork!!, owner, portingNumber, ownerName, ownerNric, date!!, arrayList,
                                    isDocsSelecteds
                            ))
                        }

                        // The controller state is updated whether or not a check failed. After a
                        // failure, currentDonorNetwork or startDate may be stored as null.
                        val updatedState = stateController.state
                        updatedState.portingNumber = portingNumber
                        updatedState.currentDonorNetwork = donorNetwork
                        updatedState.startDate = date
                    }
                }
            }
        }
        if (logoItem != null) {
            // Disabled on every press that reaches this point. ButtonEnableRunnable is posted on
            // the root view 600 ms later.
            logoItem!!.isEnabled = false
            baseLayout.rootView.postDelayed(ButtonEnableRunnable(this), 600)
        }

        // Reported for every press of the next item that does not return early, whether or not the
        // checks passed.
        presenterLazy.value.onNextClicked()

        return true
    }

    /**
     * Left empty. Pull-to-refresh is disabled in onCreateView.
     */
    override fun onRefresh() {
    }

    override fun onStart() {
        super.onStart()

        // The listener is registered with the fragment's handler, and removed again in onStop. The
        // call to refreshPortInState(false) loads status only while no port-in is known to be in
        // progress.
        store.getSession().config.addListener(statusListener, handler)
        refreshPortInState(false)
    }

    override fun onStop() {
        super.onStop()
        // After this, status and upload callbacks stop reaching the fragment. Clearing disposables
        // also cancels in-flight fetches and uploads, which halts an upload chain in progress.
        store.getSession().config.removeListener(statusListener)

        disposables.clear()
    }

    /**
     * Holds the upload cursor and the documents map, which onInfoUpdated fills as "file_<key>" to
     * image id. The list passed as donorNetworks is the DocsUriModel list that gets uploaded.
     */
    inner class PortInSubmitter(var phoneNumber: String, var networkCode: String, var portDate: Date,
                                var donorNetworks: List<DocsUriModel>?, step: HostActivityHolder?,
                                var reference: String, var identityNumber: String) {
        var uploadIndex: Int = 0
        val step: PortInStep? = step
        val documents: HashMap<String?, String?> = HashMap()
        val callbacks: DashboardCallbacks = store.dashboard()
        val owner: PortInFragment
            get() = this@PortInFragment

        /**
         * Each call starts at most one upload and returns. The next call comes from onInfoUpdated.
         * For example, with entries a, b with a null value, and c: the first call uploads a, the
         * callback's call skips b and recursively uploads c, and the final callback submits the
         * port-in. A null or empty list goes straight to submission.
         */
        fun submitNext() {
            val currentStep = step
            val documentList = donorNetworks
            if (documentList != null && !documentList.isEmpty() && uploadIndex < documentList.size) {
                if (currentStep != null) {
                    // step is held as PortInStep and must be a HostActivityHolder here. Any other
                    // implementer makes this cast throw.
                    val holder = currentStep as HostActivityHolder
                    val fragment = holder.fragment
                    if (fragment.progressDialog == null) {
                        fragment.showProgressDialog(holder.activity)
                    }
                    // Shows a 1-based count: with uploadIndex 0 the message ends in 1.
                    fragment.progressDialog!!.setMessage(fragment.getString(R.string.progress_uploading) + (uploadIndex + 1))
                }
                val model = documentList.get(uploadIndex)
                // The index is advanced before the null check, so a skipped entry is never tried
                // again.
                ++uploadIndex
                if (model.key == null || model.value == null) {
                    submitNext()
                    return
                }
                Logger2.tag(fragmentTag).debug(
                        "doUploadNextDocument : key : " + model.key + ", imageId : " + model.value.toString())

                // The result of this upload arrives in statusListener.onInfoUpdated. The
                // subscription is added to the owner's disposables, so onStop cancels it.
                owner.disposables.add(callbacks.uploadDocument(model.value!!,
                        model.key!!,
                        model.fileName))
                owner.presenterLazy.value.onUploadNextDocument()
            } else {
                if (currentStep != null) {
                    val holder = currentStep as HostActivityHolder
                    val fragment = holder.fragment
                    if (fragment.progressDialog == null) {
                        fragment.showProgressDialog(holder.activity)
                    }
                    fragment.progressDialog!!.setMessage(fragment.getString(R.string.progress_porting))
                }
                Logger2.tag(fragmentTag).debug(
                        "doStartPortInRequest : phoneNumber : " + phoneNumber + ", networkCode : " + networkCode)

                // nine-character ids starting with S or T are NRICs, other nine-character ids are FINs
                owner.disposables.add(callbacks.submitEvent(
                        phoneNumber, networkCode, portDate, documents, reference,
                        if (TextUtils.isEmpty(identityNumber) || identityNumber.length != 9) "" else if (!identityNumber.uppercase(Locale.ROOT)
                                .startsWith("S") && !identityNumber.uppercase(Locale.ROOT).startsWith("T")) "FIN" else "NRIC",
                        identityNumber))
                // Reported right after the submission is queued, before its result arrives.
                owner.presenterLazy.value.onPortInCalled()
            }
        }
    }

    /**
     * Must be implemented by the hosting activity, because onAttach casts the activity to this
     * type.
     */
    interface PortInHost {
        fun onPortInDetailsChanged(portInState: PortInState, index: Int)

        fun onPortInFinished()
    }

    /**
     * Has no members. PortInSubmitter holds its step as this type and casts it to
     * HostActivityHolder before using it.
     */
    interface PortInStep

    /**
     * Lets controller code reach this fragment. onOptionsItemSelected casts the controller's
     * callback to this class to get the fragment whose context shows error dialogs.
     */
    inner class PortInFragmentCallback : PortInStatusController.StatusCallback {
        @JvmField
        val fragment: PortInFragment = this@PortInFragment
    }

    companion object {
        const val DEFAULT_LOG_ID = 0
    }

    /**
     * Given to showError on a failed status load. A retry calls refreshPortInState(true), which
     * bypasses the in-progress check.
     */
    val retryListener: HomeViews.RetryCallback = object : HomeViews.RetryCallback {
        override fun onRetry() {
            refreshPortInState(true)
        }
    }

    @JvmField
    val stateListener: PortInFragmentCallback = PortInFragmentCallback()

    val statusListener: ScreenListener.ScreenListenerAdapter = object : ScreenListener.ScreenListenerAdapter() {

        // On success the fragment is marked in progress. The overlays are hidden once the
        // remaining minimum delay has passed, and PortInStatusRunnable runs 200 ms after that:
        // with 300 ms remaining, the status runnable runs about 500 ms after this callback. On
        // failure an error dialog is added only when an earlier load had already succeeded.
        override fun onPortInStatusLoaded(result: InternalOperationResult, portInStatus: PortInStatusModel?) {
            if (result.success) {
                portInInProgress = true
                val remainingDelay = delayProvider.remainingMinDelay()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        baseLayout.hideOverlays()

                        handler.postDelayed(PortInStatusRunnable(
                                this@PortInFragment, portInStatus!!), 200)
                    }
                }, remainingDelay.toLong())
            } else {
                baseLayout.showError(retryListener, portInInProgress, result)
                if (portInInProgress) {
                    showError(result.status, result.exception)
                }
            }
        }

        // Handles one document upload result. A failure closes the progress dialog and shows the
        // porting-failed dialog with the exception's deep-link actions, and because submitNext is
        // not called, the chain stops.
        override fun onInfoUpdated(result: InternalOperationResult?, key: String?, imageId: String?) {
            if (result == null || !result.success) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
                val exception: InternalLayerException? = result!!.exception
                ErrorDialogs.createDialogWithDeepLinks(
                        requireContext(),
                        requireContext().getString(R.string.porting_failed_title),
                        requireContext().getString(R.string.porting_failed_message),
                        exception?.actionsData
                ).show()
                return
            }
            val log = Logger2.tag(fragmentTag)
            log.debug("onDocumentUploadDone : key : $key, imageId : $imageId")
            val s = submitter
            if (s == null) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
                return
            }
            // The id is stored even when null. Only the three known keys are also saved to
            // PortInDetails, under the same "file_"-prefixed names.
            s.documents["file_$key"] = imageId
            if (key != null && imageId != null) {
                val details: PreferenceStore = PortInDetails(s.owner.appContext)
                if (key.equals("id_front")) {
                    details.putString("file_id_front", imageId, false)
                } else if (key.equals("id_back")) {
                    details.putString("file_id_back", imageId, false)
                } else if (key.equals("auth_form")) {
                    details.putString("file_auth_form", imageId, false)
                }
            }
            // Moves on to the next document, or to the port-in submission once the list is used
            // up.
            s.submitNext()
        }

        override fun onRefreshed(result: InternalOperationResult) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            val entered: Boolean
            // Success requires both the success flag and a status of 0, so a successful result
            // with any other status takes the failure path. On success the controller state
            // becomes WAITING and the controller is shown.
            if (result.success && result.status == 0) {
                val controller = portInPresenter
                controller!!.state.status = "WAITING"

                controller.show()
                presenterLazy.value.onPortInApiSuccess(portInRequestId)
                entered = true
            } else {
                val exception = result.exception
                var exceptionMessage: String? = null
                if (exception != null) exceptionMessage = exception.errorMessage
                // The exception's errorMessage becomes the dialog title when it is non-empty.
                // Otherwise the default porting-failed title is used.
                ErrorDialogs.createDialogWithDeepLinks(requireContext(),
                        if (exceptionMessage == null || exceptionMessage.isEmpty()) requireContext().getString(R.string.porting_failed_title) else exceptionMessage,
                        requireContext().getString(R.string.porting_failed_message),
                        exception?.actionsData).show()
                presenterLazy.value.onPortInApiFailure()
                entered = false
            }
            // Success hides the next item. Failure shows it again only while the status is still
            // NOT_FOUND.
            updateLogoVisibility(entered)
        }

        override fun onScreenResumed(result: InternalOperationResult?) {
            val hostActivity = activity
            // Returns early when the activity is gone. In that case the loading dialog is not
            // dismissed here either.
            if (androidx.compose.foundation.e0_2.isActivityGone(hostActivity)) {
                return
            }
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            val tracker = presenterLazy
            if (result != null && result.success) {
                // The switched-plan dialog is shown only when the user preference flag is set. It
                // is filled with the stored plan name and the displayed phone number.
                if (UserPreferences.getInstance().isCirclesSwitchUser) {
                    val number = CredentialsPreferences.getInstance().displayPhoneNumber
                    val dialogContext = activity
                    val planName = UserPreferences.getInstance().getString("plan_name")
                    val builder = CustomDialog.CustomDialogData()
                    builder.cancelable = true
                    builder.closable = true
                    builder.toolbarColorRes = R.color.ncl_toolbar_bg_color
                    builder.textColor = R.color.ncl_textColorPrimary
                    builder.title = dialogContext!!.getString(R.string.circles_switch_plan_cancelled_title)
                    builder.description = dialogContext.getString(R.string.circles_switch_plan_cancelled_message, planName, number)
                    builder.primaryText = dialogContext.getString(R.string.circles_switch_plan_cancelled_positive)
                    builder.listener = DialogClickListener(0, dialogContext)
                    builder.launch(dialogContext)
                }
                val parent = activity
                // The activity is checked again before the success report and the back press,
                // because the dialog launch above runs first. The toast still uses the activity
                // captured at the start of the callback.
                if (!androidx.compose.foundation.e0_2.isActivityGone(parent)) {
                    tracker.value.onPortingCancelSuccess()
                    parent!!.onBackPressed()
                }
                Toast.makeText(hostActivity, getString(R.string.portin_cancelled_success), Toast.LENGTH_SHORT).show()
            } else {
                // A failed or null result shows a dialog built from the exception and reports the
                // cancel as failed.
                ErrorDialogs.createDialogForException(hostActivity,
                        result!!.exception).show()
                tracker.value.onPortingCancelFailure()
            }
        }
    }
}
