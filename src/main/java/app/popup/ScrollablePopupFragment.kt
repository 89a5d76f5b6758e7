/*
 * Dialog fragment that cannot be cancelled and shows HTML from the "x_message" argument in a
 * WebView sized to part of the screen. onCreateView inflates the layout. onViewCreated finds the
 * views, sets up the WebView and loads the HTML. onStart sizes the window, because the dialog
 * exists only by then. The dismiss button routes its clicks to ActionClickListener2.
 */
package app.popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.webkit.WebView
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener2

class ScrollablePopupFragment : BaseDialogFragment()  {


    lateinit var message: WebView
    var dismissButton: ImageView? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.scrollable_popup_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null){
            // Example: on a 1080 by 1920 pixel screen the window becomes 972 by 1344 pixels, with
            // the fractions truncated by toInt.
            val width = .90f * requireContext().resources.displayMetrics.widthPixels
            val height = .70f * requireContext().resources.displayMetrics.heightPixels
            dialog.window?.setLayout(width.toInt(), height.toInt())
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Back presses and taps outside cannot close the dialog, which leaves the dismiss
            // button as the way out.
            isCancelable = false

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        message = view.findViewById(R.id.tvMessage)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        val webSetting = message.settings
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.javaScriptEnabled = true
        message.isVerticalScrollBarEnabled = true
        dismissButton?.setOnClickListener(ActionClickListener2(2, this))
        // If the argument is missing, nothing is loaded and the WebView stays empty.
        arguments?.getString("x_message")?.also {
            message.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }
}
