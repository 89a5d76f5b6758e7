/*
 * Displays a bill PDF from the URI in the bill_file intent extra and asks for a password when the
 * file is protected. onCreate restores any saved password and calls loadPdf, which configures the
 * PDFView and registers this activity as its load and error listener. Load failures arrive in
 * onError, which builds the password dialog once and reuses it on later failures.
 * onSaveInstanceState and onCreate pass the protection flag and password across recreation.
 */
package com.alsabex.selfcare.ui.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.text.input.DeferredTask

import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.DialogClickListener
import com.alsabex.selfcare.util.ErrorDialogs
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.source.UriSource
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.shockwave.pdfium.PdfPasswordException

@Instrumented
class BillPDFViewActivity : AppCompatActivity(), OnLoadCompleteListener, OnErrorListener, TraceFieldInterface {
    /**
     * Bundle keys under which onSaveInstanceState stores the protection flag and password, read
     * back in onCreate.
     */
    private val passwordProtectedKey = "is_password_protected"
    private val passwordKey = "password"
    /**
     * Only ever set to false, so the password dialog is built at most once per activity instance
     * and later password failures reuse it.
     */
    private var canShowPasswordDialog = true
    private var password: String? = null
    /**
     * True once a PdfPasswordException has been seen or restored; it decides whether
     * onSaveInstanceState stores anything.
     */
    private var passwordProtected = false
    /**
     * Set when a password failure happens after the dialog exists; the text watcher clears it on
     * the next edit and restores the normal title.
     */
    private var passwordIncorrect = false
    var billUri: Uri? = null
    private var passwordDialog: AlertDialog? = null
    var passwordEditText: EditText? = null
    private lateinit var pdfView: PDFView
    private lateinit var toolbar: Toolbar

    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Success needs no action here; only failures are handled, in onError.
     */
    override fun loadComplete(nbPages: Int) {}

    fun showError(message: String) {
        val errorDialog = ErrorDialogs.createDialogWithActions(this, getString(R.string.dialog_error_title), message, androidx.activity.BillViewerCloseTask(3, this), null, getString(R.string.ok), null)
        errorDialog.show()
    }

    /**
     * Does nothing when uri is null, as when the bill_file extra is missing. Opens on the first
     * page, with spacing 10 between pages and pages scaled to the view width. A null or blank
     * password is not passed to the reader, so a protected file then fails with
     * PdfPasswordException and reaches onError.
     */
    fun loadPdf(uri: Uri?, password: String?) {
        if (uri != null) {
            this.billUri = uri
            val fileData = UriSource(uri)
            val configurator = pdfView.fromSource(fileData)
            configurator.defaultPage(0)
            configurator.spacing(10)
            configurator.enableAnnotationRendering(true)
            configurator.pageFitPolicy(FitPolicy.WIDTH)

            if (!TextUtils.isEmpty(password)) {
                configurator.password(password)
                this.password = password
            }

            configurator.onLoad(this)
            configurator.onError(this)
            configurator.load()
        }
    }

    /**
     * Example: the first password failure builds the dialog and shows it; a second failure sets
     * passwordIncorrect, switches to the incorrect-password title and shows the same dialog again.
     * Any other error shows an error dialog with the exception message, or a fallback text when
     * there is none.
     */
    override fun onError(t: Throwable?) {
        // The failed password is cleared, so onSaveInstanceState never stores it.
        password = ""
        if (t != null) {
            if (t is PdfPasswordException) {
                passwordProtected = true
                if (canShowPasswordDialog) {
                    canShowPasswordDialog = false
                    val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(this, 0)
                    val inflater = LayoutInflater.from(this)
                    val view: View = inflater.inflate(R.layout.user_password_entry, null)
                    val passwordLabel = view.findViewById<TextView>(R.id.user_password_entry_label)
                    passwordEditText = view.findViewById(R.id.user_password_entry_text)

                    if (passwordEditText != null) {
                        passwordEditText?.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                            // Runs on any edit, so after a failed attempt the first keystroke
                            // resets the title to the normal prompt.
                            override fun afterTextChanged(s: Editable) {
                                if (passwordIncorrect) {
                                    passwordIncorrect = false
                                    showPasswordPrompt(passwordIncorrect)
                                }
                            }
                        })
                    }

                    builder.setView(view)
                    // the password dialog cannot be dismissed by tapping outside it
                    builder.setCancelable(false)
                    builder.setTitle(R.string.bill_pdf_open_protected_file_title)

                    builder.setPositiveButton(R.string.bill_pdf_open_protected_file_positive, DialogClickListener(DialogClickListener.TYPE_BILL_PASSWORD, this))
                    builder.setNegativeButton(R.string.bill_pdf_open_protected_file_negative, DialogActionListener(0, this))
                    passwordDialog = builder.create()
                } else {
                    passwordIncorrect = true
                    showPasswordPrompt(passwordIncorrect)
                }
                passwordDialog?.show()
            } else {
                showError(t.localizedMessage ?: getString(R.string.bill_pdf_open_protected_file_error))
            }
        }
    }

    /**
     * When passwordIncorrect is true, this selects the entered text so typing replaces it, focuses
     * the field, posts a task after 300 ms and shows the incorrect-password title. Otherwise it
     * restores the normal title. The title calls have no effect before passwordDialog exists.
     */
    fun showPasswordPrompt(passwordIncorrect: Boolean) {
        val resourceId: Int
        if (passwordIncorrect) {
            passwordEditText?.selectAll()
            passwordEditText?.requestFocus()
            passwordEditText?.postDelayed(DeferredTask(4, this), 300L)
            resourceId = R.string.user_password_entry_incorrect_label
        } else {
            resourceId = R.string.bill_pdf_open_protected_file_title
        }

        passwordDialog?.setTitle(resourceId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BillPDFViewActivity")
        try {
            TraceMachine.enterMethod(null, "BillPDFViewActivity#onCreate", null)
        } catch (_ex: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "BillPDFViewActivity#onCreate", null)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_pdf)

        pdfView = findViewById(R.id.activity_bill_pdf_view)
        toolbar = findViewById<Toolbar>(R.id.activity_bill_pdf_toolbar)

        pdfView.setBackgroundColor(Color.LTGRAY)

        val title = getString(R.string.bill_pdf_view_activity_title)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val toolbarSubtitle = toolbar.findViewById<TextView>(R.id.toolbar_subtitle)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.text = title
        }

        val subtitle = ""
        if (!TextUtils.isEmpty(subtitle)) {
            toolbarSubtitle.text = subtitle
        } else {
            toolbarSubtitle.visibility = View.GONE
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener(DiscoverLandingClickListener(4, this))

        // Without the extra, an error dialog is shown and uri stays null, so loadPdf loads
        // nothing.
        var uri: Uri? = null
        if (intent.hasExtra("bill_file")) {
            uri = Uri.parse(intent.getStringExtra("bill_file"))
        } else {
            showError(getString(R.string.bill_pdf_open_protected_file_error))
        }

        // The keys exist only if the file was protected; otherwise getBoolean defaults to false
        // and password stays null.
        savedInstanceState?.let {
            passwordProtected = it.getBoolean(passwordProtectedKey)
            if (passwordProtected) {
                password = it.getString(passwordKey)
            }
        }

        loadPdf(uri, password)
        // Closes the trace started at the top of onCreate.
        TraceMachine.exitMethod()
    }

    /**
     * Nothing is stored for unprotected files, which matches the defaults read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (passwordProtected) {
            outState.putBoolean(passwordProtectedKey, passwordProtected)
            outState.putString(passwordKey, password)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports this activity's start to the state monitor; onStop reports the matching stop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
