/*
 * A base fragment that wraps a subclass's content view in a refresh container and drives that
 * container from its view model's LiveData: loading, content, offline banner, progress, swipe
 * refresh and an error page. Errors from viewModel.errors are subscribed in onViewCreated and
 * disposed in onDestroy. Each error is mapped through ErrorMapper and posted to
 * viewModel.exception, and it can also open a non-cancelable dialog. The dialog's OK result in
 * onActivityResult clears hasError. userVisibleData carries a parent fragment's visibility hint to
 * nested fragments of this type.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.text.style.o_2
import androidx.lifecycle.MutableLiveData
import app.api.errors.ErrorMapper
import app.binding.RefreshContainerBinding
import app.dialog.MessageDialog as SphereDialogFragment
import analytics3.ActionListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import io.reactivex.functions.Consumer
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import navigation.FragmentNavigator
import ui.widgets.setViewVisibility
import io.reactivex.disposables.Disposable

abstract class MVVMBaseFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        // Request code of the error dialog shown by showExceptionDialog
        private const val REQUEST_CODE_DEFAULT_ERROR = 57005
    }

    /**
     * Subclasses supply this; createContentView observes its LiveData, onViewCreated subscribes to
     * its errors, and onActivityResult resets its hasError.
     */
    abstract val viewModel: BaseViewModel<*>

    /**
     * Non-null while the error dialog is open, which stops a second dialog from stacking; only an
     * OK result in onActivityResult clears it.
     */
    var dialogFragment: SphereDialogFragment? = null
    var subscription: Disposable? = null
    /**
     * Assigned in createContentView, so calling setToolbarTitle before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vToolbar: Toolbar
    /**
     * Updated by setUserVisibleHint; child fragments of this type observe it in onAttach and copy
     * it into their own hint.
     */
    val userVisibleData = MutableLiveData<Boolean>()
    /**
     * When true, each error from viewModel.errors also opens a dialog, not just the error page.
     */
    var showErrorDialog = false

    /**
     * Set in onAttach only when the host context implements the interface, otherwise null.
     */
    var hostListener: FragmentNavigator? = null
    var hostCallback: ActionListener? = null

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed; the returned root
     * is meant to be the fragment's view.
     */
    fun createContentView(
        fragmentLayoutInflater: LayoutInflater,
        view: View?,
        group: ViewGroup?,
        viewModel: BaseViewModel<*>
    ): View {
        // attachToParent is false because the root is returned to the caller rather than added to
        // group here.
        val binding = RefreshContainerBinding.inflate(fragmentLayoutInflater, group, false)

        binding.root.findViewById<FrameLayout>(R.id.content_container).addView(view)

        // Setting visibility to view when initialLoading state to false or true
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            o_2.d(binding.toolbar.toolbar, it)
        }
        viewModel.loaded.observe(viewLifecycleOwner) {
            binding.contentContainer.setViewVisibility(it)
        }
        viewModel.hasError.observe(viewLifecycleOwner) {
            binding.rlOffline.setViewVisibility(it)
        }
        viewModel.bannerText.observe(viewLifecycleOwner) {
            binding.message.setText(it)
        }
        viewModel.refreshing.observe(viewLifecycleOwner) {
            binding.progressLayout.setViewVisibility(it)
        }
        // pendingRefresh decides whether the swipe gesture is allowed at all, while
        // swipeRefreshing only drives the spinner.
        viewModel.pendingRefresh.observe(viewLifecycleOwner) {
            binding.refreshLayout.isEnabled = it
        }
        viewModel.swipeRefreshing.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = it
        }
        binding.errorView.run {
            // Each exception fills the error page texts and loads its image, showing the
            // placeholder until loading finishes.
            viewModel.exception.observe(viewLifecycleOwner) {
                title.setText(it.title)
                subtitle.setText(it.message)
                actionText.setText(it.description)
                GlideUtils.with(requireActivity()).load(it.imageUrl).placeholder(R.drawable.ic_loading_error_page_image).into(icon)
            }
            viewModel.emptyError.observe(viewLifecycleOwner) { container.setViewVisibility(it) }
        }

        binding.root.run {
            findViewById<View>(R.id.fragment_base_layout_refresh_container).setOnClickListener(OnboardingClickListener(6, this@MVVMBaseFragment))
            findViewById<SwipeToRefresh>(R.id.refresh_layout).setOnRefreshListener(FragmentRefreshListener(this@MVVMBaseFragment))
            vToolbar = findViewById(R.id.toolbar)

            // The subtitle is hidden on every container; only the title is set, through
            // setToolbarTitle.
            vToolbar.findViewById<TextView>(R.id.toolbar_subtitle).setVisibility(View.GONE)
        }
        return binding.root
    }

    fun setToolbarTitle(title: String?) {
        vToolbar.findViewById<TextView>(R.id.toolbar_title).text = title
    }

    /**
     * Does nothing if the fragment is detached or a dialog is already open. The title falls back
     * to R.string.error, and the message falls back from description to message to the throwable's
     * own message.
     */
    fun showExceptionDialog(throwable: Throwable) {
        context?.run {
            val error = with(ErrorMapper) { throwable.toGeneralError(this@run) }
            if (dialogFragment == null) {
                // With no fragmentManager nothing happens and dialogFragment stays null, so a
                // later call can retry.
                fragmentManager?.run {
                    val builder = SphereDialogFragment.Builder.Options()
                    builder.title = error.title ?: getString(R.string.error)
                    builder.message = error.description ?: error.message ?: throwable.message
                    builder.positiveButton = getString(R.string.ok)
                    val dialog = SphereDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("x_title", builder.title)
                    bundle.putString("x_pos_btn", builder.positiveButton)
                    bundle.putString("x_neg_btn", builder.negativeButton)
                    bundle.putString("x-msg", builder.message)
                    bundle.putAll(builder.extras)
                    dialog.arguments = bundle
                    // Stored before show so that a repeated call while the dialog is up is
                    // ignored.
                    dialogFragment = dialog
                    dialog.apply {
                        // The target fragment and request code route the dialog's result to
                        // onActivityResult. Because the dialog is not cancelable, the user must
                        // press its button.
                        setTargetFragment(this@MVVMBaseFragment, REQUEST_CODE_DEFAULT_ERROR)
                        isCancelable = false
                        show(this@run, "SphereDialogFragment")
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result leaves dialogFragment set, so no new error dialog opens until OK
        // arrives.
        if (requestCode == REQUEST_CODE_DEFAULT_ERROR && resultCode == Activity.RESULT_OK) {
            dialogFragment?.dismiss()
            dialogFragment = null
            // Through the hasError observer, this hides the offline banner.
            viewModel.hasError.value = false
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent of this same type is followed, and the observation ends with this
        // fragment's own lifecycle.
        val parent = parentFragment as? MVVMBaseFragment
        parent?.userVisibleData?.observe(this) {
            userVisibleHint = it
        }
        hostListener = context as? FragmentNavigator
        hostCallback = context as? ActionListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // The error subscription lives until the fragment itself is destroyed, not just its view.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Errors arriving while detached are dropped. postValue is used so the emission may come
        // from any thread.
        subscription = viewModel.errors.subscribe(Consumer<Throwable> { throwable ->
            context?.run {
                val error = with(ErrorMapper) { throwable.toGeneralError(this@run) }
                viewModel.exception.postValue(error)
                if (showErrorDialog) {
                    showExceptionDialog(error)
                }
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setValue must run on the main thread.
        userVisibleData.value = isVisibleToUser
    }

    /**
     * Reports true whenever the fragment is added, not hidden and its view is attached and shown.
     */
    override fun isRefreshing(): Boolean {
        return isVisible
    }
}
