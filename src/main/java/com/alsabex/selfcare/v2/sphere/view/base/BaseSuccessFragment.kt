/*
 * Base for success screens where the subclass provides the view model and the continue action.
 * onContentViewCreated binds the layout to that view model, marks it loaded, sets a blue arc
 * titled from its titleRes, shows confetti and sends button taps to onContinue.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck as BooleanSubscriber
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import app.binding.ViewModelBindingBase

abstract class BaseSuccessFragment : SphereArcedMVVMFragment(),
    BooleanSubscriber {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    abstract fun getSuccessViewModel(): BaseSuccessViewModel

    private lateinit var binding: ViewModelBindingBase

    final override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_base_success

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ViewModelBindingBase.bind(view)
        binding.setViewModel(getSuccessViewModel())
        binding.lifecycleOwner = this
        getSuccessViewModel().loaded.value = true

        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        setArcTitleRes(getSuccessViewModel().titleRes)

        setConfettiVisible(true)

        // Nothing disables the button here, so each tap calls onContinue again.
        binding.button.setOnClickListener {
            onContinue()
        }
    }

    abstract fun onContinue()

}
