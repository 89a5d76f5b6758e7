/*
 * A bottom-sheet dialog that renders an HTML message in a WebView and wires its bottom button to
 * an ecosystem click handler. The constructor inflates the layout and sets up the WebView once
 * with JavaScript enabled. onStart, which runs each time the dialog is shown, unescapes the
 * message, loads it and sets the button listener again.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.webkit.WebView
import android.widget.Button
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.ecosystem.pg.view.EcosystemClickListener
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class InfoBottomSheetDialog(
    context: MainActivity,
    private val message: String?, rtzOnboardingViewModel: RTZOnboardingViewModel
) : BottomSheetDialog(
    context, R.style.BottomSheetDialog
) {
    private var messageView: WebView? = null
    private var bottomButton: Button? = null

    init {
        val view = layoutInflater.inflate(R.layout.info_bottom_sheet_dialog, null)

        // Initialize your views from the layout
        messageView = view.findViewById(R.id.tvMessage)
        bottomButton = view.findViewById(R.id.bottomButton)
        // Settings are applied only when the inflated layout contains the WebView id.
        if (messageView != null) {
            val webSettings = messageView!!.settings
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.javaScriptEnabled = true
            messageView!!.isVerticalScrollBarEnabled = true
        }
        setContentView(view)
    }

    override fun onStart() {
        super.onStart()
        // A null message skips loading and leaves the WebView blank.
        message?.let {
            // replace \n with new-line
            var messageWithLines = message.replace("\\n", "\n")
            // unescape double quotes
            messageWithLines = messageWithLines.replace("\\\"", "\"")
            // With a null base URL the content loads as about:blank, and the text is treated as
            // UTF-8 HTML.
            messageView?.loadDataWithBaseURL(null, messageWithLines, "text/html", "UTF-8", null)
        }
        bottomButton?.setOnClickListener(EcosystemClickListener(1))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
