/*
 * Hosts a full-screen signature pad whose Done and Clear buttons follow the drawing state.
 * onCreate inflates the layout and may replace the header with the "signature_header" intent
 * extra. It then registers the activity as the SignatureView's draw listener, so each stroke event
 * calls onSignatureDrawn, which enables Done and shows Clear. updateActionButtons(false) reverses
 * that and wipes the canvas path. Lifecycle methods also report to New Relic tracing and
 * application-state monitoring.
 */
package com.alsabex.selfcare.ui.signature

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2 as DialogActionClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener

@com.newrelic.agent.android.instrumentation.Instrumented
class SignatureActivity : AppCompatActivity(),SignatureView.DrawListener , com.newrelic.agent.android.api.v2.TraceFieldInterface{
    /**
     * Receives the trace that onCreate passes to TraceMachine.enterMethod as the parent of its
     * method trace.
     */
    override fun _nr_setTrace(nr: com.newrelic.agent.android.tracing.Trace?) {
        _nr_trace = nr
    }

    private var _nr_trace: com.newrelic.agent.android.tracing.Trace? = null

    /**
     * Each lazy lookup runs once, on first access, and caches the view, so none of these
     * properties may be read before setContentView in onCreate.
     */
    val signatureCanvas by lazy {
        findViewById<SignatureView>(R.id.signature_canvas)
    }
    private val btnClear by lazy {
        findViewById<TextView>(R.id.btn_clear)
    }
    private val btnDone by lazy {
        findViewById<TextView>(R.id.btn_done)
    }
    private val txtDisplay by lazy {
        findViewById<TextView>(R.id.txt_signature_display)
    }
    private val btnSignatureBack by lazy {
        findViewById<ImageView>(R.id.btn_signature_back)
    }

    /**
     * Passing true only shows Clear and enables Done; passing false also empties the drawing,
     * since the view draws nothing but its path.
     */
    fun updateActionButtons(show: Boolean) {
        if (show) {
            btnClear.visibility = View.VISIBLE
            btnDone.isEnabled= true
        } else {
            btnClear.visibility =View.INVISIBLE
            btnDone.isEnabled = false
            // Without invalidate the old strokes would stay on screen until some other redraw.
            signatureCanvas.apply {
                this.path.reset()
                invalidate()
            }
        }
    }

    /**
     * SignatureView fires this on every move and up event, so it runs many times per stroke;
     * repeated calls leave the same state.
     */
    override fun onSignatureDrawn() {
        updateActionButtons(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.newrelic.agent.android.tracing.TraceMachine.startTracing("SignatureActivity");
        try {
            com.newrelic.agent.android.tracing.TraceMachine.enterMethod(this._nr_trace, "SignatureActivity#onCreate", null);
        } catch (e: NoSuchFieldError) {
            // If the trace field cannot be resolved at run time, the method trace is entered with
            // no parent.
            com.newrelic.agent.android.tracing.TraceMachine.enterMethod(null, "SignatureActivity#onCreate", null);
        }

        // The platform requires requestWindowFeature before any content is added, so it must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        // Without the extra the header keeps the text the layout defines.
        if (intent.hasExtra("signature_header"))
            txtDisplay.text = intent.getStringExtra("signature_header")
        window.decorView.systemUiVisibility = 4

        signatureCanvas.setDrawListener(this)
        btnClear.setOnClickListener(DialogButtonClickListener(7, this))
        btnDone.setOnClickListener(DialogSecondaryClickListener(4, this))
        btnSignatureBack.setOnClickListener(DialogActionClickListener(7, this))
        com.newrelic.agent.android.tracing.TraceMachine.exitMethod();
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped();
    }

}
