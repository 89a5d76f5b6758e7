/*
 * Shows a dialog whose layout id comes from its arguments, wires its close view and confirm button
 * to dismiss it, and shakes the icon when the arguments mark it as an error.
 */
package com.alsabex.selfcare.discover.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R

class MovieInfoDialog : BaseDialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MovieDialogStyle)
        // With isCancelable false, back presses and outside taps do not close it, so the close
        // view and button are the only ways out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without arguments no view is created and null is returned.
        arguments?.let { bundle ->
            val view: View? = inflater.inflate(
                bundle.getInt("LayoutResourceId"),
                container,
                false
            )
            if (view != null) {
                return view
            }
        }
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three lookups are nullable, so a layout lacking any of them still works; missing
        // views are just skipped.
        val close: View? = view.findViewById(R.id.closeDialog)
        val positiveButton: Button? = view.findViewById(R.id.gotItButton)
        val dialogIconView: ImageView? = view.findViewById(R.id.dialogIcon)

        close?.apply {
            setOnClickListener(this@MovieInfoDialog)
        }
        positiveButton?.apply {
            setOnClickListener(this@MovieInfoDialog)
        }
        dialogIconView?.apply {
            arguments?.let {
                // Only ERROR animates; DEFAULT, another value or a missing DialogType leaves the
                // icon still.
                when (it.getSerializable("DialogType")) {
                    DialogType.ERROR -> {
                        // Shifts the icon up to 10 px right and back, giving a horizontal shake.
                        val animation = TranslateAnimation(0f, 10f, 0f, 0f).apply {
                            duration = 500

                            //we cycle the animation 5 times
                            interpolator = CycleInterpolator(5f)
                        }
                        startAnimation(animation)
                    }
                    else -> Unit
                }
            }
        }

    }

    /**
     * Both the close view and the positive button dismiss the dialog.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    enum class DialogType {
        ERROR,
        DEFAULT
    }
}
