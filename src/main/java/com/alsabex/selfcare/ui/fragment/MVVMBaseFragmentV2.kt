/*
 * Base fragment that places a subclass's content layout inside a shared shell with a toolbar,
 * swipe-to-refresh, a loading overlay, an offline banner and an error area. onCreateView inflates
 * the shell and binds the shell views, and onViewCreated subscribes to the view model state before
 * handing off to initView. showError picks one way to present an error from the two flags, in this
 * order: a one-time dialog, an inline error layout, or the offline banner. Each fragment publishes
 * its user-visible hint through visibilityLiveData, and a child fragment observes its parent's
 * value when it attaches.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.dailypack.DailyPackActionClickListener
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver
import com.alsabex.selfcare.ui.bills.BillsFragmentObserver
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.google.android.material.card.MaterialCardView
import app.dialog.MessageDialog
import app.api.errors.ErrorMapper
import java.net.UnknownHostException
import navigation.FragmentNavigator
import app.base.viewmodel.BaseActionViewModel

abstract class MVVMBaseFragmentV2 : BaseFragment() {

    /**
     * These lateinit views are set in onCreateView. The error views below are set only on the
     * inline error path, and helpCardView only by showToolbarHelp, so reading any of them earlier
     * throws.
     */
    lateinit var toolbar: Toolbar
    lateinit var refreshLayout: SwipeToRefresh
    lateinit var loadingLayout: RelativeLayout
    lateinit var offlineLayout: ConstraintLayout
    lateinit var offlineBanner: TextView
    var activityListener: FragmentNavigator? = null
    lateinit var errorLayout: View
    lateinit var errorImage: ImageView
    lateinit var errorTitle: TextView
    lateinit var errorMessage: TextView
    lateinit var errorDescription: TextView
    lateinit var helpCardView: MaterialCardView

    /**
     * showErrorAsDialog is checked first, so showInlineError matters only while the dialog flag is
     * false, and with both false errors go to the offline banner.
     */
    var showInlineError = true
    var showErrorAsDialog: Boolean = false
    /**
     * While this is non-null, further errors show no new dialog. It is cleared only in
     * onActivityResult.
     */
    var errorDialog: MessageDialog? = null
    val visibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * While true the host window hides the status bar; it is shown again when the view goes.
     */
    var isFullScreen: Boolean = false
        set(value) {
            field = value
            // With no activity attached, the field still changes but no window flag is applied.
            activity?.window?.let {
                if (value) it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                else it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

    abstract fun getViewModel(): BaseActionViewModel

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun <T : Any?> handleEvent(event: T)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_base_mvvmv2, container, false)
        // The content is inflated against the outer container only for its layout params and is
        // then added to the shell's content_container.
        val contentView = inflater.inflate(getContentLayoutId(), container, false)
        rootView.findViewById<FrameLayout>(R.id.content_container).addView(contentView)

        toolbar = rootView.findViewById(R.id.toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_subtitle).visibility = View.GONE
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        loadingLayout = rootView.findViewById(R.id.progress_layout)
        offlineLayout = rootView.findViewById(R.id.rlOffline)
        offlineBanner = rootView.findViewById(R.id.fragment_base_layout_banner)
        errorLayout = rootView.findViewById(R.id.error_layout)

        // Pull-to-refresh resubmits the view model action with a null argument.
        refreshLayout.setOnRefreshListener {
            getViewModel().submitAction(null, false)
        }

        return rootView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, and it is registered before initView runs.
        getViewModel().state.observe(viewLifecycleOwner, BillsFragmentObserver(this, 1))
        initView(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The status bar is restored before the view goes, because the window flag outlives the
        // fragment's view.
        if (isFullScreen) isFullScreen = false
        super.onDestroyView()
    }

    /**
     * While loading, showRefresh picks either the pull spinner or the full overlay. Passing false
     * for loading clears both.
     */
    fun showLoading(loading: Boolean, showRefresh: Boolean) {
        if (loading) {
            if (showRefresh) {
                refreshLayout.isRefreshing = true
            } else {
                loadingLayout.visibility = View.VISIBLE
            }
        } else {
            refreshLayout.isRefreshing = false
            loadingLayout.visibility = View.GONE
        }
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout.isEnabled = enabled
    }

    fun setToolbarVisible2(visible: Boolean) {
        toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setupHelpCard() {
        // helpCardView is set by showToolbarHelp, so that has to run first.
        helpCardView.setOnClickListener(ViewClickDispatcher(5, this))
    }

    fun showToolbarHelp() {
        helpCardView = toolbar.findViewById(R.id.toolbar_help_item)
        helpCardView.visibility = View.VISIBLE
    }

    fun setupToolbarNavigation() {
        toolbar.setNavigationOnClickListener(MoviesClickDispatcher(3, this))
    }

    fun setBackNavigationIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    fun setToolbarTitle(title: String) {
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = title
    }

    fun showError(throwable: Throwable?) {
        // A detached fragment has no Context for mapping or resources, so the error is dropped.
        if (!isAdded) {
            return
        }

        if (throwable == null) {
            // A null throwable clears the offline and inline error views, but leaves an open
            // dialog alone.
            offlineLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
        } else {
            val e = mapToServiceException(throwable)
            if (showErrorAsDialog) {
                if (errorDialog == null) {
                    // With no FragmentManager, no dialog is shown and errorDialog stays null.
                    val fm = fragmentManager
                    if (fm != null) {
                        // An empty or null description falls back to the exception message. For
                        // example, a description of "" shows e.message instead.
                        val message = if (e.description.isNullOrEmpty()) {
                            e.message
                        } else {
                            e.description
                        }
                        val options = MessageDialog.Builder.Options().apply {
                            title = e.title ?: getString(R.string.error)
                            this.message = message
                            // A String in meta becomes the button label. Any other meta gives the
                            // default OK label.
                            positiveButton = if (e.meta is String) e.meta as String else getString(R.string.ok)
                        }

                        errorDialog = MessageDialog().apply {
                            arguments = Bundle().apply {
                                putString("x_title", options.title)
                                putString("x_pos_btn", options.positiveButton)
                                putString("x_neg_btn", options.negativeButton)
                                putString("x-msg", options.message)
                                putAll(options.extras)
                            }

                            // Request code 57005 ties the dialog's result back to
                            // onActivityResult. Because the dialog cannot be cancelled, that
                            // result is the way it gets dismissed here.
                            setTargetFragment(this@MVVMBaseFragmentV2, 57005)
                            isCancelable = false
                            show(fm, "SphereDialogFragment")
                        }
                    }
                }

            } else if (showInlineError) {
                // errorLayout starts as the ViewStub from the shell. The first inline error
                // inflates it and replaces the reference, and later calls only make it visible
                // again.
                if (errorLayout is ViewStub) {
                    errorLayout = (errorLayout as ViewStub).inflate()
                } else {
                    errorLayout.visibility = View.VISIBLE
                }

                // The child views are looked up again on every call, because errorLayout may have
                // just been swapped from the stub.
                errorImage = errorLayout.findViewById(R.id.error_image_view)
                errorTitle = errorLayout.findViewById(R.id.error_text_view)
                errorMessage = errorLayout.findViewById(R.id.error_text_view_body)
                errorDescription = errorLayout.findViewById(R.id.error_text_view_footer)

                errorLayout.findViewById<TextView>(R.id.fragment_base_layout_refresh)
                    .setOnClickListener(DailyPackActionClickListener(3, this))
                // The image is loaded only when the error carries a URL, and the Glide manager is
                // cast to CircleRequestManager to do it.
                e.imageUrl?.let {
                    (Glide.with(errorImage) as CircleRequestManager)
                        .load(it)
                        .placeholder(R.drawable.ic_loading_error_page_image)
                        .into(errorImage)
                }

                errorTitle.text = e.title
                errorMessage.text = e.message
                errorDescription.text = e.description

            } else {
                offlineLayout.visibility = View.VISIBLE
                // UnknownHostException maps to code -2, which gives NOT_REFRESH. Any other
                // throwable maps to -1, which gives TRY_LATER.
                if (throwable is UnknownHostException) {
                    updateBannerState(-2)
                } else {
                    updateBannerState(-1)
                }
            }
        }
    }

    /**
     * Subclasses can override this to map errors their own way. The default needs an attached
     * Context.
     */
    open fun mapToServiceException(error: Throwable): GeneralServiceException {
        return with(ErrorMapper) { error.toGeneralError(requireContext()) }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Every hint change is pushed out, so child fragments observing this value follow the
        // parent's visibility.
        visibilityLiveData.value = isVisibleToUser
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activityListener = activity as? FragmentNavigator
        (parentFragment as? MVVMBaseFragmentV2)?.visibilityLiveData?.observe(this, FragmentObserver(this, 2))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the dialog's request code clears errorDialog. Any other result
        // goes to the superclass, and the dialog reference stays.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {
            errorDialog?.dismiss()
            errorDialog = null

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun updateBannerState(code: Int) {
        // Mapping examples: 500 gives REFRESH, 404 or -1 gives TRY_LATER, and -2 or any other
        // value gives NOT_REFRESH.
        val refresh = when (code) {
            500 -> BannerState.REFRESH
            in 400..499 -> BannerState.TRY_LATER
            -1 -> BannerState.TRY_LATER
            else -> BannerState.NOT_REFRESH
        }
        offlineBanner.text = getString(refresh.resId)
    }

    enum class BannerState(@StringRes val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet),
    }

    companion object {
        @JvmField
        val defaultCode = 0
    }
}
