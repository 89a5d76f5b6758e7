/*
 * Shows the NPS leave-survey pop-up as a Litho component inside a dialog, built from a
 * PopUpSection passed under "key_exit". onCreateView gives a PopupComponent a Glide request
 * manager, the shared view model and the section, then wraps it in a Column and a LithoView.
 * onViewCreated then listens on the view model's subjects. Because the view model is shared with
 * the host activity through Koin, other code can close this dialog by emitting true on
 * unfinishedSubject or on dismissSubject, and the latter posts the QUIT survey state first.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import com.facebook.litho.Column
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.nps.popup.PopupComponent
import io.reactivex.disposables.CompositeDisposable

class NpsLeaveSurveyDialog : BaseDialogFragment() {
    companion object {
        const val defaultCode = 0
    }
    
    /**
     * Stays null when there is no context or no section, and then onCreateView returns null.
     */
    private var surveyView: LithoView? = null
    
    private var sectionBuilder: Column.Builder? = null
    
    private val viewModel: NpsViewModel by sharedViewModel()
    
    private val disposables = CompositeDisposable()
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        
        // When the returned view is null, the fragment framework skips onViewCreated, so no
        // subscriptions are made and the dialog has no content.
        context?.let { context ->
            val componentContext = ComponentContext(context, null, null, null)
            sectionBuilder = Column.create(componentContext)
            // The safe cast gives null both when the key is missing and when the value has another
            // type.
            val section = arguments?.get("key_exit") as? PopUpSection
            sectionBuilder?.let { builder ->
                if (section != null) {
                    val popupComponent = PopupComponent.create(componentContext)
                        .glide(GlideUtils.getActivityRequestManager(this@NpsLeaveSurveyDialog.context as Activity))
                        .viewModel(viewModel)
                        .popup(section)
                        .build()
                    builder.child(popupComponent)
                    
                    surveyView = LithoView(componentContext)
                    // The tree's root is the column, whose only child is the popup component.
                    surveyView?.componentTree = ComponentTree.create(componentContext, builder.build()).build()
                }
            }
        }
        return surveyView
    }
    
    override fun onDestroyView() {
        // Disposes both subscriptions, so a recreated view subscribes again without the old ones
        // still firing.
        disposables.clear()
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        disposables.add(viewModel.unfinishedSubject.subscribe {
            // Only a true emission closes the dialog; false is ignored.
            if (it == true) {
                dismissAllowingStateLoss()
            }
        })
        
        // leaving the survey reports the QUIT state before closing
        disposables.add(viewModel.dismissSubject.subscribe {
            // A false emission neither posts a state nor closes the dialog.
            if (it == true) {
                viewModel.postSurveyState(SurveyState.QUIT.value)
                dismissAllowingStateLoss()
            }
        })
    }
}
