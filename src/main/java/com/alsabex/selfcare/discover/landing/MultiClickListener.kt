/*
 * Handles clicks for four actions, picked by an integer type, using three untyped slots whose
 * meaning depends on that type. Types 0 to 2 open the filter picker, start a bill payment, or buy
 * from the rollover popup, and every other type runs an action from a hero card. Each handler
 * casts the slots to what it expects, so a mismatch throws ClassCastException on click.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards2.HeroCard
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.R
import analytics3.ActionListener as IActionTypeController
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverPopupDialog
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import kotlin.jvm.internal.Ref
import netflix.NetflixFilterViewHolder

/**
 * Needed for the cast of tertiary to Ref.ObjectRef<String> in summary_buy.
 */
@Suppress("UNCHECKED_CAST")
class MultiClickListener(private val type : Int,
                         private val primary : Any?,
                         private val secondary : Any,
                         private val tertiary : Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every other value, for example 3 or -1, goes to base_click.
        when (type) {
            0 -> for_unlimited_data_hub(view)
            1 -> summary_buy(view)
            2 -> rolover_popup_buy(view)
            else -> base_click(view)
        }
    }

    private fun base_click(view: View) {
        // primary and tertiary may be null. A null listener makes the click do nothing, and a null
        // bundle is passed on as is.
        val listener = primary as IActionTypeController?
        val secondary = secondary as HeroCard
        val tertiary = tertiary as Bundle?
        listener?.onAction(secondary.action, tertiary)
    }

    private fun summary_buy(view: View) {
        (primary as CurrentBillPayDialog).callApiForPayment(secondary as String, (tertiary as Ref.ObjectRef<String>).element)
    }

    private fun rolover_popup_buy(view: View) {
        val source = primary as RolloverPopupDialog
        val viewPoint = secondary as LoadingTextView
        val info = tertiary as UnlimitedDataRollOverResponse.PopupInfo
        val pageName = viewPoint.context.getString(R.string.ul_drawer_page_name)
        val elementName = viewPoint.context.getString(R.string.ul_drawer_button)
        val viewModel = source.viewModel
        UnlimitedDataRollOverViewModel.trackButtonClick(pageName, elementName)
        // The !! throws NullPointerException if the popup info has no id.
        viewModel.buyProducts(info.id!!, source.type, source.source)
        // The dialog can't be cancelled and the button shows loading while the purchase runs.
        // Nothing in this handler undoes either.
        source.setCancelable(false)
        viewPoint.setLoading(viewPoint.context, true)
    }

    private fun for_unlimited_data_hub(view: View) {
        val viewHolder = primary as RecyclerView.ViewHolder
        val source = secondary as DiscoverLandingAdapter
        val container = tertiary as ViewGroup
        val holder = viewHolder as NetflixFilterViewHolder
        val position = holder.adapterPosition
        // The item is taken from the adapter's list at the holder's current position, read at
        // click time.
        val item = source.items[position]
        val filters = ArrayList<String>()
        filters.addAll(source.filterOptions.map { f ->
            f.label
        })
        // The picker starts on the option whose label matches the shown filter, ignoring case. For
        // example, with labels [All, Music], "music" gives 1, while "Sports" gives -1, which
        // Math.max turns into 0.
        val position1 = filters.indexOfFirst { it.equals(holder.selectedView.text.toString(), ignoreCase = true) }
        // The picked option is handled by DiscoverLandingAdapterBuilderAction, which gets the
        // holder, the item, the adapter and the position.
        OptionsPickerDialog.PickerLauncher(filters, Math.max(0, position1), DiscoverLandingAdapterBuilderAction(viewHolder, item, source, position))
                .start(container.context)
    }
}
