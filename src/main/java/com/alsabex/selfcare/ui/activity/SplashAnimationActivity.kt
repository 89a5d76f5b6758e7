/*
 * Runs the onboarding pager. onCreate builds one IntroPageFragment per entry of the get-started
 * title array and hands each page its texts and image ids in a Bundle, which createView reads
 * back; it then wires the pager to its dot controller and indicator. At the same time it asks for
 * READ_PHONE_STATE through its own rationale dialog, when the feature flag asks for it, and for
 * POST_NOTIFICATIONS on API 33 and up. A phone-state denial comes back through
 * onRequestPermissionsResult or onActivityResult, and both then call
 * showPhoneStatePermissionDialog. The intro page action opens the registration screen and finishes
 * this activity only once checkAndRequestPermissions reports that nothing is pending.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.noncircles.ui.activity.DialogClickHandler
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.ui.widget.PagerController
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.PermissionUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.config.AppConfig
import java.util.Arrays
import org.koin.android.ext.android.inject
import app.ui.views.BasePage
import instrumentation2.ClickStreamTracker

class SplashAnimationActivity : BaseFragmentActivity() {
    private val logTag = "SplashAnimationActivity"

    /**
     * onActivityResult checks for this request code before it re-tests READ_PHONE_STATE.
     */
    val phoneStateRequestCode = 1013
    /**
     * This code is passed with the POST_NOTIFICATIONS request in checkAndRequestPermissions and
     * matched again in onRequestPermissionsResult.
     */
    private val notificationRequestCode = 999

    /**
     * Holds the intro pages, which are appended one at a time in onCreate.
     */
    private var pager: HorizontalPager? = null
    var pagerController: PagerController? = null
    private var dotsIndicator: DotsIndicator? = null
    var swipeMoreText: TextView? = null
    private var buyMobilePlanButton: Button? = null
    private var loginButton: Button? = null
    private var termsConditionText: TextView? = null

    /**
     * One onboarding page whose content comes entirely from the Bundle keys written in onCreate;
     * startAction is the lambda onCreate builds to open registration.
     */
    class IntroPageFragment(parent: Activity, bundle: Bundle, val startAction: () -> Unit) :
        BasePage(parent, bundle) {
        override fun createView(): ViewGroup {
            val layout = inflater!!.inflate(R.layout.fragment_splash_animation, null) as ViewGroup
            val introBgImageView = layout.findViewById<ImageView>(R.id.ivGetstartedBg)
            val introImageView = layout.findViewById<ImageView>(R.id.intro_getstarted_image)
            val introTitleTextView = layout.findViewById<TextView>(R.id.intro_title_text)
            // Uniform auto-sizing lets a long title shrink to fit its view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                introTitleTextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            val introSubtitleTextView = layout.findViewById<TextView>(R.id.intro_subtitle_text)
            val introSubtitleTextView2 = layout.findViewById<TextView>(R.id.intro_subtitle_text2)
            val introSubtitleLayout = layout.findViewById<RelativeLayout>(R.id.rlSubTitle2)
            val footerLayout = layout.findViewById<FrameLayout>(R.id.intro_footer)
            val introButton = layout.findViewById<Button>(R.id.get_started_layout_button)
            val iconImageView = layout.findViewById<ImageView>(R.id.get_started_icon)
            // -1 is used only if the key is missing; onCreate always writes icon_key, and writes 0
            // when the icon array is empty.
            val iconResId = arguments.getInt("icon_key", -1)
            iconImageView.setImageResource(iconResId)
            // Of the views looked up here, only the background image is null-checked before use.
            introBgImageView?.setImageResource(arguments.getInt("intro_image_bg_id"))
            introImageView.setImageResource(arguments.getInt("intro_image_id"))
            introTitleTextView.text = arguments.getString("intro_title_text")
            val introSubtitleText = arguments.getString("intro_subtitle_text")
            val introSubtitleTextColor = arguments.getString("subtitle_colored")
            // INVISIBLE rather than GONE keeps the subtitle's space, so the page layout stays the
            // same whether or not a subtitle is present.
            if (!introSubtitleText.isNullOrEmpty()) {
                introSubtitleTextView.visibility = View.VISIBLE
                if (!introSubtitleTextColor.isNullOrEmpty()) {
                    val spannableText = SpannableString(introSubtitleText)
                    // subtitle_colored lists the phrases to colour, separated by ";". For example,
                    // with subtitle "Save big on data" and colored "big;data", "big" is coloured
                    // at index 5 to 8 and "data" at 12 to 16.
                    introSubtitleTextColor.split(";").forEach {
                        val idx = introSubtitleText.indexOf(it)
                        // Only the first occurrence of each phrase is coloured, and a phrase that
                        // does not occur in the subtitle is skipped.
                        if (idx >= 0) spannableText.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity.applicationContext,
                                    R.color.circlesSeconday_01
                                )
                            ), idx, idx + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    introSubtitleTextView.text = spannableText
                } else {
                    introSubtitleTextView.text = introSubtitleText
                }
            } else introSubtitleTextView.visibility = View.INVISIBLE
            val introSubtitleText2 = arguments.getString("intro_subtitle_text2")
            // The second subtitle row is hidden as a whole when its text is null or empty.
            if (!introSubtitleText2.isNullOrEmpty()) {
                introSubtitleTextView2.text = introSubtitleText2
                introSubtitleLayout.visibility = View.VISIBLE
            } else introSubtitleLayout.visibility = View.INVISIBLE
            // is_show_footer_key is true only for the last page, so the footer appears on that
            // page alone.
            footerLayout.visibility =
                if (arguments.getBoolean("is_show_footer_key")) View.VISIBLE else View.INVISIBLE
            introButton.setOnClickListener(MultiActionClickListener(1, this))
            return layout
        }
    }

    /**
     * After returning from the flow started with phoneStateRequestCode, the permission is checked
     * again, and the settings dialog is shown if READ_PHONE_STATE is still not granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == phoneStateRequestCode) {
            if (ContextCompat.checkSelfPermission(
                    AmApplication.context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showPhoneStatePermissionDialog(this)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The value is resolved lazily from Koin on first access.
     */
    private val appConfig: AppConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this line and the fullscreen
        // flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_animation)

        // When the caller marks the user as logged out, the invalid-user dialog is shown over the
        // onboarding screen.
        if (intent.getBooleanExtra("logout_user", false) == true) {
            val dialog = ErrorDialogs.createUserInvalidDialog(this, SplashAnimationRunnable())
            dialog.show()
        }

        pager = findViewById(R.id.horizontal_viewpager)
        pagerController = findViewById(R.id.horizontal_pager_controller)
        dotsIndicator = findViewById(R.id.dots_indicator)
        swipeMoreText = findViewById(R.id.swipe_more_text)
        buyMobilePlanButton = findViewById(R.id.bBuyMobilePlan)
        loginButton = findViewById(R.id.bLogin)
        termsConditionText = findViewById(R.id.tVTermsCondition)

        // TypedArrays must be recycled after use; they are read inside the page loop and recycled
        // only after it ends.
        val introImageBgs = resources.obtainTypedArray(R.array.getstarted_images_bg)
        val introImageIds = resources.obtainTypedArray(R.array.getstarted_images)
        val introTitleTexts = resources.getStringArray(R.array.getstarted_titles)
        val introSubtitleTexts1 = resources.getStringArray(R.array.getstarted_subtitles)
        val introSubtitleTexts2 = resources.getStringArray(R.array.getstarted_subtitles2)
        val introIcons = resources.obtainTypedArray(R.array.getstarted_icon)
        val subtitle1ColoredTexts =
            resources.getStringArray(R.array.getstarted_subtitles1_colored)

        // The number of title entries sets the number of pages. The image and both subtitle arrays
        // must have at least that many entries, or indexing them throws.
        introTitleTexts.forEachIndexed { idx, text ->
            pager?.let {
                val introImageBgId = introImageBgs.getResourceId(idx, -1)
                val introImageId = introImageIds.getResourceId(idx, -1)
                val introTitleText = introTitleTexts[idx]
                val introSubtitleText1 = introSubtitleTexts1[idx]
                val introSubtitleText2 = introSubtitleTexts2[idx]
                // An empty colored-text array yields "", which createView treats as no colouring;
                // if the array is not empty, it needs one entry per title.
                val subtitle1ColoredText =
                    if (subtitle1ColoredTexts.isEmpty()) "" else subtitle1ColoredTexts[idx]
                // An empty icon array gives 0 for every page, and getResourceId falls back to 0
                // when an entry has no resource.
                val introIconId = if (introIcons.length() == 0) 0 else introIcons.getResourceId(
                    idx,
                    0
                )
                // For example, with 4 titles only idx 3 gets showFooter = true.
                val showFooter = idx == introTitleTexts.lastIndex
                val arguments = Bundle().apply {
                    putInt("intro_image_bg_id", introImageBgId)
                    putInt("intro_image_id", introImageId)
                    putString("intro_title_text", introTitleText)
                    putString("intro_subtitle_text", introSubtitleText1)
                    putString("intro_subtitle_text2", introSubtitleText2)
                    putString("subtitle_colored", subtitle1ColoredText)
                    putInt("icon_key", introIconId)
                    putBoolean("is_show_footer_key", showFooter)
                }
                // The page's start action continues only when checkAndRequestPermissions returns
                // true, which means no phone-state request is pending. Otherwise that call shows
                // the rationale dialog and the user stays on the page.
                val page = IntroPageFragment(this, arguments) {
                    if (checkAndRequestPermissions()) {
                        ClickStreamTracker.track(
                            "b2dd800a-b496-45b1-afd6-ca18aa42fca3",
                            ViewIdentifierType.uuid,
                            null,
                            UserAction.click,
                            Arrays.asList("7c9e6a1d-5f36-491c-a091-670e1eed656c")
                        )
                        // Track CleverTap event for Get started button click
                        ClevertapUtils.trackEvent(R.string.ct_events_get_started_click, null)

                        // The registration screen is addressed by its class name inside this
                        // package rather than by a class reference.
                        val intent = Intent()
                        intent.setComponent(
                            ComponentName(
                                packageName,
                                "com.alsabex.selfcare.RegistrationScreen"
                            )
                        )
                        startActivity(Intent(intent))
                        // Finishing removes the onboarding screen, so Back from registration does
                        // not return to it.
                        finish()
                    }
                }
                // Add the page and rebuild the adapter, keeping the current item
                HorizontalPager.initPage(page)
                // The adapter is rebuilt each time a page is appended, and the current position is
                // saved in HorizontalPager.currentPosition and restored so the visible item does
                // not jump.
                val pages = it.pages
                pages.add(page)
                HorizontalPager.currentPosition = it.currentItem
                it.setAdapter(it.PageAdapter(pages))
                it.setCurrentItem(HorizontalPager.currentPosition)
            }
        }

        // The controller draws the page dots in white, with translucent white for the unselected
        // ones.
        pagerController?.apply {
            setPager(this@SplashAnimationActivity.pager)
            setSelectedDotColor(ContextCompat.getColor(this@SplashAnimationActivity, R.color.white))
            setUnSelectedDotColor(
                ContextCompat.getColor(
                    this@SplashAnimationActivity,
                    R.color.white_translucent
                )
            )
            setDotRadius(6)
            setDotSpacing(10)
        }
        // Set after all pages exist, so the pager starts on the first page and page changes go to
        // OnboardingPageChangeListener.
        pager?.apply {
            setPagerController(pagerController)
            setCurrentItem(0)
            setOnPageChangeListener(OnboardingPageChangeListener(this@SplashAnimationActivity))
        }

        // These arrays are no longer read after this point; the string arrays are plain Kotlin
        // arrays and need no recycling.
        introImageBgs.recycle()
        introImageIds.recycle()
        introIcons.recycle()

        // The result is ignored here; this call only starts the permission prompts as soon as the
        // screen opens.
        checkAndRequestPermissions()

        // The swipe hint shows only when there are two or more pages; a null pager counts as 0
        // pages, so the hint is hidden.
        swipeMoreText?.visibility = if ((pager?.pages?.size ?: 0) > 1) View.VISIBLE else View.GONE
        dotsIndicator?.setViewPager(pager as ViewPager)

        buyMobilePlanButton?.setOnClickListener(
            DialogSecondaryClickListener(
                1,
                this
            )
        )
        loginButton?.setOnClickListener(
            DialogButtonClickListener2(
                4,
                this
            )
        )

        // Make the 'clickable' terms and conditions text clickable
        termsConditionText?.movementMethod = LinkMovementMethod.getInstance()

        val serverOptionView: ServerOptionView = findViewById(R.id.sovOptions)
    }

    /**
     * Request code 0 is treated as the phone-state request, notificationRequestCode as the
     * notification request, and any other code goes to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        timber.log.Timber.tag(logTag).d("onRequestPermissionsResult")

        if (requestCode == 0) {
            // Read Phone State
            timber.log.Timber.tag(logTag).d("Received dashboardResponse for Phone State permission request.")
            // A denial of any requested permission shows the settings dialog; a denied
            // notification permission is only logged.
            if (!PermissionUtils.allGranted(grantResults)) {
                timber.log.Timber.tag(logTag).d("Read Phone State permission was NOT granted.")
                showPhoneStatePermissionDialog(this)
            }
        } else if (requestCode == notificationRequestCode) {
            // Notifications
            if (!PermissionUtils.allGranted(grantResults)) {
                timber.log.Timber.tag(logTag).d("Notifications permission was NOT granted.")
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Asks for any permissions that haven't been given.
     */
    private fun checkAndRequestPermissions(): Boolean {
        // Stays true unless the phone-state permission still has to be requested.
        var cleanCheck = true
        // The phone-state check happens only on API 23 and up, when the feature flag enables it
        // and the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FeatureFlags.getInstance()
                .askTelephonyPermission() &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            cleanCheck = false
            timber.log.Timber.tag(logTag).d("Permissions has not been granted, requesting now!")
            // cleanCheck is already false at this point, so the method returns false even when the
            // rationale dialog is skipped because the activity is gone.
            if (!e0_2.isActivityGone(this)) {
                val dialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder(this, 0)
                dialogBuilder.setCancelable(true)
                dialogBuilder.setMessage(R.string.read_phone_state_text)
                dialogBuilder.setPositiveButton(
                    android.R.string.yes,
                    PermissionOrSettingsClickListener(
                        0,
                        this
                    )
                )
                dialogBuilder.setNegativeButton(
                    android.R.string.no,
                    DialogActionClickListener(
                        0,
                        this
                    )
                )
                val dialog = dialogBuilder.create()
                dialog.show()
            }
        }

        // The notification request does not affect the return value. For example, on API 34 with
        // phone state already granted, the method returns true while the notification prompt is
        // still open.
        if (Build.VERSION.SDK_INT >= 33 && !PermissionUtils.hasNotificationPermission(this) && !e0_2.isActivityGone(this)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                notificationRequestCode
            )
        }

        return cleanCheck
    }

    /**
     * Shown after a phone-state denial, from both onActivityResult and onRequestPermissionsResult,
     * with the disabled-permission message. It is cancelable, so the user can dismiss it without
     * choosing a button.
     */
    fun showPhoneStatePermissionDialog(activity: Activity) {
        val dialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setMessage(R.string.read_phone_state_disabled)
        dialogBuilder.setPositiveButton(
            android.R.string.yes,
            AppSettingsClickListener(activity, this)
        )
        dialogBuilder.setNegativeButton(
            android.R.string.no,
            DialogClickHandler(activity, 1)
        )
        dialogBuilder.create()
            .show()
    }

    companion object {
        const val NONE = 0
    }
}
