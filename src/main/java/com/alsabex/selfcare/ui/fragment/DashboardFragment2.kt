/*
 * Shows the home dashboard: it shows the cached dashboard at view creation, then fetches fresh
 * data on each start. DashboardDataCallback.onDashboardLoaded handles each loading result and
 * hands successful data to onDashboardDataReceived2 after a short delay. That method saves the
 * data to file, builds or updates the card container, and may open one dialog: the account
 * accessibility dialog if the profile carries a model, otherwise the rating dialog. cardContainer,
 * initialized, ratingDialogShown, accessibilityDialog and the shared sFirstLoad flag carry state
 * between these calls.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dashboard.views.SectionAdapter
import com.alsabex.api.model.account.AccountAccessibilityModel
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.circleszero.ui.dashboard.CirclesZeroDashboardCardContainer
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.ui.bonus.ShareListener
import com.alsabex.selfcare.ui.dialog.AccountAccessibilityDialog
import com.alsabex.selfcare.ui.dialog.AppRatingDialog
import com.alsabex.selfcare.ui.dialog.AwesomeRatingCheckListener
import com.alsabex.selfcare.ui.dialog.CancelClickListener
import com.alsabex.selfcare.ui.dialog.CommentCountWatcher
import com.alsabex.selfcare.ui.dialog.DismissClickListener
import com.alsabex.selfcare.ui.dialog.MehRatingCheckListener
import com.alsabex.selfcare.ui.dialog.SubmitRatingClickListener
import com.alsabex.selfcare.ui.dialog.UnlikelyRatingCheckListener
import com.alsabex.selfcare.ui.dialog.ViewSnapshotTask
import com.alsabex.selfcare.util.DashboardFileStore
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.UnitFormatter as ResourceUtils
import com.alsabex.selfcare.util.ViewUtils as ScreenUtils
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.v2.dashboard.DashboardPresenter
import app.dashboard.views.HomeViews
import app.provider.AppProviders as AppControllers
import logging.Logger2
import app.di4.InternalOperationResult
import app.prefs.UserPreferences
import java.util.Calendar

class DashboardFragment2 : BaseDashBoardFragment() {
  /**
   * Set when the rating branch runs and never cleared here, so one fragment instance builds the
   * rating dialog at most once.
   */
  var ratingDialogShown = false
  /**
   * Null until the first successful data arrives. After that, onDashboardDataReceived2 only
   * updates it, and onPayNowCompleted does nothing while it is null.
   */
  internal var cardContainer: CirclesZeroDashboardCardContainer? = null
  /**
   * Holds the last accessibility dialog, so a new one is not built while that one is still
   * showing.
   */
  private var accessibilityDialog: Dialog? = null

  /**
   * Handed to DashboardPresenter in onViewCreated.
   */
  private val pageState: RefreshCallback = RefreshCallback()
  /**
   * Used both as the log tag and as the value of getFragmentTag.
   */
  private val fragmentTag: String = "com.alsabex.selfcare.ui.fragment.b0"

  /**
   * Given to showError as the retry action. A retry refetches with the refresh spinner on.
   */
  private val loadingErrorHandler = HomeViews.RetryCallback { fetchDashboard(true) }
  /**
   * Posted once, 1 s after the first data load in the process, for a quiet refetch without the
   * spinner.
   */
  private val delayedRefreshTask = Runnable { fetchDashboard(false) }
  /**
   * Posted 2 s after the card container is first created.
   */
  private val cardsRefreshTask = Runnable { loadCards() }

  override fun loadDashboardData(v: Bundle?) {

  }

  /**
   * Passed into the card container. Share text goes to referralCodeListener only when that
   * listener is set; share details open the referral share chooser.
   */
  private val referralListener = object : ShareListener {
    override fun onShareText(refCode: String) {
      referralCodeListener?.onEditReferralCode(null, refCode)
    }

    override fun onShareDetails(shareDetails: ReferralDataModel.ShareDetails) {
      SocialMediaUtils.showReferralShareChooser(activity, this@DashboardFragment2, shareDetails)
    }

  }

  /**
   * Sets the loading overlay and spinner, starts a profile fetch, and may start a second one whose
   * task is tracked. It then calls loadCards.
   */
  override fun fetchDashboard(showLoading: Boolean) {
    // Show proper view layers
    callbacks.showLoading(initialized)
    callbacks.refreshLayout.setRefreshing(showLoading)
    listHelper.remainingMinDelay()

    // Load Profile in background
    store.dashboard().fetchProfile()

    // Refresh the profile from the server once the last one is older than an hour
    if (lastBonusViewTime != 0L && (Calendar.getInstance().getTimeInMillis() - lastBonusViewTime) > 3600000) {
      val task = store.dashboard().fetchProfile()
      // The task is kept in disposables alongside the fragment's other work.
      disposables.add(task)
    }
    loadCards()
  }

  /**
   * Asks for the dashboard data; the answer arrives in DashboardDataCallback.onDashboardLoaded.
   */
  fun loadCards() {
    store.dashboard().clearCache()
  }

  override fun onStart() {
    super.onStart()
    // Each start refetches without forcing the spinner on.
    fetchDashboard(false)
  }

  override fun onPermissionResult(requestCode: Int) {
    // Only request code 143 is acted on; any other code is ignored.
    if (requestCode == 143) {
      onPayNowCompleted()
    }
  }

  /**
   * Receives each dashboard loading result. On success, it first checks that the data belongs to
   * the stored service instance, then defers display by 200 ms. On failure, it shows the error
   * overlay and, after the first load, the banner and error details.
   */
  inner class DashboardDataCallback : PayNowCallback() {
    val fragment: DashboardFragment2
      get() = this@DashboardFragment2

    override fun onDashboardLoaded(
      result: InternalOperationResult,
      dashboardData: DashboardDataModel?
    ) {
      Logger2.forTag(fragmentTag)
        .log("onDashboardDataDone method has been called. Is dashboardData null : " + (dashboardData == null))
      // The spinner stops on both the success and the failure path.
      callbacks.refreshLayout.setRefreshing(false)

      if (result.success && dashboardData != null) {
        // dashboardSettings must be a UserPreferences here, or the cast throws.
        val currentServiceInstance: String = (dashboardSettings as UserPreferences).serviceInstanceNumber
        // This is the account mismatch check. For example, if the stored instance is "A1" and the
        // server sends "B2", user data is cleared and a dialog that finishes the activity is
        // shown. The return keeps the foreign data off screen. An empty stored number skips the
        // check.
        if (androidx.compose.foundation.e0_2.isFragmentLive(activity, this@DashboardFragment2) && !currentServiceInstance.isEmpty()
          && currentServiceInstance != dashboardData.mProfileModel.serviceInstanceNumber
        ) {
          (dashboardSettings as UserPreferences).clearUserData()
          val listener: Runnable = Runnable { activity?.finish() }
          ErrorDialogs.createUserInvalidDialog(activity, listener).show()
          return
        }

        callbacks.hideOverlays()
        // The navigation adapter is told loading changed to true only once a first load has
        // completed.
        if (initialized) {
          AppControllers.instance.navigationProvider
            .adapter.onLoadingChanged(true)
        }

        // onDashboardDataReceived2 runs 200 ms later on the fragment's handler, not inside this
        // callback.
        handler.postDelayed({ onDashboardDataReceived2(dashboardData) }, 200)

      } else {
        // The retry callback lets the user refetch from the error overlay.
        callbacks.showError(loadingErrorHandler, initialized, result)
        AppControllers.instance.navigationProvider
          .adapter.onLoadingChanged(false)
        // Before the first successful load, only the overlay error shows. If there is no
        // exception, httpCode falls back to 0 and errorCode to -1.
        if (initialized) {
          val exception: InternalLayerException? = result.exception
          val httpCode =
            if (exception != null) exception.httpCode else 0
          showNoConnectionBanner(httpCode, callbacks.refreshLayout)
          val errorCode = if (exception != null) exception.errorCode else -1
          showError(errorCode, exception)
        }
      }
    }
  }
  /**
   * Handed to DashboardPresenter in onViewCreated.
   */
  private val dataListener: PayNowCallback = DashboardDataCallback()

  override fun getFragmentTag(): String = fragmentTag
  override fun getScreenTitle(): String = "Dashboard"
  override fun onPayNowCompleted() {
    val container = cardContainer
    if (container != null) {
      // Posting to the list view defers the refresh until after the list's pending layout work.
      container.listView.post { container.refreshUIList() }
    }
  }

  /**
   * Both the network callback and the cached-file replay in onViewCreated call this method, so the
   * cached data also goes through the same save, build and dialog steps.
   */
  fun onDashboardDataReceived2(dashboardData: DashboardDataModel) {
    Logger2.forTag(fragmentTag).log("onDashboardDataReceived() method called")
    // Save latest dashboard data to cache
    DashboardFileStore.saveDashboard(
      AmApplication.instance,
      dashboardData,
      "dashboard.txt"
    )
    hideNoConnectionBanner(callbacks.refreshLayout, true)

    val fragmentActivity = activity
    val runnable: Runnable = Runnable { fragmentActivity?.invalidateOptionsMenu() }
    // The options menu is rebuilt 1.5 s later. initialized is set before the destroyed check, so
    // the fragment counts as loaded even if the activity is gone.
    handler.postDelayed(runnable, 1500)
    initialized = true
    if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
      return
    }
    Logger2.forTag(fragmentTag)
      .log("onDashboardDataReceived() method, starting to update UI components")
    // The first call creates the container; later calls only push the new data into it.
    if (cardContainer != null) {
      cardContainer?.updateData(dashboardData)
    } else {
      val userPreferences =
        UserPreferences(AmApplication.instance)
      // The port-in flag and the roaming cap are stored only when the container is first built,
      // not on later updates.
      userPreferences.putBoolean("port_in", dashboardData.mProfileModel.isShowPortIn)
      val roamingCapLimit = dashboardData.mProfileModel.roamingCapAmount
      roamingCapLimit?.let {
        val roamingCapAmount = roamingCapLimit.getValue().toInt()
        val roamingCapPreference =
          userPreferences.roamingCapSetAmount
        userPreferences.putInt(roamingCapAmount, roamingCapPreference.key)
      }

      // creditCapListener and dialogListener must be non-null by now; the !! operators throw
      // otherwise.
      cardContainer =
        CirclesZeroDashboardCardContainer(
          fragmentActivity, dashboardData, this, dashboardAction,
          creditCapListener!!, referralListener, dialogListener!!, listener, disposables,
          dashboardTracker
        )
      cardContainer?.attachTo(callbacks.homeList)
      val adapter = DashboardCardAdapter(fragmentActivity)

      // The home list gets an adapter that adds no members of its own to SectionAdapter.
      callbacks.homeList.setAdapter(adapter)
      handler.postDelayed(cardsRefreshTask, 2000)
    }
    // sFirstLoad lives in the companion object, so only the first data load in the whole process
    // schedules the extra refresh, whichever instance receives it.
    if (sFirstLoad) {
      sFirstLoad = false
      handler.postDelayed(delayedRefreshTask, 1000)
    }

    val profileModel = dashboardData.mProfileModel
    val accessibilityModel: AccountAccessibilityModel? =
      profileModel?.accountAccessibilityModel

    // A non-null accessibility model wins over the rating dialog; at most one of the two is built
    // per call.
    if (accessibilityModel != null) {
      if (accessibilityDialog?.isShowing == true) {
        return
      }
      val dialog: AccountAccessibilityDialog =
        AccountAccessibilityDialog()
      val context: Context = requireContext()
      dialog.context = context
      dialog.accessibilityModel = accessibilityModel
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view: View = inflater.inflate(R.layout.dialog_account_accessibility, null)
      dialog.view = view
      dialog.views = AccountAccessibilityDialog.AccountAccessibilityViewHolder(view)

      // Texts come from the server model, falling back to the bundled ones
      val model = dialog.accessibilityModel
      var buttonText = ""
      val imageUrl: String
      val isBlocking: Boolean
      val title: String
      val subtitle: String
      // With a model but no details, the three texts stay empty and the image falls back to the
      // bundled card picture. Without a model, the bundled strings are used and the dialog is
      // blocking.
      if (model != null) {
        isBlocking = model.isRestricted
        val details = model.details
        if (details != null) {
          buttonText = details.button
          title = details.title
          subtitle = details.subtitle
          imageUrl = details.image
          val deeplink: String = details.deeplink
        } else {
          subtitle = ""
          imageUrl = ""
          title = ""
        }
      } else {
        buttonText = ResourceUtils.getString(R.string.account_accessibility_addcard)
        title = ResourceUtils.getString(R.string.account_accessibility_header)
        subtitle = ResourceUtils.getString(R.string.account_accessibility_message)
        imageUrl = ""
        isBlocking = true
      }
      dialog.views.accessibilityButton.setText(buttonText)
      dialog.views.accessibilityHeader.setText(title)
      dialog.views.accessibilityMessage.setText(subtitle)
      // A blocking dialog hides its close button and, as set below, cannot be cancelled with back
      // or an outside tap.
      if (isBlocking) {
        dialog.views.closeButton.setVisibility(View.GONE)
      } else {
        dialog.views.closeButton.setVisibility(View.VISIBLE)
      }
      if (TextUtils.isEmpty(imageUrl)) {
        dialog.views.accessibilityImage.setImageResource(R.drawable.ic_onboarding_creditcard)
      } else {
        // The bundled card image acts as the placeholder while the remote image loads.
        val request = GlideUtils.with(dialog.views.accessibilityImage).load(imageUrl)
          .placeholder(R.drawable.ic_onboarding_creditcard)
        request.into(dialog.views.accessibilityImage)
      }
      dialog.views.accessibilityButton.setOnClickListener { dialog.dialog?.dismiss() }

      // requestFeature is called right after creation, before the window gets any content, because
      // Android only accepts feature requests at that point.
      val platformDialog = Dialog(context, android.R.style.Theme_Holo_Light_Dialog)
      dialog.dialog = platformDialog
      // Kept so the next data delivery can see whether this dialog is still showing.
      accessibilityDialog = platformDialog
      platformDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
      dialog.dialog?.window!!.setBackgroundDrawable(ColorDrawable(0))
      dialog.dialog?.setCancelable(!isBlocking)
      dialog.views.closeButton.setOnClickListener { dialog.dialog?.dismiss() }
      dialog.sizeDialog(context, dialog.dialog, dialog.view)
      dialog.dialog?.show()
    } else if (dashboardData.mAppAnalyticsModel != null && !ratingDialogShown && dashboardSettings
        .getBoolean("show_v2_onboarding_completed", false)
    ) {
      val ratingDialog = AppRatingDialog()
      val context1 = requireContext()
      val analyticsModel = dashboardData.mAppAnalyticsModel
      if (context1 != null) {
        // The calling thread must have a Looper; the main thread always does.
        ratingDialog.handler = Handler(Looper.myLooper()!!)
        ratingDialog.dialog = Dialog(context1, android.R.style.Theme_Holo_Light_Dialog)
        ratingDialog.dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        ratingDialog.dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        val view = (context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.app_analytics_rating_dialog_layout, null)
        ratingDialog.rootView = view
        ratingDialog.context = context1
        view.setActivated(true)
        ratingDialog.analyticsModel = analyticsModel

        // Fit the dialog into the screen while keeping its aspect ratio
        val platformDialog = ratingDialog.dialog
        val contentView = ratingDialog.rootView
        val screenWidth = ScreenUtils.getScreenWidth(context1)
        var height = ScreenUtils.getScreenHeight(context1) - ScreenUtils.dpToPx(context1, 34.0f)
        var width = (screenWidth * ratingDialog.canvasSize).toInt() / 100
        val aspectRatio = ratingDialog.aspectRatio
        val scaledHeight = (width * aspectRatio).toInt()
        if (height < scaledHeight) {
          width = (height / aspectRatio).toInt()
        } else {
          height = scaledHeight
        }
        platformDialog.setContentView(contentView)
        platformDialog.window!!.setLayout(width, height)
        ratingDialog.dialog.show()

        val ratingController = store.getSession().config
        val ratingHandler = ratingDialog.handler
        // The rating listener is registered on the session config with the dialog's handler, so
        // its callbacks run on that handler's thread.
        ratingController.addListener(ratingDialog.ratingListener, ratingHandler)
        ratingDialog.sendRatingEvent(0, "", true)
        ratingDialog.views = AppRatingDialog.Views(ratingDialog.rootView)
        ratingDialog.commentShown = false
        val questionModel = ratingDialog.analyticsModel
        if (questionModel != null && !TextUtils.isEmpty(questionModel.mQuestion)) {
          ratingDialog.views.chooseRatingTextview.setText(ratingDialog.analyticsModel.mQuestion)
        }
        val commentModel = ratingDialog.analyticsModel
        if (commentModel != null && !TextUtils.isEmpty(commentModel.mQuestionComments)) {
          ratingDialog.views.appAnalyticsCommentTitle.setText(ratingDialog.analyticsModel.mQuestionComments)
        }
        ratingDialog.ratingChoiceOne = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_0)
        val ratingThree = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_3)
        val ratingFour = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_4)
        val ratingFive = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_5)
        ratingDialog.ratingChoiceTwo = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_6)
        ratingDialog.ratingChoiceThree = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_7)
        ratingDialog.ratingChoiceFour = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_8)
        ratingDialog.ratingChoiceFive = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_9)
        ratingDialog.ratingChoiceSix = ratingDialog.rootView.findViewById<RadioButton>(R.id.rating_10)
        ratingDialog.unlikelyLabel = ratingDialog.rootView.findViewById<TextView>(R.id.unlikely_textview)
        ratingDialog.mehLabel = ratingDialog.rootView.findViewById<TextView>(R.id.meh_textview)
        ratingDialog.awesomeLabel = ratingDialog.rootView.findViewById<TextView>(R.id.awesome_textview)
        // The connector paint is black, 2 px wide, and the same paint is passed to
        // ViewSnapshotTask below.
        ratingDialog.connectorPaint = Paint()
        ratingDialog.connectorPaint.setColor(Color.BLACK)
        ratingDialog.connectorPaint.setStrokeWidth(2.0f)
        ratingDialog.inactiveTextColor = ContextCompat.getColor(context1, R.color.gray_disabled)
        ratingDialog.commentPaint = Paint()
        ratingDialog.commentPaint.setColor(Color.WHITE)
        ratingDialog.commentPaint.setStrokeWidth(2.0f)
        val blackPaint = ratingDialog.connectorPaint
        // The snapshot task runs 200 ms after the root view is posted to, after the dialog has
        // been shown.
        ratingDialog.rootView.postDelayed(ViewSnapshotTask(ratingDialog, blackPaint), 200L)
        // Each button, text box and radio group gets its own listener object, each wrapping the
        // same ratingDialog.
        ratingDialog.views.submitButton.setOnClickListener(SubmitRatingClickListener(ratingDialog))
        ratingDialog.views.doneButton.setOnClickListener(CancelClickListener(ratingDialog))
        ratingDialog.views.closeButton.setOnClickListener(DismissClickListener(ratingDialog))
        val commentWatcher = CommentCountWatcher(ratingDialog)
        ratingDialog.views.appAnalyticsCommentBox.addTextChangedListener(commentWatcher)
        ratingDialog.views.unlikelyRatingGroup.setOnCheckedChangeListener(UnlikelyRatingCheckListener(ratingDialog))
        ratingDialog.views.mehRatingGroup.setOnCheckedChangeListener(MehRatingCheckListener(ratingDialog))
        ratingDialog.views.awesomeRatingGroup.setOnCheckedChangeListener(AwesomeRatingCheckListener(ratingDialog))
      }
      // Set after the rating branch runs, so later data deliveries skip it.
      ratingDialogShown = true
    }
  }

  class DashboardCardAdapter(activity: FragmentActivity) :
    SectionAdapter(activity) {

  }

  /**
   * Replays the cached dashboard before the presenter is created, so the cached data is drawn
   * first. Any exception while reading or casting the file is printed and ignored, and the screen
   * then waits for network data.
   */
  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    super.onViewCreated(v, savedInstanceState)
    val context: Context = requireContext().getApplicationContext()
    if (DashboardFileStore.hasDashboardFile(context)) {
      try {
        // If the stored object is not a DashboardDataModel, the cast throws and the catch below
        // swallows it.
        val dashboardData = DashboardFileStore.loadDashboard(context) as DashboardDataModel?
        Logger2.forTag(fragmentTag)
            .log("Dashboard data has been loaded from cache. Is null : " + (dashboardData == null))
        if (dashboardData != null) {
          onDashboardDataReceived2(
            dashboardData
          )
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      Logger2.forTag(fragmentTag).warn("Cache file not found")
    }
    setUserVisibleHint(true)
    // The roaming network button is hidden only if this layout contains it.
    val roamingNetworkButton = requireView().findViewById<View>(R.id.btnRoamingNetwork)
    if (roamingNetworkButton != null) {
      roamingNetworkButton.visibility = View.GONE
    }

    // The presenter is not stored here; it receives the fragment, the store and the three
    // callbacks.
    DashboardPresenter(
      this, this.store,
      this.dataListener, this.notificationListener, this.pageState, null
    )
  }

  companion object {
    /**
     * Shared by every instance in the process; the first data load clears it.
     */
    var sFirstLoad: Boolean = true
  }
}
