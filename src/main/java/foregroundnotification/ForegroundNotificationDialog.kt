/*
 * Shows a foreground notification as a dialog fragment. The host context is kept as a
 * FragmentNavigator when it is one, and the layout is inflated. The title, message and link are
 * then read from the Parcelable argument stored under "ForegroundNotification", and both buttons
 * get click listeners that receive this dialog. onStart sizes the window to 90% of the screen
 * width with a transparent background. The four view fields are lateinit and set only in
 * onViewCreated, so nothing may read them before that runs.
 */
package foregroundnotification

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.clicklisteners.BaseDialogFragment
import app.ui.clicks.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.alsabex.selfcare.tellelin.ClickDispatchListener
import navigation.FragmentNavigator

class ForegroundNotificationDialog : BaseDialogFragment() {


    lateinit var titleView: TextView
    lateinit var messageView: TextView
    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    var targetUrl: String? = null

    var listener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FragmentNavigator.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_foreground_notification,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            // The dialog takes 90% of the screen width
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.9f).toInt()
            dialog.window?.apply {
                setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title and message IDs come from zendesk resource classes, so the inflated layout
        // must use those IDs.
        titleView = view.findViewById(zendesk.core.R.id.title)
        messageView = view.findViewById(zendesk.support.R.id.message)
        positiveButton = view.findViewById(R.id.positiveBtn)
        negativeButton = view.findViewById(R.id.negativeBtn)

        // With no arguments or no parcel under that key, the text stays as inflated and neither
        // button gets a listener.
        arguments?.let { args ->
            val notification = args.getParcelable<ForegroundNotification>("ForegroundNotification")

            notification?.let { notif ->
                titleView.text = notif.title
                messageView.text = notif.message

                // Stored on the dialog, which is the object passed to both click listeners.
                targetUrl = notif.link

                positiveButton.setOnClickListener(
                    ActionClickListener(
                        5,
                        this
                    )
                )
                negativeButton.setOnClickListener(
                    ClickDispatchListener(
                        6,
                        this
                    )
                )
            }
        }
    }

    companion object {

        const val DEFAULT_FLAGS = 0
    }

    init {
        Handler(Looper.getMainLooper())
    }


}
