/*
 * Shows a dialog fragment with an image and an optional button, both set up from fragment
 * arguments. A button tap goes through dismissWithAction, which passes the action to the host when
 * it implements ActionListener and then closes the dialog. Image taps go to a ClickHandler
 * together with both actions.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.style.o_2
import app.clicklisteners.BaseDialogFragment
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ClickHandler
import app.binding.ButtonImageBaseBinding
import analytics3.ActionListener

class ImageBannerDialog : BaseDialogFragment() {
    private var listener: ActionListener? = null
    private lateinit var binding: ButtonImageBaseBinding

    override fun dismiss() {
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement ActionListener; actions are then dropped
        // while the dialog still closes.
        listener = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ButtonImageBaseBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window is 90% of the screen width, e.g. 1080 px gives 972 px, and the
            // transparent background lets the layout's own shape show.
            val width:Float = requireContext().resources.displayMetrics.widthPixels * 0.9f
            it.window?.let { window ->
                window.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttonAction : Action? = arguments?.getSerializable("x-btn-action") as? Action
        val imageAction : Action? = arguments?.getSerializable("x-img-action") as? Action
        val buttonTitle = arguments?.getString("x-title")
        val imageUrl :String? = arguments?.getString("x-image-url")
        // Without an image URL nothing is loaded and the image view keeps its layout default.
        imageUrl?.let {
            val load = GlideUtils.getViewRequestManager(binding.iconImage).load(it)
            load.into(binding.iconImage)
        }

        binding.actionButton.apply {
            o_2.d(this, buttonTitle != null)
            text = buttonTitle
            setOnClickListener {
                dismissWithAction( buttonAction)
            }
        }

        binding.iconImage.setOnClickListener(ClickHandler(1, this, imageAction, buttonAction))
    }

    /**
     * The second argument to onAction is always null here, and the dialog is dismissed even when
     * action is null.
     */
    fun dismissWithAction(action: Action?) {
        action?.let {
            listener?.onAction(action, null)

            if (it.type.isNullOrBlank() || it.data == null) {
                ClevertapUtils.trackAction(it)
            }
        }
        super.dismiss()
    }
}
