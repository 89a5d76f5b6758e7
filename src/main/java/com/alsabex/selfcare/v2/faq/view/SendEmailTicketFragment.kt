/*
 * Collects a support request (name, date of birth, emails, ID, mobile number, subject, inquiry
 * type, description and one attachment), checks it on every edit, and sends it to
 * SendEmailTicketViewModel as a TicketRequest. initView binds the views and asks the view model
 * for form details. handleEvent receives the form details, upload, delete and submission results.
 * An attachment goes from the button through a permission request and the system picker to
 * onActivityResult, then to tryOpenFile, which copies it to the cache and uploads it. A submission
 * result opens a non-cancelable MessageDialog that targets this fragment, and its close comes back
 * through onActivityResult with the matching request code.
 */
package com.alsabex.selfcare.v2.faq.view

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.text.style.m_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.FileOpenHelper
import com.alsabex.selfcare.util.PermissionUtils
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel
import com.google.android.material.chip.Chip
import app.dialog.MessageDialog
import logging.Logger
import app.security.model.InquiryTypesResponse
import navigation.NameTextWatcher
import app.prefs.SecurePreferences
import referral.ticket.TicketRequest
import app.base.viewmodel.BaseActionViewModel
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Relies on lifecycle order: onCreate registers the permission launcher, then initView binds every
 * lateinit view before any listener or validateForm can touch them.
 */
class SendEmailTicketFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag(): String {
        return "SendEmailTicketFragment"
    }

    override fun getScreenTitle(): String {
        return "SendEmailTicketFragment"
    }

    private val userProfile: SecurePreferences by inject()
    /**
     * Locale.ENGLISH keeps ASCII digits whatever the device locale is, so 5 March 2001 always
     * becomes "2001-03-05".
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun getContentLayoutId(): Int = R.layout.fragment_send_email_ticket

    /**
     * ticketViewModel is created lazily by Koin the first time it is read, which happens here or
     * in initView.
     */
    override fun getViewModel(): BaseActionViewModel {
        return ticketViewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showErrorAsDialog = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(getString(R.string.submit_a_request))

        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // These lookups must run before any watcher, click handler or validateForm call, because
        // reading an unset lateinit field throws UninitializedPropertyAccessException.
        nameField = view.findViewById(R.id.name)
        dobField = view.findViewById(R.id.date_of_birth)
        emailField = view.findViewById(R.id.email)
        alternativeEmailField = view.findViewById(R.id.alternative_email)
        nricPassportField = view.findViewById(R.id.nric_passport)
        mobileNoSpinner = view.findViewById(R.id.mobile_no_spinner)
        subjectField = view.findViewById(R.id.subject)
        inquiryTypeSpinner = view.findViewById(R.id.inquiry_type_spinner)
        descriptionField = view.findViewById(R.id.description)
        inquiryTypeLayout = view.findViewById(R.id.inquiry_type_layout)
        nricLayout = view.findViewById(R.id.nric_layout)
        val subjectLayout: LinearLayout = view.findViewById(R.id.subject_layout)
        btnSubmit = view.findViewById(R.id.button)
        btnSubmit.visibility = View.VISIBLE
        btnAttachment = view.findViewById(R.id.btn_attachment)
        chipAttachment = view.findViewById(R.id.chip_attachment)
        errorTxtNric = view.findViewById(R.id.error_txt_nric)
        errorTxtDob = view.findViewById(R.id.error_txt_dob)
        errorTxtSubject = view.findViewById(R.id.error_txt_subject)
        errorTxtInquiry = view.findViewById(R.id.error_txt_inquiry)
        errorTxtDescription = view.findViewById(R.id.error_txt_description)
        // Both flags default to false; setting them here makes validateForm always check NRIC and
        // inquiry type on this screen.
        inquiryTypeRequired = true
        inquiryTypeLayout.visibility = View.VISIBLE
        nricRequired = true
        nricLayout.visibility = View.VISIBLE
        // Prefilled from stored preferences; FormDetailsResult may later replace the email with
        // the contact email.
        nameField.setText(userProfile.fullName)
        emailField.setText(userProfile.userEmail)

        // The picker always opens at today's date, not at the field's current value. DatePicker
        // months are zero-based like Calendar's, so picking March gives monthOfYear 2 and formats
        // as "03".
        dobField.setOnClickListener {
            val calendar = Calendar.getInstance()
            DatePickerDialog(requireContext(), { _, year, monthOfYear, dayOfMonth ->
                calendar.set(year, monthOfYear, dayOfMonth)
                dobField.setText(dateFormat.format(calendar.time))
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
        }

        // Each of the four watched fields re-runs validateForm after every change, which updates
        // the error texts and the submit button. Spinner selections are not watched, so their
        // value is read only at the next validation.
        dobField.addTextChangedListener(object : NameTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                btnSubmit.isEnabled = validateForm()
            }
        })

        nricPassportField.addTextChangedListener(object : NameTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                btnSubmit.isEnabled = validateForm()
            }
        })

        subjectField.addTextChangedListener(object : NameTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                btnSubmit.isEnabled = validateForm()
            }
        })

        descriptionField.addTextChangedListener(object : NameTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                btnSubmit.isEnabled = validateForm()
            }
        })

        descriptionField.setOnTouchListener { v, event ->
            // Keeps the parent from intercepting touches while the description field is touched
            if (v.id == R.id.description) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Masking with ACTION_MASK drops the pointer-index bits, so the comparison also
                // works during multi-touch; on lift the parent may intercept again.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false lets the EditText still handle the touch itself, for cursor
            // placement and its own scrolling.
            false
        }

        btnAttachment.setOnClickListener {
            // On API 33 and above the launcher from onCreate handles the result. Older versions go
            // through requestPermissions and come back in onRequestPermissionsResult under
            // REQUEST_CODE_PERMISSIONS.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher?.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES))
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                    REQUEST_CODE_PERMISSIONS
                )
            }
        }
        // Asked once per view creation; the reply arrives in handleEvent as FormDetailsResult and
        // fills the spinners and the upload credentials.
        ticketViewModel.submitAction(SendEmailTicketViewModel.Action.FetchFormDetailsAction, false)

        // trySend never suspends, so the click listener can call it directly. awaitClose keeps the
        // flow open until collection is cancelled and then removes the listener.
        val clicks = callbackFlow {
            btnSubmit.setOnClickListener { trySend(Unit) }
            awaitClose {
                btnSubmit.setOnClickListener(null)
            }
        }

        // Each click validates again, and only a valid form builds a request. Collection runs on
        // Dispatchers.Main, so the views are read on the UI thread.
        clicks.onEach {
            if (validateForm()) {
                // Argument order is name, email, alternative email, mobile number, date of birth,
                // NRIC. The mobile number is null when the spinner has no adapter or no selection.
                val customer = TicketRequest.Customer(
                    nameField.text.toString().trim(),
                    emailField.text.toString().trim(),
                    alternativeEmailField.text.toString().trim(),
                    mobileNoSpinner.selectedItem?.toString()?.trim(),
                    dobField.text.toString().trim(),
                    nricPassportField.text.toString().trim()
                )
                // attachmentsName holds the upload tokens added by UploadFileResult.
                // attachmentsTokens comes from the form details and falls back to an empty list.
                val meta = TicketRequest.Meta(
                    subjectField.text.toString().trim(),
                    descriptionField.text.toString().trim(),
                    attachmentsName,
                    getSelectedInquiryType(),
                    attachmentsTokens
                )
                val ticketRequest = TicketRequest(customer, meta)
                ticketViewModel.submitAction(SendEmailTicketViewModel.Action.RequestEmailTicketAction(ticketRequest), false)
            }
        }.launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main))

        chipAttachment.setOnCloseIconClickListener {
            // Tokens are joined with commas, so ["a","b"] is sent as "a,b". The chip appears only
            // after an upload, and an upload starts only once zendeskUrl and bearerToken are set.
            ticketViewModel.submitAction(SendEmailTicketViewModel.Action.DeleteFileAction(zendeskUrl, attachmentsName.joinToString(","), bearerToken), false)
        }
    }

    /**
     * The launcher is registered before super.onCreate, while the fragment is still being created;
     * registerForActivityResult must be called before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
                var isAllGranted = true
                // ANDs every grant, so CAMERA granted with READ_MEDIA_IMAGES denied gives false
                // and no picker opens; an empty map leaves the value true.
                for (isGranted in permissions.values) {
                    isAllGranted = isAllGranted && isGranted
                }
                if (isAllGranted) openFilePicker()
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Handles the file picker and both result dialogs, told apart by request code; any result
     * other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FILE_REQUEST -> {
                    // The labelled run lets each early return produce a Result. Because the outer
                    // checks already matched, this yields Cancelled only when intent is null, and
                    // otherwise Empty or Selected.
                    val result: FileOpenHelper.Result = run openFile@{
                        if (requestCode != FILE_REQUEST) return@openFile FileOpenHelper.Result.Ignored
                        if (resultCode != Activity.RESULT_OK || intent == null) return@openFile FileOpenHelper.Result.Cancelled
                        val data = intent.data ?: return@openFile FileOpenHelper.Result.Empty
                        // The stream is opened before the name is read; a missing document maps to
                        // Empty.
                        val stream = try {
                            requireActivity().application.contentResolver.openInputStream(data)
                        } catch (e: FileNotFoundException) {
                            Logger.error(e)
                            return@openFile FileOpenHelper.Result.Empty
                        }
                        val contentResolver = requireContext().contentResolver
                        val cursor = contentResolver.query(data, null, null, null, null)
                        var fileName: String? = null
                        if (cursor != null) {
                            // "_display_name" is the OpenableColumns.DISPLAY_NAME column, which
                            // holds the name the provider shows for the document.
                            val nameIndex = cursor.getColumnIndex("_display_name")
                            cursor.moveToFirst()
                            var name: String = cursor.getString(nameIndex)
                            cursor.close()
                            // Appends an extension from the mime type when the name has no known one
                            val dotIndex = name.indexOfLast { it == '.' }
                            val hasKnownExtension = if (dotIndex == -1) {
                                false
                            } else {
                                FileOpenHelper.knownExtensions.containsKey(name.substring(dotIndex))
                            }
                            if (!hasKnownExtension) {
                                val type = contentResolver.getType(data)
                                if (type != null && FileOpenHelper.mimeTypeExtensions.containsKey(type)) {
                                    name += FileOpenHelper.mimeTypeExtensions[type]
                                } else {
                                    Logger.warn("unknown file type: $type, for file: $name")
                                }
                            }
                            fileName = name
                        }
                        // Both a stream and a name are needed for Selected; otherwise the opened
                        // stream is closed here so it does not stay open.
                        if (stream != null && fileName != null) {
                            FileOpenHelper.Result.Selected(stream, fileName)
                        } else {
                            stream?.close()
                            FileOpenHelper.Result.Empty
                        }
                    }
                    tryOpenFile(result)
                }
                // When the success dialog reports RESULT_OK under this code, it is dismissed and
                // the back stack is popped to leave the form.
                REQUEST_CODE_SUCCESS -> {
                    loadingDialog?.dismiss()
                    activity?.supportFragmentManager?.popBackStack()
                }
                // The failure dialog is only dismissed, so the user stays on the form to correct
                // it.
                REQUEST_CODE_FAILURE -> {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Disposing with the view stops a pending cache copy from delivering its result after the
     * views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    /**
     * Path for versions below API 33. This intent has no mime-type list or openable category,
     * unlike openFilePicker, so any content type is offered. Other request codes go to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.allGranted(grantResults)) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                startActivityForResult(intent, FILE_REQUEST)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Dispatches on the result type; events of any other type fall through and are ignored.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is SendEmailTicketViewModel.Result.FormDetailsResult -> {
                val zendeskEmailResponse = event.zendeskEmail
                val zendeskInDetails = zendeskEmailResponse.result?.zendesk
                val inquiryOptions = zendeskInDetails?.inquiryOptions

                if (inquiryOptions != null) {
                    // When activity is null the adapter is null, which clears the spinner.
                    val adapter = activity?.let { InquiryTypeAdapter(it, inquiryOptions) }
                    inquiryTypeSpinner.adapter = adapter
                }

                val contactDetails = zendeskEmailResponse.result?.contacts

                val contactsNumbers = contactDetails?.mobileNumbers
                if (contactsNumbers != null) {
                    val mobileNosAdapter: ArrayAdapter<String>? = activity?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, contactsNumbers) }
                    mobileNosAdapter?.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                    mobileNoSpinner.adapter = mobileNosAdapter
                    // With zero or one number there is nothing to choose from, so the dropdown
                    // background is removed.
                    if (contactsNumbers.size < 2) {
                        mobileNoSpinner.background = null
                    }
                }

                // toString on a null value gives the text "null", so after this result both
                // lateinit fields are always set, even when the details are missing.
                bearerToken = zendeskInDetails?.bearerToken.toString()
                zendeskUrl = zendeskInDetails?.zendeskUrl.toString()
                // Any value that is not a List, including null, becomes an empty list; the element
                // type is not checked at runtime.
                attachmentsTokens = (zendeskInDetails?.attachmentTokens as? List<String>) ?: emptyList()

                // The contact email wins when it is non-empty; otherwise the stored profile email
                // is shown.
                emailField.setText(if (contactDetails?.email.isNullOrEmpty()) userProfile.userEmail else contactDetails?.email)
                // The return value is discarded, so this call only refreshes the error texts and
                // leaves the submit button's enabled state unchanged.
                validateForm()
            }

            is SendEmailTicketViewModel.Result.TicketDetailsResult -> {
                val ticketDetailsResult = event.ticketDetailsResponse
                if (ticketDetailsResult.success) {
                    // Leaves handleEvent when the fragment has no manager, for example when it is
                    // detached, so no dialog is shown.
                    val fragmentManager = fragmentManager ?: return

                    val options = MessageDialog.Builder.Options().apply {
                        title = getString(R.string.success)
                        message = getString(R.string.email_ticket_success_msg)
                        positiveButton = getString(R.string.got_it)
                    }
                    val dialog = MessageDialog()
                    // The bundle keys must match the ones MessageDialog reads. options.extras is
                    // added last, so it can override them.
                    val bundle = Bundle().apply {
                        putString("x_title", options.title)
                        putString("x_pos_btn", options.positiveButton)
                        putString("x_neg_btn", options.negativeButton)
                        putString("x-msg", options.message)
                        putAll(options.extras)
                    }
                    dialog.arguments = bundle
                    // Kept so onActivityResult can dismiss it when its button result comes back.
                    loadingDialog = dialog
                    // The target fragment and request code route the dialog's result to this
                    // fragment's onActivityResult under REQUEST_CODE_SUCCESS.
                    dialog.setTargetFragment(this@SendEmailTicketFragment, REQUEST_CODE_SUCCESS)
                    // Non-cancelable, so the dialog can only close through its button, which
                    // ensures the result callback runs.
                    dialog.isCancelable = false
                    loadingDialog?.show(fragmentManager, "SphereDialogFragment")
                } else {
                    val fragmentManager = fragmentManager
                    if (fragmentManager != null) {
                        val options = MessageDialog.Builder.Options().apply {
                            title = getString(R.string.uh_oh)
                            message = getString(R.string.email_error_msg)
                            positiveButton = getString(R.string.got_it)
                        }
                        val dialog = MessageDialog()
                        val bundle = Bundle().apply {
                            putString("x_title", options.title)
                            putString("x_pos_btn", options.positiveButton)
                            putString("x_neg_btn", options.negativeButton)
                            putString("x-msg", options.message)
                            putAll(options.extras)
                        }
                        dialog.arguments = bundle
                        loadingDialog = dialog
                        dialog.setTargetFragment(this@SendEmailTicketFragment, REQUEST_CODE_FAILURE)
                        dialog.isCancelable = false
                        loadingDialog?.show(fragmentManager, "SphereDialogFragment")
                    }

                    // Only "nric" and "dob" are recognised; other field names are ignored. The
                    // next validateForm resets these texts and hides them when the field is
                    // non-empty, so the "incorrect" message lasts until the next edit of a watched
                    // field.
                    val incorrectFields = ticketDetailsResult.failure?.fields
                    if (incorrectFields != null) {
                        for (field in incorrectFields) {
                            when (field) {
                                "nric" -> {
                                    errorTxtNric.visibility = View.VISIBLE
                                    errorTxtNric.text = getString(R.string.Incorrect_nric)
                                }
                                "dob" -> {
                                    errorTxtDob.visibility = View.VISIBLE
                                    errorTxtDob.text = getString(R.string.Incorrect_dob)
                                }
                            }
                        }
                    }
                }
            }

            is SendEmailTicketViewModel.Result.UploadFileResult -> {
                // The upload token is what a submitted TicketRequest later carries in its meta.
                val attachmentToken = event.uploadFileResponse.upload.token
                attachmentsName.add(attachmentToken)
                val attachments = event.uploadFileResponse.upload.attachments
                if (!attachments.isNullOrEmpty()) {
                    chipAttachment.visibility = View.VISIBLE
                    chipAttachment.text = attachments[0].fileName
                }
                // Disabled after one upload, so only one attachment is attached until
                // DeleteFileResult enables the button again.
                btnAttachment.isEnabled = false
            }

            is SendEmailTicketViewModel.Result.DeleteFileResult -> {
                // Clears every stored token, since the delete request carried all of them.
                attachmentsName.clear()
                chipAttachment.visibility = View.GONE
                chipAttachment.text = ""
                btnAttachment.isEnabled = true
            }
        }
    }

    /**
     * Assumes the spinner items are InquiryOptions, as InquiryTypeAdapter is built from them; an
     * empty spinner gives null.
     */
    fun getSelectedInquiryType(): String? {
        return if (inquiryTypeSpinner.selectedItem != null) {
            (inquiryTypeSpinner.selectedItem as InquiryTypesResponse.Result.Zendesk.InquiryOptions).value
        } else {
            null
        }
    }

    fun openFilePicker() {
        val mimeTypes = arrayOf("image/*", "application/pdf", "video/*")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.setType("*/*")
        startActivityForResult(intent, FILE_REQUEST)
    }

    /**
     * Comes from the form details and is sent unchanged with each ticket.
     */
    private var attachmentsTokens: List<String> = emptyList()
    /**
     * Holds the upload tokens from UploadFileResult; a delete clears it and each submit sends it.
     */
    private val attachmentsName = ArrayList<String>()
    /**
     * Set only by FormDetailsResult; both are read by the upload and delete actions.
     */
    private lateinit var bearerToken: String
    private lateinit var zendeskUrl: String
    private lateinit var emailField: EditText
    private lateinit var alternativeEmailField: EditText
    private lateinit var nricPassportField: EditText
    private lateinit var mobileNoSpinner: Spinner
    private lateinit var subjectField: EditText
    private lateinit var nameField: EditText
    private lateinit var inquiryTypeSpinner: Spinner
    lateinit var descriptionField: EditText
    private lateinit var btnAttachment: Button
    private lateinit var errorTxtNric: TextView
    private lateinit var errorTxtDob: TextView
    private lateinit var errorTxtSubject: TextView
    private lateinit var errorTxtInquiry: TextView
    private lateinit var errorTxtDescription: TextView
    lateinit var dobField: EditText
    private lateinit var inquiryTypeLayout: LinearLayout
    private lateinit var nricLayout: LinearLayout
    private lateinit var btnSubmit: Button
    /**
     * Both start false and are set true in initView; when false, validateForm treats the field as
     * valid.
     */
    private var inquiryTypeRequired: Boolean = false
    private var nricRequired: Boolean = false
    private val formConfig = m_2()
    /**
     * Holds the cache-copy subscriptions and is disposed in onDestroyView.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the most recent result dialog so onActivityResult can dismiss it.
     */
    private var loadingDialog: MessageDialog? = null
    private lateinit var chipAttachment: Chip
    /**
     * Stays null below API 33, where the requestPermissions path is used instead.
     */
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private val ticketViewModel: SendEmailTicketViewModel by viewModel()

    /**
     * Every check runs without short-circuiting, so each call updates all error texts before
     * combining them. Whitespace-only input counts as empty because of trim; for example, a date
     * of "2001-03-05" with a blank subject shows only the subject error and returns false.
     */
    fun validateForm(): Boolean {
        val dobValid = dobField.text.toString().trim().isNotEmpty()
        // Resets any "incorrect date" text from a failed submission to the generic message each
        // time.
        errorTxtDob.setText(getString(R.string.please_enter_a_valid_date_of_birth))
        if (dobValid) {
            errorTxtDob.visibility = View.GONE
        } else {
            errorTxtDob.visibility = View.VISIBLE
        }

        val subjectValid = subjectField.text.toString().trim().isNotEmpty()
        if (subjectValid) {
            errorTxtSubject.visibility = View.GONE
        } else {
            errorTxtSubject.visibility = View.VISIBLE
        }

        val nricValid = if (nricRequired) {
            val hasValue = nricPassportField.text.toString().trim().isNotEmpty()
            errorTxtNric.setText(getString(R.string.cannot_be_blank))
            if (hasValue) {
                errorTxtNric.visibility = View.GONE
            } else {
                errorTxtNric.visibility = View.VISIBLE
            }
            hasValue
        } else {
            true
        }

        val inquiryTypeValid = if (inquiryTypeRequired) {
            val value = getSelectedInquiryType()
            // A selected option whose value is an empty string counts as missing, just like no
            // selection.
            val hasValue = value != null && value.isNotEmpty()
            if (hasValue) {
                errorTxtInquiry.visibility = View.GONE
            } else {
                errorTxtInquiry.visibility = View.VISIBLE
            }
            hasValue
        } else {
            true
        }

        val descriptionValid = descriptionField.text.toString().trim().isNotEmpty()
        if (descriptionValid) {
            errorTxtDescription.visibility = View.GONE
        } else {
            errorTxtDescription.visibility = View.VISIBLE
        }

        return nricValid && dobValid && subjectValid && inquiryTypeValid && descriptionValid
    }

    object Factory {
        /**
         * The bundle becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): SendEmailTicketFragment {
            val fragment = SendEmailTicketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only Selected does work; the other cases end here with nothing uploaded.
     */
    fun tryOpenFile(result: FileOpenHelper.Result) {
        when (result) {
            is FileOpenHelper.Result.Selected -> {
                // The copy runs on the io scheduler and the upload is started on the main thread;
                // both streams are closed by use, even if the copy fails.
                val disposable = io.reactivex.Observable.fromCallable {
                    // Copies the picked content into a cache file that can be uploaded
                    val file = File(requireContext().cacheDir, File(result.fileName).name)
                    result.inputStream.use { input ->
                        file.outputStream().use { output -> input.copyTo(output) }
                    }
                    file
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        val file = it
                        val attachmentName = file.name
                        // This needs zendeskUrl and bearerToken, which are lateinit and set only
                        // by FormDetailsResult. Attaching before the form details arrive uploads
                        // nothing.
                        if (::zendeskUrl.isInitialized && ::bearerToken.isInitialized) {
                            ticketViewModel.submitAction(SendEmailTicketViewModel.Action.UploadFileAction(file, zendeskUrl, attachmentName, bearerToken), false)
                        }
                    }, { e ->
                        Logger.warn("attachment copy failed: ${e.message}")
                    })
                // Added so the subscription is disposed along with the view.
                disposables.add(disposable)
            }
            FileOpenHelper.Result.Empty, FileOpenHelper.Result.Cancelled, FileOpenHelper.Result.Ignored -> {
            }
        }
    }

    companion object {
        /**
         * The codes are distinct so the two result callbacks can tell the sources apart, and each
         * fits in 16 bits, as fragment request codes require.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10000
        private const val REQUEST_CODE_SUCCESS = 20000
        private const val REQUEST_CODE_FAILURE = 30000
        private const val FILE_REQUEST = 1151
    }
}
