/*
 * Base fragment that inflates a shared layout with a toolbar, a swipe-refresh container and two
 * view stubs. onViewCreated then wires it in a fixed order: the prepare hook, the toolbar, the
 * refresh listener, the error view, the state observer, the content view and a first refresh.
 * Subclasses supply the content layout, the view model, the binding of the inflated content and
 * the refresh logic. bBinding and bErrorBinding are lateinit, set in onCreateView and during the
 * error stub's inflation, so reading them earlier throws.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.style.o_2
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesDialogClickDispatcher
import com.alsabex.selfcare.tellelin.ClickDispatchListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltVM
import app.binding.SwipeStubBinding as FragmentBaseLayoutV2Binding
import layoutbinding.ErrorViewBinding

abstract class MVVMBaseFragmentV3 : BaseFragment() {
    @JvmField
    val hasBackNavigation: Boolean = true

    lateinit var bBinding: FragmentBaseLayoutV2Binding
    lateinit var bErrorBinding: ErrorViewBinding

    /**
     * Final, so subclasses cannot replace the shared layout; their content comes in only through
     * getLayoutResource.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bBinding = FragmentBaseLayoutV2Binding.inflate(
            inflater,
            container,
            false
        )

        return bBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onPrepare runs before any toolbar or stub setup, when only bBinding is set.
        onPrepare()

        bBinding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        bBinding.toolbarLayout.apply {
            titleView.text = ""
            subtitleView.visibility = View.GONE

            toolbar.setNavigationOnClickListener(
                MoviesDialogClickDispatcher(
                    5,
                    this@MVVMBaseFragmentV3
                )
            )
        }

        o_2.d(bBinding.toolbarLayout.toolbar, hasBackNavigation)
        bBinding.refreshLayout.setOnRefreshListener(ParentRefreshListener(this))
        // The error stub is inflated up front so that bErrorBinding is bound before use
        bBinding.secondView.viewStub?.setOnInflateListener(ErrorViewInflateListener(this))
        bBinding.secondView.viewStub?.inflate()

        // If viewStub was null, neither call above ran and reading bErrorBinding here throws
        // UninitializedPropertyAccessException.
        bErrorBinding.apply {
            retryButton.setOnClickListener(
                ClickDispatchListener(
                    4,
                    this@MVVMBaseFragmentV3
                )
            )
        }

        getViewModel().state.observe(
            viewLifecycleOwner,
            Observer { InitObserveHandler(this).invoke(it) }
        )

        bBinding.firstView.viewStub?.setOnInflateListener(InflatedViewListener(this))
        bBinding.firstView.viewStub?.apply {
            // The layout has to be set before inflate(), which then hands the content to
            // bindInflatedView through InflatedViewListener.
            layoutResource = this@MVVMBaseFragmentV3.getLayoutResource()
            inflate()
        }

        // onRefresh runs last, after the content view is bound and the state observer is
        // registered.
        onRefresh()
    }

    open fun onPrepare() {
    }

    abstract fun getLayoutResource(): Int

    abstract fun onRefresh()

    abstract fun <T> handleResult(
        result: T
    )

    abstract fun getViewModel(): BaseQuiltVM

    abstract fun bindInflatedView(
        view: View
    )

    companion object {
        const val DEFAULT_CODE = 0
    }
}
