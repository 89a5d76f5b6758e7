/*
 * Dialog fragment that collects a star rating and optional comments once DelightDialogHelper
 * decides to show it. It reads the trigger title, the enabled flag and the parcelled
 * FireBaseResponse from its arguments. Every button path dismisses the dialog and sends a review
 * JSON to FeedbackTracker, tagged with the Action's uuid. onResume and onPause store the
 * termination action and the shown time in UserPreferences, the values the helper reads next time.
 * The parent fragment hears of dismiss and pause through onActivityResult, with a different result
 * code for each.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsTracker
import app.clicklisteners.BaseDialogFragment
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.newrelic.agent.android.NewRelic
import errors.ErrorLogger
import weldadex.FeedbackTracker
import logging.Logger2
import org.koin.android.ext.android.get
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import java.time.Instant
import java.util.HashMap
import kotlin.math.roundToInt

class DelightRatingDialog : BaseDialogFragment() {

  private val userPrefsProvider = lazy {
    get<UserPreferences>()
  }

  private val credPrefsProvider = lazy {
    get<CredentialsPreferences>()
  }

  val analyticsProvider = lazy {
    get<FeedbackTracker>()
  }

  val logger = ErrorLogger.getInstance()

  lateinit var feedbackText: EditText
  lateinit var ratingBar: RatingBar
  lateinit var feedbackBtn: TextView
  lateinit var rateOnMarketBtn: TextView
  lateinit var afterRateAwesomeText: TextView
  lateinit var afterRateBadText: TextView
  lateinit var titleLabel: TextView
  lateinit var submitFeedbackText: String
  /**
   * Set to "none" in onResume, so it is initialized before onPause reads it; onCloseClicked
   * changes it to "cross".
   */
  lateinit var userDismissAction: String
  lateinit var badText: String
  lateinit var lowStarText: String
  var response: FireBaseResponse? = null
  var enabled = false

  lateinit var actionType:String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { bundle ->
      actionType = bundle.getString("action") ?: "none"
      enabled = bundle.getBoolean("enabled")
      response = bundle.getParcelable("data") ?: FireBaseResponse()
    }
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    // Back presses and outside taps cannot dismiss it, so only the buttons close the dialog.
    isCancelable = false
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.dialog_delight_rate, container, false)
  }

  /**
   * Dismisses before submitting, and submitReview still reads the views afterwards. Exceptions are
   * printed and swallowed, so a failure here does not propagate out of the click.
   */
  fun dismissWithAction(action: Action) {
    try {
      dialog?.dismiss()
      submitReview(action.uuid)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun logReviewEvent(event: String) {
    Logger2.log("Review Event: $event")
    logger.log("logReviewEvent: $event")
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The result codes differ between this dismiss call and the pause call below, which lets the
    // parent tell the two apart.
    parentFragment?.let {
      it.onActivityResult(100000001, 100100001, null)
    }
  }

  override fun onPause() {
    // Saved before super.onPause and on every pause, not only on dismissal.
    saveDismissState()
    parentFragment?.let {
      it.onActivityResult(100000001, 100100002, null)
    }
    super.onPause()
  }

  fun onCloseClicked() {
    dismissWithAction(Action.CLOSE)
    // Assigned after dismissing; it reaches preferences through the next saveDismissState call
    // from onPause. The helper reuses "cross" only if the remote actions include an item of that
    // type.
    userDismissAction = "cross"
    AnalyticsTracker.logEvent(
        "delightDialogClosed", "Delight Dialog", "Delight Dialog Closed", "", 0
    )
    analyticsProvider.value.trackButtonClick(
        Item.AppRatingDismiss.resolveText(requireContext()),
        Item.AppRatingPopup.resolveText(
            requireContext()
        )
    )
  }

  fun saveDismissState() {
    userPrefsProvider.value.putString(
        "delight_dialog_last_termination_action",
        userDismissAction,
        false
    )
    userPrefsProvider.value.putLong(
        Instant.now()
            .toEpochMilli(), "delight_dialog_last_shown_date"
    )
  }

  override fun onResume() {
    // Records a showing with action "none" right away, so the shown date is stored even if no
    // button is ever pressed.
    userDismissAction = "none"
    saveDismissState()
    super.onResume()
  }

  /**
   * The parameter is the Action uuid sent as the event id, while this.actionType is the trigger
   * title stored in the payload.
   */
  fun submitReview(actionType: String) {
    val gson = Gson()
    var obj: HashMap<String, Any>? = null
    try {
      val comments = feedbackText.text?.toString() ?: ""
      // Rounded to whole stars, so 3.5 becomes 4.
      val rating = ratingBar.rating.roundToInt()
      obj = HashMap()
      obj["rating"] = rating
      obj["trigger"] = this.actionType
      obj["enabled"] = enabled
      obj["comments"] = comments
      val phoneNumber: String = credPrefsProvider.value.phoneNumber
      obj["unique_key"] = phoneNumber
      obj["version"] = "7.74.0-HMS-SG"
    } catch (e: Exception) {
      e.printStackTrace()
      obj = null
    }
    val jsonElement: JsonElement? = if (obj == null) {
      JsonNull.INSTANCE
    } else {
      gson.toJsonTree(obj)
    }
    if (jsonElement != null) {
      analyticsProvider.value.trackUuidClick(actionType, jsonElement)
      // The submitted event fires only for a rounded rating above zero, with a label such as "4
      // stars".
      if (ratingBar.rating.roundToInt() > 0) {
        val stars = ratingBar.rating.roundToInt()
        AnalyticsTracker.logEvent(
            "delightDialogSubmitted", "Delight Dialog", "Delight Dialog Submitted", "$stars stars", 0
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val close = view.findViewById<View>(R.id.close)
    val errorClose = view.findViewById<View>(R.id.close_button_error)
    val root = view.findViewById<ConstraintLayout>(R.id.root)
    val header = view.findViewById<TextView>(R.id.header)
    titleLabel = view.findViewById(R.id.rate_text)
    feedbackText = view.findViewById(R.id.comments)
    ratingBar = view.findViewById(R.id.rating_bar)
    feedbackBtn = view.findViewById(R.id.rate_button_feedback)
    rateOnMarketBtn = view.findViewById(R.id.rate_button_playstore)
    afterRateAwesomeText = view.findViewById(R.id.after_rate_awesome_text)
    afterRateBadText = view.findViewById(R.id.after_rate_bad_text)
    submitFeedbackText = getString(R.string.delight_dialog_submit_feedback)
    getString(R.string.delight_dialog_declare_love)
    lowStarText = getString(R.string.delight_dialog_low_star_text)
    badText = getString(R.string.delight_dialog_bad_text)
    getString(R.string.delight_dialog_awesome_text)
    // Starts at five stars; RatingChangeListener receives later changes along with the root
    // layout.
    ratingBar.setRating(5.0f) // by default rating is 5.
    rateOnMarketBtn.setVisibility(View.VISIBLE)
    // The close view starts hidden; it and errorClose both call onCloseClicked.
    close.setVisibility(View.GONE)
    feedbackBtn.setOnClickListener {
      dismissWithAction(Action.FEEDBACK)
      analyticsProvider.value.trackButtonClick(
          Item.AppRatingSubmitRating.resolveText(requireContext()),
          Item.AppRatingPopup.resolveText(
              requireContext()
          )
      )
    }
    close.setOnClickListener { onCloseClicked() }
    errorClose.setOnClickListener { onCloseClicked() }
    rateOnMarketBtn.setOnClickListener {
      dismissWithAction(Action.SUBMIT_APP_RATING)
      analyticsProvider.value.trackButtonClick(
          Item.AppRatingSubmitRating.resolveText(requireContext()),
          Item.AppRatingPopup.resolveText(
              requireContext()
          )
      )
    }
    ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this, root))
    // The remote header and title take priority; null fields fall back to string resources, and an
    // empty title is reported to New Relic.
    header.text = response?.header ?: getString(R.string.delight_dialog_header)
    titleLabel.text = response?.title ?: getString(R.string.delight_dialog_rate)
    if (titleLabel.text.isNullOrEmpty()) {
      NewRelic.recordCustomEvent("DelightDialogRateTextEmptyContent", emptyMap())
    }
    AnalyticsTracker.logEvent(
        "delightDialogShown", "Delight Dialog", "Delight Dialog Shown", "", 0
    )
    analyticsProvider.value.trackAppRating()
  }

  /**
   * Each action's uuid is the id passed to trackUuidClick in submitReview.
   */
  enum class Action(val uuid: String) {
    CLOSE("83c0a712-b0be-489c-9d3b-f5634288a90d"),
    SUBMIT_APP_RATING("2fd55ec6-7612-4082-901d-dccc8479bcad"),
    FEEDBACK("e70d90cb-a961-46e4-9c8c-c7a4e69cfd38");
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
