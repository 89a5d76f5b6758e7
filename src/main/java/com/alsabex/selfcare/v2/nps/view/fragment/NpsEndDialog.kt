/*
 * Shows the closing NPS pop-up as a non-cancelable dialog at 80% of the screen width, filled from
 * a PopUpSection passed in the arguments. onCreateView inflates the binding, onStart sizes the
 * window, and onViewCreated fills the title, description, image and two buttons, then subscribes
 * to the view model's endSubject. The view model is shared with the host activity through Koin, so
 * any screen that emits on endSubject closes this dialog. That subscription lasts from
 * onViewCreated until onDestroyView clears it.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.clicklisteners.BaseDialogFragment
import app.binding.DialogBindingBase
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.ItemClickListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.disposables.CompositeDisposable

class NpsEndDialog : BaseDialogFragment() {
    companion object {
        const val defaultCode = 0
    }
    
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBindingBase
    val viewModel: NpsViewModel by sharedViewModel()
    private val disposables = CompositeDisposable()
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Back press and outside taps do nothing, so the dialog closes only through code, such as
        // a missing section or an endSubject emission.
        setCancelable(false)
        return binding.root
    }
    
    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, once the dialog window exists; for example, a screen 1080 px
        // wide gives a dialog 864 px wide.
        dialog?.window?.let { window ->
            window.context?.let { context ->
                // 80% of the screen width, height wraps the content
                window.setLayout(
                    (ViewUtils.getScreenWidth(context) * 0.8).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val section = arguments?.getParcelable<PopUpSection>("end_pop_up")
        // With no section there is nothing to show, so the dialog closes, but the endSubject
        // subscription below is still added.
        if (section == null) {
            dismissAllowingStateLoss()
        } else {
            val footer = section.footer
            // The negative button shows the footer's action button title and the start button
            // shows the dismiss button title; both listeners get the same code 5 and the section.
            binding.negativeButton.setOnClickListener(ItemClickListener(5, this, section))
            binding.negativeButton.text = footer.actionButton.title
            binding.startButton.setOnClickListener(SwitchClickListener(5, this, section))
            binding.startButton.text = footer.dismissButton.title
            binding.title.text = section.title
            binding.description.text = section.description
            // Loads the media's high entry into the image view with Glide.
            GlideUtils
                .getViewRequestManager(binding.image)
                .load(section.media.high).into(binding.image)
        }
        
        // any emission closes the dialog
        disposables.add(viewModel.endSubject.subscribe {
            dismissAllowingStateLoss()
        })
    }
    
    override fun onDestroyView() {
        // clear() disposes the subscription but leaves the composite usable, so a recreated view
        // can add to it again in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }
}
