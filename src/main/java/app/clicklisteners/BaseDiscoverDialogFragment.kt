/*
 * Base class for dialog fragments that share one frame: a title, up to three action buttons and a
 * content area whose layout a subclass supplies. onCreateView inflates the shared frame.
 * onViewCreated fills the title and buttons from string arguments, removes each button whose
 * argument is absent, then inflates the subclass layout into a ViewStub and hands it to
 * bindContent. onStart sizes the window. The share button's ViewClickHandler calls back into
 * onShare, and cancel and confirm report a result through setTargetResult.
 */
package app.clicklisteners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.R

abstract class BaseDiscoverDialogFragment : BaseDialogFragment() {

    /**
     * Bound in onViewCreated, so reading these lateinit views before the view exists throws.
     */
    lateinit var title: TextView
    lateinit var btnContainer: LinearLayout
    var negativeButton: TextView? = null
    var positiveButton: TextView? = null
    var shareButton: TextView? = null

    /**
     * Reports RESULT_CANCELED with no intent. If there is no attached target, the dialog is
     * dismissed instead.
     */
    open fun cancel() {
        setTargetResult(Activity.RESULT_CANCELED, null)
    }

    // Hands the result to the target fragment while it is attached, otherwise dismisses the dialog
    fun setTargetResult(resultCode: Int, intent: Intent?) {
        // onActivityResult returns Unit, so handled is non-null exactly when the call ran. It is
        // null when there is no target fragment or when the target's fragmentManager is null.
        val handled = targetFragment
            ?.takeIf { it.fragmentManager != null }
            ?.onActivityResult(targetRequestCode, resultCode, intent)

        // When the target receives the result, this method does not dismiss the dialog.
        if (handled == null) dismiss()
    }

    /**
     * Read in onViewCreated as the ViewStub layout, so it must return a valid layout resource by
     * then.
     */
    abstract fun getContentLayoutId(): Int

    /**
     * Reports RESULT_OK with an Intent. When arguments exist, the whole arguments Bundle rides
     * along under "x_base_bundle"; otherwise the Intent is empty.
     */
    open fun confirm() {
        setTargetResult(
            Activity.RESULT_OK,
            Intent().also { intent -> arguments?.let { intent.putExtra("x_base_bundle", it) } }
        )
    }

    open fun onShare() {}

    /**
     * Receives the root view inflated from getContentLayoutId, after the title and buttons are
     * already set up.
     */
    abstract fun bindContent(content: View)


    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_discover_base, container, false)
    }

    final override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return

        // Ninety percent of the screen width; for example, 1080 px gives 972 px. context!! throws
        // if the fragment is detached.
        val width = context!!.resources.displayMetrics.widthPixels * 0.9f

        dialog.window?.run {
            setLayout(width.toInt(), WRAP_CONTENT)
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }


    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.dialog_discover_title)
        btnContainer = view.findViewById(R.id.dialog_discover_actions)
        negativeButton = view.findViewById(R.id.action_negative)
        positiveButton = view.findViewById(R.id.action_positive)
        shareButton = view.findViewById(R.id.action_share)

        // `isEmpty() != false` is true both for a missing title and for an empty one, so either
        // case hides the title view.
        title.visibility = if (arguments?.getString("x_title")?.isEmpty() != false) View.GONE else {
            title.text = arguments?.getString("x_title")
            View.VISIBLE
        }


        // let yields the result of the last safe call. The flag is therefore true only when
        // "x_pos_btn" exists and the button view was found.
        val hasPositiveButton = arguments?.getString("x_pos_btn")?.let {
            positiveButton?.text = it
            positiveButton?.setOnClickListener(ActionClickListener(0, this))
        } != null

        // A removed button takes up no space in the action row, and nothing lays out a gap for it.
        if (!hasPositiveButton) btnContainer.removeView(positiveButton)
        val hasNegativeButton = arguments?.getString("x_neg_btn")?.let {
            negativeButton?.text = it
            negativeButton?.setOnClickListener(NavClickListener(0, this))
        } != null
        if (!hasNegativeButton) btnContainer.removeView(negativeButton)
        val hasShareButton = arguments?.getString("x_share_btn")?.let {
            shareButton?.text = it
            // Type 0 of ViewClickHandler routes this click to onShare.
            shareButton?.setOnClickListener(ViewClickHandler(0, this))
        } != null
        if (!hasShareButton) btnContainer.removeView(shareButton)

        // The stub is replaced by the subclass layout, and inflate returns that new root for
        // bindContent.
        val stub = view.findViewById<ViewStub>(R.id.dialog_discover_content_stub)
        stub.layoutResource = getContentLayoutId()
        bindContent(stub.inflate())
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * Texts and extra arguments of a discover dialog.
     */
    abstract class DialogArgs {
        /**
         * Plain holders for the dialog's texts; every field starts as null, an empty Bundle or
         * DEFAULT_VALUE.
         */
        var title: String? = null
        var message: String? = null
        var positiveButton: String? = null
        var negativeButton: String? = null
        var extras: Bundle = Bundle()
        open var text: CharSequence? = null
        var shareButton: String? = null
        open var imageRes: Int = DEFAULT_VALUE
    }
}
