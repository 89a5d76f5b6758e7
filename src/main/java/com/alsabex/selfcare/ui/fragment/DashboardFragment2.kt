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
import com.alsabex.selfcare.util.ResourceUtils
import com.alsabex.selfcare.util.ScreenUtils
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.v2.dashboard.DashboardPresenter
import controllers.AppControllers
import logging.Logger2
import app.di4.InternalOperationResult
import app.prefs.UserPreferences
import java.util.Calendar

class DashboardFragment2 : BaseDashBoardFragment() {
  var ratingDialogShown = false
  var cardContainer: CirclesZeroDashboardCardContainer? = null

  private val pageState: RefreshCallback = RefreshCallback()
  private val fragmentTag: String = "com.alsabex.selfcare.ui.fragment.b0"

  /**
   * Retrying after an error shows the spinner, whereas the delayed first-load refresh runs without
   * it.
   */
  private val loadingErrorHandler = View.OnClickListener { fetchDashboard(true) }
  private val delayedRefreshTask = Runnable { fetchDashboard(false) }
  private val cardsRefreshTask = Runnable { loadCards() }

  override fun loadDashboardData(v: Bundle?) {

  }

  private val referralListener = object : ShareListener {
    override fun onShareText(refCode: String) {
      referralCodeEditListener.onReferralCodeEdited(null, refCode)
    }

    override fun onShareDetails(shareDetails: ReferralDataModel.ShareDetails) {
      SocialMediaUtils.showReferralShareChooser(activity, this@DashboardFragment2, shareDetails)
    }

  }

  override fun fetchDashboard(showLoading: Boolean) {
    // Show proper view layers
    dashboardViews.showContent(dataLoaded)
    dashboardViews.refreshLayout.setRefreshing(showLoading)
    loader.stop()

    // Load Profile in background
    dataComponent.accounts().profiles().refresh()

    // Refresh the profile from the server once the last one is older than an hour
    if (lastBonusViewTime != 0L && (Calendar.getInstance().getTimeInMillis() - lastBonusViewTime) > 3600000) {
      val task = dataComponent.accounts().profiles().createRefreshTask()
      disposables.add(task)
    }
    loadCards()
  }

  override fun onStart() {
    super.onStart()
    fetchDashboard(false)
  }

  override fun onPermissionResult(requestCode: Int) {
    // Request code 143 is treated as the end of a pay-now flow, and it triggers a card refresh.
    if (requestCode == 143) {
      onPayNowCompleted()
    }
  }

  inner class DashboardDataCallback : PayNowCallback() {
    val fragment: DashboardFragment2
      get() = this@DashboardFragment2

    override fun onDashboardDataDone(
      result: InternalOperationResult,
      dashboardData: DashboardDataModel?
    ) {
      Logger2.forTag(fragmentTag)
        .log("onDashboardDataDone method has been called. Is dashboardData null : " + (dashboardData == null))
      dashboardViews.refreshLayout.setRefreshing(false)

      if (result.success && dashboardData != null) {
        val currentServiceInstance: String = (dashboardSettings.value as UserPreferences).serviceInstanceNumber
        // When the check passes and the stored service instance is non-empty but differs from the
        // one returned, the stored user data is cleared and the activity finishes from the
        // dialog's listener. The early return keeps the other account's data from being rendered
        // or cached.
        if (androidx.compose.foundation.e0_2.B(activity, this@DashboardFragment2) && !currentServiceInstance.isEmpty()
          && currentServiceInstance != dashboardData.mProfileModel.serviceInstanceNumber
        ) {
          (dashboardSettings.value as UserPreferences).clearUserData()
          val listener: Runnable = Runnable { activity?.finish() }
          ErrorDialogs.createUserInvalidDialog(activity, listener).show()
          return
        }

        dashboardViews.hideLoading()
        if (dataLoaded) {
          AppControllers.instance.navigationProvider
            .tooltipHelper.setActive(true)
        }

        // The received data is handled 200 ms later, after the spinner was stopped and the loading
        // view hidden above.
        handler.postDelayed({ onDashboardDataReceived2(dashboardData) }, 200)

      } else {
        dashboardViews.handleError(loadingErrorHandler, dataLoaded, result)
        AppControllers.instance.navigationProvider
          .tooltipHelper.setActive(false)
        // Error dialogs appear only when data was already on screen. Before the first successful
        // load, handleError alone shows the failure.
        if (dataLoaded) {
          val exception: InternalLayerException? = result.exception
          // With no exception, the HTTP code passed on is 0 and the error code is -1.
          val httpCode =
            if (exception != null) exception.httpCode else 0
          showLoadingError(httpCode, dashboardViews.refreshLayout)
          val errorCode = if (exception != null) exception.errorCode else -1
          showErrorDialog(errorCode, exception)
        }
      }
    }
  }
  private val dataListener: PayNowCallback = DashboardDataCallback()

  override fun getFragmentTag(): String = fragmentTag
  override fun getScreenTitle(): String = "Dashboard"
  override fun onPayNowCompleted() {
    val container = cardContainer
    if (container != null) {
      // Posting onto the list's queue runs the refresh after any pending work on that view. It
      // does nothing when no container was built yet.
      container.recyclerView.post { container.refreshUIList() }
    }
  }

  fun onDashboardDataReceived2(dashboardData: DashboardDataModel) {
    Logger2.forTag(fragmentTag).log("onDashboardDataReceived() method called")
    // Save latest dashboard data to cache
    DashboardFileStore.saveDashboard(
      AmApplication.instance,
      dashboardData,
      "dashboard.txt"
    )
    applyRefreshState(dashboardViews.refreshLayout, true)

    val fragmentActivity = activity
    // The activity is captured before the destroyed check, and the menu refresh is queued 1.5 s
    // later either way.
    val runnable: Runnable = Runnable { fragmentActivity?.invalidateOptionsMenu() }
    handler.postDelayed(runnable, 1500)
    // This is set even when the activity is gone, so later loads count as refreshes of shown data.
    dataLoaded = true
    if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
      return
    }
    Logger2.forTag(fragmentTag)
      .log("onDashboardDataReceived() method, starting to update UI components")
    // Only the first delivery builds the card container. Later deliveries just pass the new data
    // in, so the port-in flag and the roaming cap are saved only on that first build.
    if (cardContainer != null) {
      cardContainer?.updateData(dashboardData)
    } else {
      val userPreferences =
        UserPreferences(AmApplication.instance)
      userPreferences.putBoolean("port_in", dashboardData.mProfileModel.isShowPortIn)
      val roamingCapLimit = dashboardData.mProfileModel.roamingCapAmount
      roamingCapLimit?.let {
        val roamingCapAmount = roamingCapLimit.getValue().toInt()
        val roamingCapPreference =
          userPreferences.roamingCapPreference
        userPreferences.saveRoamingCap(roamingCapAmount, roamingCapPreference.key)
      }

      cardContainer =
        CirclesZeroDashboardCardContainer(
          fragmentActivity, dashboardData, this, dashboardAction,
          creditCapListener, referralListener, dialogListener, dashboardListener, disposables,
          bonusRepository.value
        )
      cardContainer?.attachTo(dashboardViews.cardList)
      val adapter = DashboardCardAdapter(fragmentActivity)

      dashboardViews.cardList.setAdapter(adapter)
      // The cards are reloaded once more, 2 s after the container is first attached.
      handler.postDelayed(cardsRefreshTask, 2000)
    }
    // sFirstLoad lives in the companion object, so only the first data delivery in the process
    // schedules this silent refresh 1 s later.
    if (sFirstLoad) {
      sFirstLoad = false
      handler.postDelayed(delayedRefreshTask, 1000)
    }

    val profileModel = dashboardData.mProfileModel
    val accessibilityModel: AccountAccessibilityModel? =
      profileModel?.accountAccessibilityModel

    // The accessibility dialog takes precedence, so at most one of the two dialogs is opened per
    // delivery.
    if (accessibilityModel != null) {
      val dialog: AccountAccessibilityDialog =
        AccountAccessibilityDialog()
      val context: Context = requireContext()
      dialog.mContext = context
      dialog.mModel = accessibilityModel
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view: View = inflater.inflate(R.layout.dialog_account_accessibility, null)
      dialog.mContentView = view
      dialog.mItemHolder = AccountAccessibilityDialog.ItemHolder(view)

      // Texts come from the server model, falling back to the bundled ones
      val model = dialog.mModel
      var buttonText = ""
      val imageUrl: String
      val isBlocking: Boolean
      val title: String
      val subtitle: String
      if (model != null) {
        isBlocking = model.isBlocking
        val details = model.details
        if (details != null) {
          buttonText = details.dialogButton
          title = details.dialogTitle
          subtitle = details.dialogSubtitle
          imageUrl = details.dialogImageUrl
          val deeplink: String = details.dialogDeeplink
        } else {
          // Without details, the title, subtitle and image URL stay empty and the button keeps its
          // empty text.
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
      dialog.mItemHolder.actionButton.setText(buttonText)
      dialog.mItemHolder.titleView.setText(title)
      dialog.mItemHolder.subtitleView.setText(subtitle)
      // A blocking dialog hides its close button and is made non-cancelable below, so only the
      // action button dismisses it.
      if (isBlocking) {
        dialog.mItemHolder.closeButton.setVisibility(View.GONE)
      } else {
        dialog.mItemHolder.closeButton.setVisibility(View.VISIBLE)
      }
      // An empty URL shows the bundled card image. Otherwise that same image is the placeholder
      // while the remote one loads.
      if (TextUtils.isEmpty(imageUrl)) {
        dialog.mItemHolder.imageView.setImageResource(R.drawable.ic_onboarding_creditcard)
      } else {
        val request = GlideUtils.with(dialog.mItemHolder.imageView).load(imageUrl)
          .placeholder(R.drawable.ic_onboarding_creditcard)
        request.into(dialog.mItemHolder.imageView)
      }
      dialog.mItemHolder.actionButton.setOnClickListener { dialog.mDialog?.dismiss() }

      val platformDialog = Dialog(context, android.R.style.Theme_Holo_Light_Dialog)
      dialog.mDialog = platformDialog
      // Android requires requestFeature before any content is set on the window, so this must stay
      // ahead of setDialogContent.
      platformDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
      // Colour 0 is fully transparent, so only the inflated layout's own background shows.
      dialog.mDialog?.window!!.setBackgroundDrawable(ColorDrawable(0))
      dialog.mDialog?.setCancelable(!isBlocking)
      dialog.mItemHolder.closeButton.setOnClickListener { dialog.mDialog?.dismiss() }
      dialog.setDialogContent(context, dialog.mDialog, dialog.mContentView)
      dialog.mDialog?.show()
    } else if (dashboardData.mAppAnalyticsModel != null && !ratingDialogShown && featureFlags.value
        .getBoolean("show_v2_onboarding_completed", false)
    ) {
      val ratingDialog = AppRatingDialog()
      val context1 = requireContext()
      val analyticsModel = dashboardData.mAppAnalyticsModel
      if (context1 != null) {
        ratingDialog.handler = Handler(Looper.myLooper()!!)
        ratingDialog.dialog = Dialog(context1, android.R.style.Theme_Holo_Light_Dialog)
        ratingDialog.dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        ratingDialog.dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        val view = (context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.app_analytics_rating_dialog_layout, null)
        ratingDialog.contentView = view
        ratingDialog.context = context1
        view.setActivated(true)
        ratingDialog.analyticsModel = analyticsModel

        // Fit the dialog into the screen while keeping its aspect ratio
        val platformDialog = ratingDialog.dialog
        val contentView = ratingDialog.contentView
        val screenWidth = ScreenUtils.getScreenWidth(context1)
        // Example: a 1080 px wide, 1920 px tall screen at density 3 gives a height of 1920 - 102 =
        // 1818. With a widthPercent of 90 the width is 972, and an aspectRatio of 1.2 gives a
        // scaledHeight of 1166. Since 1818 is not below 1166, the height becomes 1166. On a
        // shorter screen the height is kept and the width becomes height / aspectRatio instead.
        var height = ScreenUtils.getScreenHeight(context1) - ScreenUtils.dpToPx(context1, 34.0f)
        var width = (screenWidth * ratingDialog.widthPercent).toInt() / 100
        val aspectRatio = ratingDialog.aspectRatio
        val scaledHeight = (width * aspectRatio).toInt()
        if (height < scaledHeight) {
          width = (height / aspectRatio).toInt()
        } else {
          height = scaledHeight
        }
        // The content must be set before setLayout and show so the window takes the computed size.
        platformDialog.setContentView(contentView)
        platformDialog.window!!.setLayout(width, height)
        ratingDialog.dialog.show()

        val ratingController = AmApplication.getComponent().controllers().analytics().ratingController()
        val ratingHandler = ratingDialog.handler
        // Rating callbacks are delivered through the handler bound to the looper of the calling
        // thread.
        ratingController.addListener(ratingDialog.ratingListener, ratingHandler)
        // The dialog starts with no rating chosen and the submit state reset.
        ratingDialog.updateRating(0, "", true)
        ratingDialog.holder = AppRatingDialog.ViewHolder(ratingDialog.contentView)
        ratingDialog.ratingSelected = false
        val questionModel = ratingDialog.analyticsModel
        if (questionModel != null && !TextUtils.isEmpty(questionModel.mQuestion)) {
          ratingDialog.holder.questionText.setText(ratingDialog.analyticsModel.mQuestion)
        }
        val commentModel = ratingDialog.analyticsModel
        if (commentModel != null && !TextUtils.isEmpty(commentModel.mQuestionComment)) {
          ratingDialog.holder.commentQuestionText.setText(ratingDialog.analyticsModel.mQuestionComment)
        }
        ratingDialog.ratingZero = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_0)
        val ratingThree = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_3)
        val ratingFour = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_4)
        val ratingFive = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_5)
        ratingDialog.ratingSix = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_6)
        ratingDialog.ratingSeven = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_7)
        ratingDialog.ratingEight = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_8)
        ratingDialog.ratingNine = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_9)
        ratingDialog.ratingTen = ratingDialog.contentView.findViewById<RadioButton>(R.id.rating_10)
        ratingDialog.unlikelyText = ratingDialog.contentView.findViewById<TextView>(R.id.unlikely_textview)
        ratingDialog.mehText = ratingDialog.contentView.findViewById<TextView>(R.id.meh_textview)
        ratingDialog.awesomeText = ratingDialog.contentView.findViewById<TextView>(R.id.awesome_textview)
        ratingDialog.blackPaint = Paint()
        ratingDialog.blackPaint.setColor(Color.BLACK)
        ratingDialog.blackPaint.setStrokeWidth(2.0f)
        ratingDialog.disabledColor = ContextCompat.getColor(context1, R.color.gray_disabled)
        ratingDialog.whitePaint = Paint()
        ratingDialog.whitePaint.setColor(Color.WHITE)
        ratingDialog.whitePaint.setStrokeWidth(2.0f)
        val blackPaint = ratingDialog.blackPaint
        // The snapshot runs 200 ms after the dialog was shown above.
        ratingDialog.contentView.postDelayed(ViewSnapshotTask(ratingDialog, blackPaint), 200L)
        ratingDialog.holder.submitButton.setOnClickListener(SubmitRatingClickListener(ratingDialog))
        ratingDialog.holder.cancelButton.setOnClickListener(CancelClickListener(ratingDialog))
        ratingDialog.holder.closeButton.setOnClickListener(DismissClickListener(ratingDialog))
        val commentWatcher = CommentCountWatcher(ratingDialog)
        ratingDialog.holder.commentInput.addTextChangedListener(commentWatcher)
        ratingDialog.holder.unlikelyGroup.setOnCheckedChangeListener(UnlikelyRatingCheckListener(ratingDialog))
        ratingDialog.holder.mehGroup.setOnCheckedChangeListener(MehRatingCheckListener(ratingDialog))
        ratingDialog.holder.awesomeGroup.setOnCheckedChangeListener(AwesomeRatingCheckListener(ratingDialog))
      }
      // This is set before any answer is given, so reloads of this fragment never reopen the
      // dialog.
      ratingDialogShown = true
    }
  }

  class DashboardCardAdapter(activity: FragmentActivity) :
    SectionAdapter(activity) {

  }

  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    super.onViewCreated(v, savedInstanceState)
    // The application context is used for the cache file, so the read does not depend on the
    // fragment's context.
    val context: Context = requireContext().getApplicationContext()
    if (DashboardFileStore.hasDashboardFile(context)) {
      try {
        val dashboardData = DashboardFileStore.loadDashboard(context) as DashboardDataModel?
        Logger2.forTag(fragmentTag)
            .log("Dashboard data has been loaded from cache. Is null : " + (dashboardData == null))
        if (dashboardData != null) {
          // Cached data goes through the same path as network data: it is saved back, marks data
          // as loaded and builds the cards before the network answer arrives.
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
    val roamingNetworkButton = requireView().findViewById<View>(R.id.btnRoamingNetwork)
    if (roamingNetworkButton != null) {
      roamingNetworkButton.visibility = View.GONE
    }

    // The presenter is created here and not kept in a field. It receives the data listener and
    // pageState.
    DashboardPresenter(
      this, this.dataComponent,
      this.dataListener, this.dashboardRepository.value, this.pageState, null
    )
  }

  companion object {
    var sFirstLoad: Boolean = true
  }
}
