/*
 * Base for loading screens whose subclasses supply only a tag, a title resource and a label
 * resource. The layout, the view model and onViewCreated are final, so every subclass runs the
 * same flow. It binds the layout, sets a blue arc and the title, and records a pending-screen
 * view. It then marks the view model loaded with no pending refresh, plays the account-creation
 * GIF and shows the label.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import app.binding.LoadingBaseBinding
import org.koin.android.ext.android.inject
import app.sphere.tracking.BiometricService

abstract class BaseLoadingFragment : SphereArcedMVVMFragment() {

    protected val sphereViewModel: SphereByteViewModel by inject()
    private val progressHelper: BiometricService by inject()

    lateinit var binding: LoadingBaseBinding

    abstract fun getTitleRes(): Int

    abstract fun getLabelRes(): Int

    override fun getScreenTitle(): String = ""

    final override val viewModel: BaseViewModel<Byte>
        get() = sphereViewModel

    final override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_base_loading

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = LoadingBaseBinding.bind(view)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setArcTitleRes(getTitleRes())
        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        progressHelper.trackPendingViewed()

        sphereViewModel.loaded.value = true
        sphereViewModel.pendingRefresh.value = false
        (Glide.with(this) as CircleRequestManager)
            .asGif()
            .load(R.raw.gif_acct_creating)
            .into(binding.loadingImage)

        val labelRes = getLabelRes()
        // A resource id of zero or less means no label; for example, getLabelRes() returning 0
        // passes null, and the label shows empty text.
        val labelText = if (labelRes > 0) getString(labelRes) else null
        binding.loadingLabel.setText(labelText)
    }

}
