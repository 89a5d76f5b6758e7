package com.alsabex.selfcare.v2.standalone_5g.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.dailypack.ClickHandler
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Activation of a 5G SIM: the user enters the SIM's ICCID and NRIC, and the activate button hands
 * them with the page's action to the host screen.
 */
class Standalone5GSimActivationScreen : MVVMBaseFragmentV2() {

    private val layoutId = R.layout.fragment_standalone_5g_sim_activation

    override fun getFragmentTag(): String = "Standalone5gSimActivationScreen"

    override fun getScreenTitle(): String = fragmentTag

    override fun getContentLayoutId(): Int = layoutId

    override fun getViewModel(): Standalone5GViewModel = viewModel

    @get:JvmName("viewModelProperty")
    val viewModel: Standalone5GViewModel by sharedViewModel()

    /** Receives the activation action; null when the host does not handle actions. */
    var host: ActionListener? = null

    lateinit var iccidPrefix: TextView
    lateinit var iccid: EditText
    lateinit var nric: EditText
    private lateinit var iccidDescription: TextView
    private lateinit var nricHeading: TextView
    private lateinit var instructionsTitle: TextView
    private lateinit var instructionsImage: ImageView
    private lateinit var activateButton: Button
    private val backStackListener = BackStackListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? ActionListener
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setToolbarVisible2(true)
        setupToolbarNavigation()
        setBackNavigationIcon()
        iccidDescription = view.findViewById(R.id.iccidDescription)
        iccidPrefix = view.findViewById(R.id.iccidPrefix)
        iccid = view.findViewById(R.id.iccid)
        nricHeading = view.findViewById(R.id.nricHeading)
        nric = view.findViewById(R.id.nric)
        instructionsTitle = view.findViewById(R.id.instructionsTitle)
        instructionsImage = view.findViewById(R.id.instructionsImage)
        activateButton = view.findViewById(R.id.activateButton)
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        viewModel.submitAction(Standalone5GViewModel.Event2.SimActivation, false)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun <T> handleEvent(viewState: T) {
        if (viewState !is Standalone5GViewModel.ViewState.LoadedState) return
        val result = viewState.simActivation.result ?: return
        setToolbarTitle(result.pageTitle ?: "")
        result.simActivationData?.let { data ->
            iccidDescription.text = data.iccidDescription
            iccidPrefix.text = data.iccidPrefix
            nricHeading.text = data.nricNumberHeading
        }
        result.simActivationInstructions?.let { instructions ->
            instructionsTitle.text = instructions.title
            instructions.image?.let { GlideUtils.getViewRequestManager(instructionsImage).load(it).into(instructionsImage) }
        }
        activateButton.text = result.activateSimPopup?.data?.title
        activateButton.setOnClickListener(ClickHandler(ACTIVATE_CLICK, this, result))
    }

    companion object {
        /** The click kind that forwards the activation. */
        private const val ACTIVATE_CLICK = 6
    }
}
