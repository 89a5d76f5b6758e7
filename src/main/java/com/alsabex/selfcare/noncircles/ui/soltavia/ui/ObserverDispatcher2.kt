/*
 * A second observer that dispatches on kind, casting target and each emitted value to the types
 * its branch expects. Its branches build the event category and section picker from a seat map,
 * toggle progress indicators, open a bill PDF, push loading state and page index into a shared
 * view model, and refill the voucher list adapter. A mismatched kind, target or value type throws
 * a cast exception when the first value arrives.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.binding.ProgressListBindingBase
import app.click.DispatchingClickListener
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import voucherlist.Voucher

/**
 * Observer shared by several screens; [kind] selects the handler and [target] is the object it updates.
 */
class ObserverDispatcher2(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as EventCategorySectionFragment
                // The seat map is cast as non-null, so a null emission on this kind throws.
                val seatMap = value as EventSeatMap
                fragment.sectionView.setCategorySectionSelectedListener(fragment)
                fragment.sectionView.apply {
                    // Old content is cleared first so that each new seat map replaces the section
                    // view's children instead of stacking another copy.
                    removeAllViews()
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.view_event_category_section, this, false)
                    selectCategoryBtn = view.findViewById(R.id.selectCategoryBtn)
                    selectSectionBtn = view.findViewById(R.id.selectSectionBtn)
                    sectionLayoutImage = view.findViewById(R.id.seatSectionLayoutImage)
                    infoMessageText = view.findViewById(R.id.infoMessage)
                    addView(view)
                    // section selection stays dimmed until a category is chosen
                    selectSectionBtn.alpha = 0.5f
                    // The image and info message are shown or hidden together; no seat map image URL
                    // hides both.
                    if (seatMap.seatMapImage.isNullOrEmpty()) {
                        infoMessageText.visibility = View.GONE
                        sectionLayoutImage.visibility = View.GONE
                    } else {
                        GlideUtils.getViewRequestManager(sectionLayoutImage)
                            .load(seatMap.seatMapImage)
                            .placeholder(R.drawable.ic_event_placeholder)
                            .into(sectionLayoutImage)
                        sectionLayoutImage.visibility = View.VISIBLE
                        infoMessageText.visibility = View.VISIBLE
                    }
                    // The category button receives the seat map itself, so a later emission
                    // re-binds it with fresh data.
                    selectCategoryBtn.setOnClickListener(DispatchingClickListener(0, seatMap, this))
                    selectSectionBtn.setOnClickListener(ActionClickListener(7, this))
                }
            }
            1 -> {
                target as ProgressListBindingBase
                // The emitted Int is used directly as a visibility value, so the source must emit
                // View.VISIBLE, INVISIBLE or GONE.
                target.progressBar.visibility = value as Int
            }
            2 -> {
                val fragment = target as IntlBillFragment
                val modelBillFile = value as BillFileModel?
                modelBillFile?.apply {
                    SelfCareUtils.openBillPdf(fragment.activity,
                        null,
                        fileUrl)
                }
            }
            3 -> {
                val fragment = target as QuiltV2Fragment
                val isLoadingState = value as Boolean?
                if (isLoadingState != null) {
                    fragment.sharedViewModel.loading.postValue(isLoadingState)
                    // Loading is posted before this check, so with no arguments the loading flag
                    // still updates but no selected index is posted; when arguments exist but lack
                    // arg_pos, getInt reads 0.
                    val index = fragment.arguments?.getInt("arg_pos") ?: return
                    fragment.sharedViewModel.selectedIndex.postValue(index)
                }
            }
            4 -> {
                val fragment = target as ReferralsFragment
                val loading = value as Boolean
                // INVISIBLE keeps the progress bar's layout space when loading ends, unlike GONE.
                if (loading) {
                    fragment.progressBar.visibility = View.VISIBLE
                } else {
                    fragment.progressBar.visibility = View.INVISIBLE
                }
            }
            5 -> {
                val fragment = target as VouchersFragment
                val vouchers = value as List<Voucher>?
                if (vouchers != null) {
                    // If the adapter does not exist yet, the list is dropped rather than kept;
                    // clearing and refilling the adapter's own list keeps the same instance, and
                    // notifyDataSetChanged then redraws every row.
                    val adapter = fragment.adapter ?: return
                    with(adapter.vouchers) {
                        clear()
                        addAll(vouchers)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
