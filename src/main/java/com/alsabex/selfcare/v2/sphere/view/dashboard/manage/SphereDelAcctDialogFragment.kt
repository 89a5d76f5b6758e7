package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import app.clicklisteners.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Confirmation dialog that shares SphereHomeViewModel with the host activity's scope through
 * Koin's sharedViewModel.
 */
class SphereDelAcctDialogFragment : BaseDialogFragment() {

    val viewModel: SphereHomeViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct, container, false)
    }


    /**
     * The width is set after super.onStart() so the dialog's window exists. On a 1080 px screen it
     * becomes 972 px, and the height wraps its content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = ViewUtils.getScreenWidth(context) * 0.9f
            it.window?.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener {
            setResult()
        }
        view.findViewById<Button>(R.id.btnNeg).setOnClickListener {
            dismiss()
        }

        // Closes itself once the dashboard reports cancelSubscription == true. Null, false or any
        // other state keeps it open.
        viewModel.dashboardLiveData.observe(this, Observer {
            val cancelSubscription = when (it) {
                is SphereHomeViewModel.SphereState.DashboardLoaded -> it.account.cancelSubscription
                else -> null
            }
            if (cancelSubscription == true) dismiss()
        })
    }
}
