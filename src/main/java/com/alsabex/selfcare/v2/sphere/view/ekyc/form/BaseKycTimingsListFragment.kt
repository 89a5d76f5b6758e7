/*
 * Shows a titled, vertical list of Parcelable items in a bottom-sheet dialog with no dimming
 * behind it. The layout is inflated in onCreateView, then onViewCreated reads the items from the
 * "items" argument. Subclasses supply the row adapter and the title resource through the two
 * abstract methods.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseBottomSheetDialogFragment
import com.alsabex.selfcare.R
import app.binding.TimingsListBindingBase

abstract class BaseKycTimingsListFragment<T : Parcelable> : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and read in onViewCreated, so it must not be used before the view
     * exists.
     */
    private lateinit var binding: TimingsListBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_sphere_kyc_timings_list,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A dim amount of 0 leaves the screen behind the sheet undimmed; the call is skipped when
        // there is no dialog or window.
        getDialog()?.window?.setDimAmount(0F)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument is missing, neither the adapter nor the title is set, and the list
        // stays empty.
        arguments?.getParcelableArrayList<T>("items")?.let { timings ->
            val adapter = createAdapter(timings)
            binding.timingsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.timingsList.adapter = adapter
            val title = getText(getTitleRes())
            binding.titleText.text = title
        }
    }

    abstract fun createAdapter(timings: ArrayList<T>): RecyclerView.Adapter<*>
    abstract fun getTitleRes(): Int
}
