/*
 * Shows the user's profile screen by turning a ProfileViewModel's state stream into list
 * rendering, a progress indicator, error dialogs and web-view launches. onAttach captures the
 * host, onCreateView inflates the binding, and onViewCreated sets up every subscription, both
 * render strategies and the renderer, then requests the first load. Each loaded event picks the
 * strategy the shared ProfileRenderer uses. Rx subscriptions are collected in one
 * CompositeDisposable that is cleared when the view is destroyed, and LiveData observers follow
 * the view lifecycle.
 */
package com.alsabex.selfcare.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf

import androidx.recyclerview.widget.LinearLayoutManager

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.LiveDataObserverDispatcher
import com.alsabex.selfcare.discover.movies.ViewUpdateObserver
import com.alsabex.selfcare.ui.fragment.BaseImageCaptureFragment
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.webview.WebViewActivity

import app.actions.ActionHandler
import app.analytics.profile.ProfileInstrumentation
import app.binding.ProfileListBinding as IntlLayoutProfileBinding
import analytics3.ActionListener
import navigation.FragmentNavigator
import app.prefs.UserPreferences
import profile.render.ProfileBannerStrategy
import profile.render.ProfileListStrategy
import profile.render.ProfileRenderer
import profile.render.RefreshListener

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntlProfileFragment : BaseImageCaptureFragment() {

  val viewModel: ProfileViewModel by viewModel()
  val tracker: ProfileInstrumentation by inject()

  private val userPrefs: UserPreferences by inject()

  private val subscriptionHelper = androidx.compose.ui.text.style.m_2()

  /**
   * Cleared rather than disposed, so a recreated view can add new subscriptions to the same
   * container.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

  private lateinit var renderer: ProfileRenderer
  private lateinit var legacy: ProfileListStrategy
  private lateinit var quilt: ProfileBannerStrategy

  /**
   * Null when the host context doesn't implement FragmentNavigator, and then logout navigation
   * does nothing.
   */
  var navigator: FragmentNavigator? = null
  private var actionHandler: ActionListener? = null

  private lateinit var binding: IntlLayoutProfileBinding

  override fun getFragmentTag(): String = IntlProfileFragment::class.java.simpleName

  override fun getScreenTitle(): String = IntlProfileFragment::class.java.simpleName

  /**
   * A null Uri deletes the profile image. Otherwise the image is copied and compressed into
   * my_profile_image.jpg, and the view model is updated only when that returns a file.
   */
  override fun onImageSelected(imageUri: Uri?) {
    if (imageUri == null) {
      viewModel.deleteProfileImage()
    } else {
      ImageUtils.copyAndCompressFile(context, "my_profile_image.jpg", imageUri, 0)
        ?.let { file ->
          viewModel.updateProfileImage(file)
        }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request 1201 is matched against the result codes 1202 and 1203 rather than RESULT_OK.
    // Request 2000 comes from the web-view launch in the action subscription, and any other
    // request goes to the base class.
    when (requestCode) {
      1201 -> {
        when (resultCode) {
          1202 -> {
            // With no result Intent this is null, and that null is passed to isUploading. An
            // Intent without the extra gives false.
            val subscribed: Boolean? = data?.getBooleanExtra("subscribe_action", false)
            viewModel.isUploading.set(subscribed)
          }
          1203 -> {
            ErrorDialogs.createSimpleDialog(activity, getString(R.string.dialog_error_title),
                getString(R.string.dialog_error_message_unknown)).show()
          }
        }
      }
      2000 -> {
        // Only a successful return from the web view reloads the profile.
        if (resultCode == Activity.RESULT_OK) {
          viewModel.loadProfileData()
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    navigator = context as? FragmentNavigator
    actionHandler = context as? ActionListener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    binding = IntlLayoutProfileBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops the action and state subscriptions so they no longer reach the destroyed binding.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // An action with a web-view exit URL opens WebViewActivity for result, so finishing it reloads
    // the profile through request 2000. If the factory returns null, nothing opens. Any other
    // action goes to the host's ActionListener, or is dropped when there is none.
    viewModel.actions.subscribe { action: Action ->
      when {
        action.data?.webView?.exitUrl != null -> {
          WebViewActivity.WebViewIntentFactory.createIntent(requireContext(), action)?.let {
            startActivityForResult(it, 2000)
          }
        }
        else -> actionHandler?.onAction(action, null)
      }
    }.let {
      disposables.add(it)
    }

    // Events are delivered on the main thread because every branch touches views or starts
    // activities.
    viewModel.stateObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event ->
      when (event) {
        is ProfileViewModel.ProfileState.Loading -> {
          binding.progress.visibility = View.VISIBLE
        }

        is ProfileViewModel.ProfileState.ItemsLoaded -> {
          binding.progress.visibility = View.GONE
          // This is a reference comparison, so the strategy changes only when the event kind
          // changes. For example, ItemsLoaded after QuiltLoaded switches to legacy, while two
          // ItemsLoaded events in a row keep it.
          if (renderer.strategy !== legacy) {
            renderer.strategy = legacy
          }
          renderer.render(event)
        }
        is ProfileViewModel.ProfileState.QuiltLoaded -> {
          binding.progress.visibility = View.GONE
          if (renderer.strategy !== quilt) {
            renderer.strategy = quilt
          }
          renderer.render(event)
        }
        is ProfileViewModel.ProfileState.BasicAuthState -> {
          // Opens the web view without waiting for a result, passing event.username as x-url and
          // authParam as x-basic-auth.
          tracker.trackWebViewOpened()
          Intent(context, WebViewActivity::class.java).let {
            startActivity(it.putExtra("x-url", event.username)
              .putExtra("x-basic-auth", event.authParam))
          }
        }
      }
    }.let {
      disposables.add(it)
    }

    // Any non-null error value shows the same generic dialog, and the value itself is never
    // displayed.
    viewModel.errorVisible.observe(viewLifecycleOwner) {
      if (it != null) {
        ErrorDialogs.createSimpleDialog(activity, getString(R.string.dialog_error_title),
            getString(R.string.dialog_error_message_unknown)).show()
      }
    }

    viewModel.versionLiveData.observe(viewLifecycleOwner, ViewUpdateObserver(3, this))
    viewModel.refreshing.observe(viewLifecycleOwner, LiveDataObserverDispatcher(2, this))

    // Shadows the actionHandler field. The host activity must implement actions2.ActionHandler, or
    // this cast throws ClassCastException.
    val actionHandler = requireActivity() as actions2.ActionHandler

    actionHandler.render(ActionHandler(
        onLogout = {
          val bundle = bundleOf("kick" to true)
          navigator?.createFragment(3001, bundle, false)
        },
        onProfilePictureAction = { requestImage(!userPrefs.avatarLocalPath.isNullOrEmpty()) },
        onSettingsUpdate = viewModel::updateSettingsOptions,
        onRefreshProfile = viewModel::loadProfileData), this)

    legacy = ProfileListStrategy(requireContext(), viewModel)
    quilt = ProfileBannerStrategy(viewModel)
    // The swipe-to-refresh listener is given this renderer, which holds the list, the swipe layout
    // and the toolbar title taken from the binding.
    renderer = ProfileRenderer().apply {
      rvData = binding.profileList
      srlRefresh = binding.swipeLayout
      toolbarTitle = binding.toolbar.titleView.also {
        it.text = binding.root.context.getString(R.string.screen_user_profile)
      }

      rvData.layoutManager = LinearLayoutManager(binding.root.context)
      srlRefresh.setOnRefreshListener(RefreshListener(this))
    }

    // Its Loading and loaded events drive the state subscription above.
    viewModel.loadProfileData()
    tracker.trackProfileView()
  }

  object Factory {
    @JvmStatic
    fun newInstance(arguments: Bundle?): IntlProfileFragment {
      val profileFragment = IntlProfileFragment()
      profileFragment.arguments = arguments
      return profileFragment
    }
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
