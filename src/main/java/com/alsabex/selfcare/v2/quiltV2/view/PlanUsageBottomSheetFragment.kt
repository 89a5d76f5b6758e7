/*
 * Shows the user's plan details as a list in a bottom sheet that stays hidden until the view model
 * reports them loaded. onCreateDialog keeps the dialog so onViewCreated can collapse the sheet and
 * set its peek height. onCreateView starts the data request. onViewCreated then links a
 * RecyclerView adapter to the view model's state, switches the root view's visibility from the
 * loaded flag, and calls the tracker.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseBottomSheetDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvenix.PlanUsageTracker

class PlanUsageBottomSheetFragment : BaseBottomSheetDialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    private val viewModel by viewModel<QuiltViewModel>()
    private val tracker: PlanUsageTracker by inject()

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // The safe cast leaves bottomSheetDialog null if the superclass returns another Dialog
            // type, and onViewCreated then skips the sheet setup.
            bottomSheetDialog = it as? BottomSheetDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation, before inflation; the observers registered in onViewCreated
        // pick up the resulting state.
        viewModel.getData("user-plan-details", true)
        return inflater.inflate(R.layout.plan_usage_quilt_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheetDialog?.let { dialog ->
            val behavior = dialog.behavior
            behavior?.apply {
                setState(BottomSheetBehavior.STATE_COLLAPSED)
                // Passing false as the second argument applies the peek height without animating
                // the change.
                setPeekHeight(resources.getDimensionPixelSize(R.dimen.increment_3), false)
            }
        }

        val adapter = m_2.quiltAdapter(viewModel)
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            isNestedScrollingEnabled = false
        }
        // Only Ok states replace the adapter's data; any other state keeps the list already shown.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is QuiltDelegate.State2.Ok) adapter.setData(state.response.widgetList)
        }
        // The whole root view stays GONE until loaded emits true, and goes GONE again whenever it
        // emits false.
        viewModel.loaded.observe(viewLifecycleOwner) { visible ->
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        tracker.trackPlanUsageViewed()
    }

    // Hides the sheet as soon as it is dragged down to its collapsed state.
    class HideOnCollapseCallback(
        private val behavior: BottomSheetBehavior<FrameLayout>,
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int,
        ) {
            // Each move into the collapsed state is turned into a hide, so while this callback is
            // registered the sheet never rests collapsed.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float,
        ) {}
    }

    object Factory {
        @JvmStatic
        fun newInstance(arguments: Bundle?): PlanUsageBottomSheetFragment {
            // A null bundle leaves the fragment with no arguments.
            return PlanUsageBottomSheetFragment().apply {
                this.arguments = arguments
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
