/*
 * Shows the blocked-account screen. onContentViewCreated binds the layout to the injected
 * SphereByteViewModel. onViewCreated then sets the arc title, marks the view model loaded and
 * makes a tap on the text open contact information. The binding is lateinit, so
 * onContentViewCreated must run before the click wiring in onViewCreated, or reading it throws
 * UninitializedPropertyAccessException.
 */
package com.alsabex.selfcare.v2.sphere.view.acctstatus

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import app.binding.DialogBaseBinding
import org.koin.android.ext.android.inject

class SphereAccountBlockedFragment : SphereArcedMVVMFragment() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    private val sphereViewModel: SphereByteViewModel by inject()

    private lateinit var binding: DialogBaseBinding

    override fun getFragmentTag() = "SphereAccountBlockedFragment"

    override fun getScreenTitle(): String = ""

    override val viewModel: BaseViewModel<Byte>
        get() = sphereViewModel

    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_account_blocked

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogBaseBinding.bind(view)
        binding.setViewModel(sphereViewModel)
        // With the fragment as lifecycle owner, the layout follows the view model's LiveData only
        // while the fragment is active.
        binding.lifecycleOwner = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setArcTitleRes(R.string.sphere_account_blocked_title)

        sphereViewModel.loaded.value = true

        binding.textView.setOnClickListener {
            SpherePageNavigationService(it).showContactInformationFragment()
        }
    }

}
