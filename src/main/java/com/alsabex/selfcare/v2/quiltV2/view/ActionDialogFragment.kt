/*
 * Shows a dialog with an optional title, message, image and up to two buttons, all read from the
 * fragment arguments. Builder.build lets the caller fill a DialogArgs and stores its fields in the
 * argument Bundle under fixed keys, and onViewCreated reads the same keys back, so the key strings
 * in both places must stay identical. onStart sizes the dialog window each time the fragment
 * starts, and onAttach takes the host as an ActionListener only when it implements one.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import app.clicklisteners.BaseDialogFragment

class ActionDialogFragment : BaseDialogFragment() {

    var listener: ActionListener? = null

    object Builder {

        class DialogArgs{
            var title: String? = null
            var message: String? = null
            var imageUrl: String? = null
            var positiveText: String? = null
            var negativeText: String? = null
            var positiveAction: Action? = null
            var negativeAction: Action? = null
            var extras: Bundle? = null
        }

        /**
         * The caller's block fills a fresh DialogArgs, and each field is then copied into the
         * arguments, so the values survive when the framework recreates the fragment. Unset fields
         * are stored as null.
         */
        fun build(block:(DialogArgs)->Unit): ActionDialogFragment {
            val args = DialogArgs()
            block(args)
            return ActionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("x_title", args.title)
                    putString("x-msg", args.message)
                    putString("x_pos_btn", args.positiveText)
                    putString("x_neg_btn", args.negativeText)
                    putString("x_image_url", args.imageUrl)
                    // Actions are stored with putSerializable, so Action has to be Serializable
                    // for this to compile.
                    putSerializable("x_pos_action", args.positiveAction)
                    putSerializable("x_neg_action", args.negativeAction)
                    putBundle("x_bundle", args.extras)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null unless the host context implements ActionListener.
        listener = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dashboard_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        this.dialog?.apply {
            // This is 90% of the screen width, truncated to an Int: a 1080 px wide screen gives
            // 972 px. The height wraps the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.9f).toInt()
            window?.apply {
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // With a transparent window background, only what the inflated layout draws itself
                // stays visible.
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.dashboardDialogTitle)
        // Any non-null title is shown. A null or missing title sets the view to GONE. The message
        // below follows the same rule.
        arguments?.getString("x_title")?.let { s ->
            title.text = s
            title.visibility = View.VISIBLE
        } ?: run {
            title.visibility = View.GONE
        }
        val msg = view.findViewById<TextView>(R.id.dashboardDialogSubtitle)
        arguments?.getString("x-msg")?.let { s ->
            msg.text = s
            msg.visibility = View.VISIBLE
        } ?: run {
            msg.visibility = View.GONE
        }
        // Without a URL the image keeps the visibility from the layout. With a URL, Glide loads
        // the image into the view and the view is then shown.
        arguments?.getString("x_image_url")?.let { imageUrl ->
            val image = view.findViewById<ImageView>(R.id.dashboardDialogImage)
            GlideUtils.getViewRequestManager(image).load(imageUrl).into(image)

            image.visibility = View.VISIBLE
        }

          // A button is shown with its label and click listener only when its text argument is
          // non-null. Otherwise it is GONE. The negative button below works the same way.
          this.view?.findViewById<Button>(R.id.positiveBtn)?.let { b ->
            arguments?.getString("x_pos_btn")?.let {
                b.text = it
                b.setOnClickListener(
                    SwitchClickListener(13, this)
                )
                b.visibility = View.VISIBLE
            } ?: run {
                b.visibility = View.GONE
            }
        }
          this.view?.findViewById<Button>(R.id.negativeBtn)?.let { b ->
            arguments?.getString("x_neg_btn")?.let {
                b.text = it
                b.setOnClickListener(
                    TelleLinClickListener(12, this)
                )
                b.visibility = View.VISIBLE
            } ?: run {
                b.visibility = View.GONE
            }
        }
    }
}
