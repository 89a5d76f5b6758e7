/*
 * Shows an account-deletion confirmation dialog sized to 90% of the screen width. The positive
 * button reports RESULT_OK to the target fragment under the target request code and then closes
 * the dialog; the negative button only closes it. Dashboard updates from the shared
 * SphereHomeViewModel feed a ShopStateObserver bound to the dialog view.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import com.alsabex.selfcare.v2.shop.view.ShopStateObserver
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import app.clicklisteners.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SphereDelAcctDialogFragment : BaseDialogFragment() {

    /**
     * sharedViewModel scopes the model to the host activity, so this is the same instance that
     * other fragments of that activity get.
     */
    val viewModel: SphereHomeViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct, container, false)
    }


    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Example: a 1080 px wide screen gives 972 px, while the height wraps the content.
            // This runs in onStart because the dialog window exists by then.
            val width = ViewUtils.getScreenWidth(context) * 0.9f
            it.window?.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

    }

    /**
     * Confirms the deletion to the target fragment, then closes the dialog. Without a target the
     * dialog only closes.
     */
    private fun setResult() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener {
            setResult()
        }
        view.findViewById<Button>(R.id.btnNeg).setOnClickListener {
            dismiss()
        }

        // Shows the balance left in the account and when it was last updated.
        viewModel.dashboardLiveData.observe(this, ShopStateObserver(view, 1, this))
    }
}
