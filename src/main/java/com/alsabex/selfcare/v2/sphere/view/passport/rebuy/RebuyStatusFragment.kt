/*
 * Shows the result of a rebuy order inside an arced layout, chosen by the required boolean
 * "x-status" argument, and shares the parent fragment's view model. On content view creation it
 * records a tracking event, marks the view model as loaded, checks for a parent and the argument,
 * then binds the views. True shows confetti, a tick, the success message and two click targets.
 * False shows a failure icon, the current time and a single button, with the secondary text
 * hidden.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.landing.DiscoverLandingActionListener
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import datetime.formatAs
import app.insurance.InsuranceCoordinator
import java.time.ZonedDateTime

internal class RebuyStatusFragment : SphereArcedMVVMFragment() {

    override fun getFragmentTag(): String = "RebuyStatusFrag"
    override fun getScreenTitle(): String = "RebuyStatusFrag"

    // Shared with the parent fragment through its view model store
    private val mViewModel: SpherePassportRebuyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = requireParentFragment().viewModelStore
        k_2.c(SpherePassportRebuyViewModel::class.java, store, "viewModelStore", store,
            defaultViewModelCreationExtras, null, c_2.i(this), null)
    }

    /**
     * Hands the shared view model to the base class.
     */
    override val viewModel: BaseViewModel<*>
        get() = mViewModel

    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_rebuy_status

    private val tracker: InsuranceCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        c_2.i(this).get<InsuranceCoordinator>(InsuranceCoordinator::class, null, null)
    }

    private lateinit var ivIcon: ImageView
    private lateinit var tvTimestamp: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnPrimary: Button
    private lateinit var tvSecondary: TextView

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks the same confirm view event for both outcomes, each time the content view is
        // created.
        tracker.trackSubscriptionConfirmView()
        mViewModel.loaded.value = true

        if (parentFragment == null) {
            throw IllegalStateException("Expecting a parent, found none")
        }

        // A missing bundle and a bundle without the key both throw, so getBoolean below never
        // falls back to its default of false.
        if (arguments == null || !requireArguments().containsKey("x-status")) {
            throw IllegalStateException("Expecting x-status arg")
        }

        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        ivIcon = view.findViewById(R.id.ivIcon)
        tvTimestamp = view.findViewById(R.id.tvTimestamp)
        tvMessage = view.findViewById(R.id.tvMessage)
        btnPrimary = view.findViewById(R.id.btnPrimary)
        tvSecondary = view.findViewById(R.id.tvSecondary)

        val hasSucceeded = requireArguments().getBoolean("x-status")

        if (hasSucceeded) {
            // Confetti is set explicitly in both branches, so its state follows only this
            // argument.
            setConfettiVisible(true)

            setArcTitleRes(R.string.sphere_passport_rebuy_success_title)
            (Glide.with(this) as CircleRequestManager).load(R.drawable.ic_tick).into(ivIcon)
            tvTimestamp.visibility = View.GONE
            tvMessage.setText(R.string.sphere_passport_rebuy_success_msg)
            btnPrimary.setText(R.string.sphere_passport_rebuy_btn_success)
            tvSecondary.visibility = View.VISIBLE
            tvSecondary.setText(R.string.sphere_passport_rebuy_success_back)

            btnPrimary.setOnClickListener(DiscoverLandingActionListener(11,this))
            tvSecondary.setOnClickListener(ClickDispatcher(17,this))
        } else {
            setConfettiVisible(false)

            setArcTitleRes(R.string.sphere_passport_rebuy_fail_title)
            (Glide.with(this) as CircleRequestManager).load(R.drawable.ic_failed).into(ivIcon)
            tvTimestamp.visibility = View.VISIBLE
            // The time shown is when this view was created, not when the order failed.
            tvTimestamp.text = ZonedDateTime.now().formatAs("d MMM, h.mma")
            tvMessage.setText(R.string.sphere_passport_rebuy_fail_msg)
            btnPrimary.setText(R.string.sphere_passport_rebuy_btn_failed)
            // On failure the secondary text is hidden and gets no click listener, which leaves the
            // primary button as the only action.
            tvSecondary.visibility = View.GONE

            btnPrimary.setOnClickListener(SwitchClickListener(15,this))
        }
    }

    /**
     * SpherePassportRebuyFragment compares request codes against this companion's hashCode() to
     * recognise results from this screen.
     */
    companion object
}
