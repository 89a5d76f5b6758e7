/*
 * Shows a modal with an image, two text lines and two buttons, all filled from a DialogInfo read
 * out of the fragment arguments. onCreate sets a title-less style, onCreateView inflates the
 * binding, and onViewCreated binds the data and attaches click handlers. For
 * SAVE_CINEMA_LIMIT_REACHED, onViewCreated also shakes the image. If the arguments hold no
 * DialogInfo, the dialog closes itself before binding anything.
 */
package com.alsabex.selfcare.discover.widgets

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.clicklisteners.BaseDialogFragment
import app.ui.clicks.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ClickHandler2
import app.binding.ActionBaseBinding
import kotlinx.parcelize.Parcelize

class TwoButtonImageDialog : BaseDialogFragment() {

    /**
     * Assigned only in onViewCreated; reading it earlier, or after the dismiss path, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogInfo: DialogInfo

    private lateinit var binding: ActionBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MovieDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callers must store the DialogInfo under this exact key; any other key leads to the
        // dismiss branch.
        val dialogInfo1 = arguments?.getParcelable<DialogInfo>("dialog_info")
        if (dialogInfo1 == null) {
            // dismiss throws IllegalStateException once the host's state has been saved, so the
            // state-loss variant is the fallback in that case.
            try {
                dismiss()
            } catch (ise: IllegalStateException) {
                dismissAllowingStateLoss()
            }
            return
        }
        dialogInfo = dialogInfo1

        binding.subtitleText.setText(dialogInfo.heading)
        binding.titleText.setText(dialogInfo.body)
        binding.primaryButton.setText(dialogInfo.primaryButton)
        binding.secondaryButton.setText(dialogInfo.secondaryButton)

        // The icon is set only while the fragment is attached to an activity; otherwise the image
        // keeps its layout default.
        activity?.let {
            val drawable = ContextCompat.getDrawable(it, dialogInfo.drawableResId)
            binding.iconImage.setImageDrawable(drawable)
        }
        val secondaryClickListener = ClickHandler2(2, this)
        binding.secondaryButton.setOnClickListener(secondaryClickListener)

        val primaryClickListener = ActionClickListener(0, this)
        binding.primaryButton.setOnClickListener(primaryClickListener)

        binding.iconImage?.let {
            when (dialogInfo.actionType) {
                DialogActionType.SAVE_CINEMA_LIMIT_REACHED -> {
                    // Moves the image 10 pixels along the x axis; CycleInterpolator(5f) over 500
                    // ms gives five back-and-forth swings, one every 100 ms, ending at the start
                    // position.
                    val shake = TranslateAnimation(0f, 10f, 0f, 0f).apply {
                        duration = 500
                        interpolator = CycleInterpolator(5f)
                    }
                    it.startAnimation(shake)
                }
                else -> {}
            }
        }
    }

    /**
     * Parcelable so the whole description can travel inside the arguments Bundle and survive
     * fragment recreation.
     */
    @Parcelize
    data class DialogInfo(
        val heading: String,
        @DrawableRes val drawableResId: Int,
        val body: String,
        val primaryButton: String,
        val secondaryButton: String,
        val actionType: DialogActionType,
        val parentPageId: String
    ) : Parcelable

    enum class DialogActionType {
        ENABLE_NOTIFICATION,
        SAVE_CINEMA_LIMIT_REACHED
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
