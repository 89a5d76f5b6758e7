/*
 * Shows the deactivation screen, filled from a remote-config deactivation form, and sends
 * deactivate or downgrade requests to CirclesInfiniteViewModel. onViewCreated reads the combo and
 * premium product ids, fills the texts and the terms list, and wires both buttons to
 * deActivatePremiumSweetner. It also observes the view model's LiveData: loading state drives the
 * buttons, the visibility values drive the progress bar, and errors open a dialog. A pending state
 * finishes the host activity. The error dialog reports back through onAction, which loads the
 * rewards page and asks the navigator for another fragment.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.fbrc.DeactivationFormRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

class CirclesInfiniteDeactivateFragment: BaseFragment(), CustomDialog.CustomDialogData.DialogCallback, CirclesInfiniteAdapter.AdapterListener{

    /**
     * Lateinit, so reading it before onArgumentsChanged or onViewCreated assigns it throws; a
     * missing key stores "".
     */
    lateinit var comboId: String
    lateinit var premiumProductId: String
    lateinit var viewAdapter: CirclesInfiniteAdapter
    private var listener: FragmentNavigator?=null
    companion object {
        /**
         * Result code handed to the activity when the pending state turns true.
         */
        const val DEFAULT_RESULT = 0

        fun newInstance(bundle: Bundle?): CirclesInfiniteDeactivateFragment {
           return CirclesInfiniteDeactivateFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Reads the combo and premium product ids from the fragment params.
     */
    override fun onArgumentsChanged() {
        // With empty params neither id is assigned here, so both stay unset until onViewCreated
        // reads the arguments.
        if (!getParams().isEmpty()) {
            comboId = getParams().getString("combo_id") ?: ""
            premiumProductId = getParams().getString("premium_product_id") ?: ""
        }
    }
    /**
     * Created on first use, which is in onViewCreated.
     */
    private val remoteConfig by lazy { FirebaseHelper.create(DeactivationFormRC::class.java) }

    private val viewModel : CirclesInfiniteViewModel by viewModel()
    override fun getFragmentTag(): String {
        return fragmentTag()
    }

    private fun fragmentTag(): String {
       return CirclesInfiniteDeactivateFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return fragmentTag()
    }

    override fun getToolbarTitle(): String {
       return getString(R.string.circles_infinite_deactivate_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Becomes null when the host does not implement FragmentNavigator; onAction then skips
        // navigation.
        listener = context as? FragmentNavigator
    }
    override fun onCreateView(
        layoutInflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?
    ): View? {
        val contentView = layoutInflater.inflate(R.layout.fragment_circles_infinte_deactivate, parent, false)
        val view = createContentView(layoutInflater, contentView, parent, false, null)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val descriptionTv: TextView = view.findViewById(R.id.tvDesc)
        val termsRecycler: RecyclerView = view.findViewById(R.id.terms)
        val etFeedback: EditText = view.findViewById(R.id.etFeedback)
        val tvFeedbackTitle: TextView = view.findViewById(R.id.tvFeedbackTitle)
        val deactivateButton: TextView = view.findViewById(R.id.tv_circles_infinite_deactivate)
        val downgradeButton: TextView = view.findViewById(R.id.tv_circles_infinite_downgrade)
        val progressBar: ProgressBar = view.findViewById(R.id.progress_bar_deactivate)

        ClickStreamTracker.trackPage(R.string.xp_deactivation_visit, UserAction.viewLoaded, ViewIdentifierType.unlimitedXP)

        // When the form is null the layout's own texts stay, and the feedback title and field keep
        // their layout visibility.
        remoteConfig.getDeactivationForm()?.let { deactivationForm ->

            deactivateButton.text = deactivationForm.deactivate_button_text

            downgradeButton.text = deactivationForm.downgrade_button_text

            descriptionTv.text = deactivationForm.description

            etFeedback.visibility = View.VISIBLE

            tvFeedbackTitle.visibility = View.VISIBLE

            // A missing feedback block sets the title and hint to null.
            tvFeedbackTitle.text = deactivationForm.feedback?.title

            etFeedback.hint = deactivationForm.feedback?.hint
        }

        // Reads the arguments again and replaces any values set in onArgumentsChanged.
        comboId = arguments?.getString("combo_id") ?: ""
        premiumProductId = arguments?.getString("premium_product_id") ?: ""
        // A null form or null terms leaves the list empty, so the recycler shows nothing.
        val deactivationForm = remoteConfig.getDeactivationForm()
        val cirCleInfiniteItems = arrayListOf<CirclesInfiniteItem>()

        deactivationForm?.terms?.forEach {
            cirCleInfiniteItems.add(TermsItem(it))
        }
        // The adapter also receives the isLoading LiveData along with the terms.
        viewAdapter = CirclesInfiniteAdapter(cirCleInfiniteItems,viewModel.isLoading,this)

        val layoutManager = LinearLayoutManager(activity)
        termsRecycler.layoutManager = layoutManager
        termsRecycler.adapter = viewAdapter


        // Each isLoading value is handed to ButtonsEnabledObserver together with both buttons.
        viewModel.isLoading.observe(viewLifecycleOwner,
            ButtonsEnabledObserver(deactivateButton, downgradeButton))

        deactivateButton.setOnClickListener {
            // Always false on this path. Deactivate sends (false, today's date, true), while
            // downgrade sends (true, null, true).
            var disableModeWithoutContract = false
            val todaysDate: Date = Calendar.getInstance().time

            // Blank feedback blocks the request and puts an error and focus on the field. The
            // feedback text itself is not passed to the view model.
            if(etFeedback.text.isNullOrEmpty()){
                etFeedback.error =  getString(R.string.error_field_required)
                etFeedback.requestFocus()
            }else{
                getViewModel().deActivatePremiumSweetner(
                    premiumProductId,
                    comboId, disableModeWithoutContract,
                    todaysDate, true)
            }

        }

        downgradeButton.setOnClickListener {
            getViewModel().deActivatePremiumSweetner(
                premiumProductId,
                comboId, true,
                null, true)
        }


        // Expects a non-null dialog whose title, message and button title are all set, because of
        // the !! operators.
        viewModel.errorPopup.observe(viewLifecycleOwner) { dialog ->
            showConfirmDialog(
                dialog?.title!!,
                dialog.message!!,
                dialog.buttonTitle!!
            )
        }
        // Only true finishes the activity; false or null does nothing.
        viewModel.pendingState.observe(viewLifecycleOwner) { isPending ->
            if (isPending == true) {
                activity?.setResult(DEFAULT_RESULT)
                activity?.finish()
            }
        }
        // Any value other than View.VISIBLE, for example View.INVISIBLE, hides the bar with GONE.
        viewModel.loadingVisibility.observe(viewLifecycleOwner) { isVisible ->
            progressBar.visibility = if (isVisible == View.VISIBLE) View.VISIBLE else View.GONE
        }

        // This observer writes the same progress bar as loadingVisibility, so whichever emits last
        // decides.
        viewModel.buttonVisibility.observe(viewLifecycleOwner) { isVisible ->
            progressBar.visibility = if (isVisible == View.VISIBLE) View.VISIBLE else View.GONE
        }

        // The event's value is ignored; each emission logs one error page view.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            ClickStreamTracker.trackPage(R.string.xp_deactivation_error, UserAction.viewLoaded, ViewIdentifierType.unlimitedXP)
        }


    }
    /**
     * The viewModel property's getter already compiles to getViewModel, so this JVM name avoids a
     * signature clash.
     */
    @JvmName("readViewModel")
    fun getViewModel(): CirclesInfiniteViewModel {
        return this.viewModel
    }

    /**
     * Because the listener is this fragment, the dialog's primary action comes back through
     * onAction.
     */
    fun showConfirmDialog(
        title: String,
        description: String,
        primaryText: String
    ) {
        val confirmDialogData = CustomDialog.CustomDialogData()
        confirmDialogData.centered = true
        confirmDialogData.title = title
        confirmDialogData.description = description
        confirmDialogData.primaryText = primaryText
        confirmDialogData.listener = this
        confirmDialogData.launch(context)
    }

    /**
     * Requests the rewards page, then asks the navigator, if present, to create fragment type
     * 1001.
     */
    override fun onAction(dialog: CustomDialog): Boolean {
        viewModel.getRewardsPage()
        listener?.createFragmentByType(1001,false)
        return true
    }

    /**
     * Left empty, so clicks on terms items have no effect here.
     */
    override fun onItemClick() {
    }
}
