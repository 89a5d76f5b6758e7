package com.alsabex.selfcare.v2.main.toolbar

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.analytics4.AnalyticsTracker
import app.log.Logger2
import app.network3.UrlBuilder
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.KycSurveyRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.KycPlusFlags
import com.google.android.material.card.MaterialCardView
import java.io.File
import java.lang.reflect.Proxy
import java.util.Calendar
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

/**
 * Manages the shared toolbar: header text, profile avatar, action icons
 * and the guest login prompt.
 */
class ToolbarController(
    view: View,
    private val uiController: FragmentNavigator
) : View.OnClickListener, ComponentCallbacks {

    /**
     * Construction fails with IllegalArgumentException unless uiController also implements
     * ComponentCallbacks. The configuration and low-memory callbacks below are forwarded to it.
     */
    private val callbacks: ComponentCallbacks =
        uiController as? ComponentCallbacks
            ?: throw IllegalArgumentException("uiController must be an Activity/Fragment")

    /** Context of the toolbar view. */
    val context: Context = view.context

    /** Layout inflater for the toolbar action layouts. */
    val inflater: LayoutInflater = LayoutInflater.from(view.context)

    // Lazy internal services
    /** The app's credential preferences */
    val credentialPrefs by inject<CredentialsPreferences>()
    private val navigator by inject<AnalyticsTracker>()
    private val dashboardRevampRC by lazy { FirebaseHelper.create(DashboardRevampRC::class.java) }
    private val kycSurveyRC by lazy { FirebaseHelper.create(KycSurveyRC::class.java) }
    private val userInfo by inject<SecurePreferences>()

    // Feature flags are backed by a proxy over the category's data store
    val kycPlusFlags: KycPlusFlags = run {
        val factory = FeatureFlagsFactory
        val category = KycPlusFlags::class.java.getAnnotation(Category::class.java)
        // Throws during construction if KycPlusFlags stops being an interface or loses its
        // @Category annotation, because the proxy below can only implement interfaces.
        require(KycPlusFlags::class.java.isInterface && category != null) {
            "Class ${KycPlusFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        // Every property read on kycPlusFlags goes through FeatureFlagsInvocationHandler, backed
        // by the data store for the annotated category.
        Proxy.newProxyInstance(
            classLoader,
            arrayOf(KycPlusFlags::class.java),
            FeatureFlagsInvocationHandler(store, "KycPlusFlags")
        ) as KycPlusFlags
    }
    private val userTypeChecker = m_2()

    /** Profile card in the toolbar */
    private val profileCard: MaterialCardView =
        view.findViewById(R.id.toolbar_profile_item)

    /** Avatar image inside the profile card */
    val avatarImage: ImageView =
        view.findViewById(R.id.item_image_view)

    /** Notification dot overlay on avatar */
    val notifDot: View =
        view.findViewById(R.id.item_profile_notif_dot)

    /**
     * headerText, loginButton and strangerText must stay declared above the init block. Kotlin
     * runs initializers in order, and init reads all three through updateAuthVisibility.
     */
    val headerText: TextView =
        view.findViewById(R.id.toolbar_header_text)

    private val actionContainer: ViewGroup =
        view.findViewById(R.id.llActionContainer)

    // --------------------------
    // LOGIN BUTTON UI (guest mode)
    // --------------------------

    /** The Login button shown in guest mode */
    private val loginButton: Button =
        view.findViewById(R.id.login_button)

    /** Text shown next to the Login button in guest mode */
    private val strangerText: TextView =
        view.findViewById(R.id.stranger_text)

    /**
     * Initialize toolbar listeners (e.g LOGIN button handler)
     */
    init {
        // This ensures the toolbar immediately respects guest vs authenticated mode
        updateAuthVisibility()

        // Guest Login button
        loginButton.setOnClickListener(this)
    }

    /**
     * -1 means no action layout has been inflated yet. Resource IDs are never -1, so the first
     * updateToolbar call always inflates.
     */
    private var currentActionLayout: Int = -1

    /**
     * Centralized click router for all toolbar interactions.
     */
    override fun onClick(v: View?) {

        // A null view gives a null id, which matches no branch, so nothing happens.
        val viewId = v?.id
        when (viewId) {

            // Wallet icon
            R.id.toolbar_wallet_icon -> {
                val isInNonCircles = credentialPrefs.isNonCircles
                uiController.createFragmentByType(120005, false)
                navigator.setEnabled(isInNonCircles)
            }

            // Help icon
            R.id.toolbar_help_item -> {
                val isInNonCircles = credentialPrefs.isNonCircles
                uiController.createFragmentByType(
                    if (isInNonCircles)
                        15002
                    else
                        1005,
                    false
                )
                navigator.setEnabled(isInNonCircles)
            }

            // Notification bell
            R.id.toolbar_notification_item -> {
                uiController.createFragmentByType(
                    2002,
                    false
                )
                navigator.setEnabled(credentialPrefs.isNonCircles)
            }

            // Profile card tap
            R.id.toolbar_profile_item -> {

                val isNonCirclesOrGuest = credentialPrefs.isNonCircles || credentialPrefs.isGuest
                // The KYC screen opens only when the user is eligible and the flag is on.
                // Otherwise the default profile screen opens.
                val shouldOpenKyc = isKycEligible() &&
                        kycPlusFlags.isKycYouIconNavEnabled()

                if (shouldOpenKyc) {
                    uiController.createFragmentByType(100051, false)
                } else {
                    uiController.createFragmentByType(1016, false)
                }

                o_2.d(notifDot, false)
                navigator.setDebugMode(isNonCirclesOrGuest)
            }

            // Guest "Login" button
            R.id.login_button -> {
                // Marks the login screen as opened from guest mode.
                val bundle = Bundle().apply { putBoolean("login_from_guest", true) }
                uiController.createFragment(18000, bundle, false)
                // The current Activity is finished after navigating. This happens only when the
                // toolbar's context is an Activity.
                navigator.clear()
                (context as? Activity)?.finish()
            }
        }
    }

    // -------------------------->>
    // Update profile avatar
    // <<----------------------------

    /**
     * Loads and applies the user's profile avatar into the profile <ImageView>.
     *
     * Logic:
     * - If user has a non-default AvatarExternalId → load via the profile image endpoint
     * - Otherwise → load the locally stored avatar file (path from UserPreferences)
     *
     * After loading, ensures click handler is still present.
     */
    fun loadAvatar(context: Context) {

        // Returns without loading unless the context is a live Activity that is not finishing or
        // destroyed.
        if (context !is Activity) return
        if (context.isDestroyed || context.isFinishing) return

        val user = UserPreferences(context)

        // Any avatarExternalId containing "default" uses the local file. For example, "default3"
        // loads avatarLocalPath and falls back to ic_profile_avatar_default3 on error. Any other
        // non-empty id is fetched from the profile image endpoint.
        val avatarUri = if (!user.avatarExternalId.isNullOrEmpty()
            && !user.avatarExternalId!!.contains("default")) {
                val url = "api/v3/profile/image/get/${user.avatarExternalId}"
                val built = UrlBuilder().buildUrl(url, false, false)
                Uri.parse(built)
        } else {
            Uri.fromFile(File(user.avatarLocalPath))
        }

        val requestManager =
            GlideUtils.getActivityRequestManager(context)
                .load(avatarUri)

        val requestWithPlaceholder = if (isDashboardRevampEnabled2()) {
            // Revamp → toolbar icon
            requestManager
                .placeholder(R.drawable.ic_toolbar_profile)
        } else if (avatarImage.drawable != null) {
            // Keep current avatar as placeholder
            val current = avatarImage.drawable as BitmapDrawable
            // Reuses the avatar already on screen as the placeholder, so the image does not fall
            // back to a default while the new one loads.
            val bitmap = Bitmap.createBitmap(current.bitmap)
            val bitmapDrawable: BitmapDrawable =
                BitmapDrawable(context.resources, bitmap)

            requestManager
                .placeholder(bitmapDrawable)
        } else {
            // Fallback default avatar
            requestManager
                .placeholder(R.drawable.ic_profile_avatar_default1)
        }

        // Revamp: keep toolbar icon as error drawable
        val drawableRes =
            if (isDashboardRevampEnabled2()) {
                // In revamp mode the error drawable matches the placeholder, so a failed load
                // still shows the toolbar icon.
                R.drawable.ic_toolbar_profile
            } else {
                // Only "default2" to "default5" map to their own drawables. Any other id,
                // including a remote one, gets default1.
                AvatarIconResolver.resolveAvatarDrawable(
                    UserPreferences(context).avatarExternalId
                )
            }

        requestWithPlaceholder
            .error(drawableRes)
            .dontTransform()
            .into(avatarImage)

        // Restore click handler for profile tap
        profileCard.setOnClickListener(this)

        // Only apply custom avatar styling in non-revamp mode
        if (!isDashboardRevampEnabled2()) {
            // These overrides are applied only outside revamp mode.
            profileCard.apply {
                setContentPadding(0, 0, 0, 0)
                cardElevation = 0f
            }
        }
    }

    object AvatarIconResolver {

        @DrawableRes
        fun resolveAvatarDrawable(externalId: String?): Int = when (externalId) {
            "default2" -> R.drawable.ic_profile_avatar_default2
            "default3" -> R.drawable.ic_profile_avatar_default3
            "default4" -> R.drawable.ic_profile_avatar_default4
            "default5" -> R.drawable.ic_profile_avatar_default5
            else       -> R.drawable.ic_profile_avatar_default1
        }
    }

    /**
     * Updates the toolbar using the specified layout + title.
     * Automatically updates profile visibility state.
     */
    fun updateToolbar(@IdRes menuId: Int, @LayoutRes layoutId: Int, title: String) {

        // Determine header text:
        // - Home item with dashboard revamp → time-based greeting
        // - Otherwise                       → show passed title
        headerText.text =
            if((menuId == MenuItems.HOME_ITEM.itemId) &&
                isDashboardRevampEnabled2()) {

                // Build personalized greeting using user's first name
                run {
                    // HOUR_OF_DAY uses the device's default time zone and runs 0–23, so every hour
                    // falls in a range. For example, 16 gives the noon greeting and 17 gives the
                    // evening one.
                    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    val greeting =
                        when (hour) {
                            in 0..11  -> context.getString(R.string.morning_greeting)
                            in 12..16 -> context.getString(R.string.noon_greeting)
                            in 17..20 -> context.getString(R.string.evening_greeting)
                            in 21..23 -> context.getString(R.string.night_greeting)
                            else      -> context.getString(R.string.unknown_greeting)
                        }

                    val firstName = userInfo.firstName

                    // Without a first name only the trimmed greeting is shown
                    if (firstName.isNotEmpty()) "$greeting, $firstName!" else greeting.trim()
                }
            } else {
                title
            }

        // Runs on every toolbar update, so the avatar and guest/auth state are refreshed even when
        // the action layout is reused.
        loadAvatar(context)
        updateAuthVisibility()

        // Only re-inflate if actions layout changed
        if (currentActionLayout != layoutId) {

            Logger2.log("Inflating toolbar actions")

            // Old actions are cleared before inflating with attach=true. Without this, layouts
            // would stack in the container.
            actionContainer.removeAllViews()
            inflater.inflate(layoutId, actionContainer, true)

            actionContainer.requestLayout()
            headerText.requestLayout()

            // Recorded only after inflation, so a repeated layoutId skips re-inflating. Listeners
            // are still re-hooked below.
            currentActionLayout = layoutId
        } else {
            Logger2.log("Reusing actions")
        }

        // Hook help item only if it exists in the layout
        val helpItem = actionContainer.findViewById<View?>(R.id.toolbar_help_item)
        helpItem?.setOnClickListener(this)

        // Hook notification bell only if it exists in the layout
        val notifItem =
            actionContainer.findViewById<View>(R.id.toolbar_notification_item)
        notifItem?.setOnClickListener(this)

        // Update notification visibility based on user mode
        o_2.d(notifItem, !credentialPrefs.isGuest)
    }

    /**
     * Controls visibility of user-specific UI elements according to
     * guest mode.
     *
     * - headerText::  visible only when user is logged in
     * - loginButton + strangerText: visible only in guest mode
     */
    fun updateAuthVisibility() {
        // Hide greeting text in guest mode (keeps its space)
        headerText.isInvisible = credentialPrefs.isGuest

        val isGuest = credentialPrefs.isGuest

        // Show login prompt ONLY in guest mode
        loginButton.isVisible = isGuest
        strangerText.isVisible = isGuest
    }

    /**
     * Hooks the Wallet icon click and shows either the dashboard wallet
     * button or the Wallet icon.
     */
    fun showWalletIcon(enabled: Boolean) {
        // The safe call tolerates an action layout without a wallet icon.
        val walletIcon = actionContainer
            .findViewById<View>(R.id.toolbar_wallet_icon)
        walletIcon?.setOnClickListener(this)

        // Shows one of the two wallet views. Neither is ever hidden here.
        if (enabled) {
            actionContainer
                .findViewById<View>(R.id.ncl_fragment_dashboard_header_wallet_button)
                .isVisible = true
        }
        else {
            walletIcon.isVisible = true
        }
    }

    /**
     * Returns true only if:
     * - dashboard revamp is enabled in RC
     * - user type is accepted by the user type checker
     * - app version >= revamp min version
     * - dashboard revamp feature flag is on
     */
    fun isDashboardRevampEnabled2(): Boolean {
        // Reading dashboardRevampRC here creates it lazily on first call.
        val versionCode = credentialPrefs.appVersion
        val rc = dashboardRevampRC
        // A missing minSupportedVersion becomes -1, and any negative minimum disables the version
        // check. For example, min 500 with version 499 gives false, and min -1 with any version
        // passes.
        val minVersion = rc.getDashboardRevampPayLoad()?.minSupportedVersion ?: -1
        val isEnabled = rc.isDashboardRevampEnabled()
        // All four conditions must hold: the RC switch, the user type check, the version gate and
        // the local feature flag.
        return isEnabled && userTypeChecker.isRevampedUserType(credentialPrefs.userType) &&
                (versionCode >= minVersion || minVersion < 0) && FeatureFlags.getInstance().dashboardRevamp()
    }

    /**
     * Returns true only if:
     * - app version >= kyc min version
     * - KYC feature is enabled in RC
     * - user type is CirclesOne, CirclesParent or Circles18
     */
    fun isKycEligible(): Boolean {
        val versionCode = credentialPrefs.appVersion
        val rc = kycSurveyRC
        val minVersion = rc.kycPayload.minSupportedVersion ?: -1
        val isEnabled = rc.isKycEnabled

        // The RC switch and version gate are checked before the user type. Same rule as above: a
        // negative or missing minimum disables the version check.
        if (!isEnabled || !(versionCode >= minVersion || minVersion < 0)) {
            return false
        }

        // USER TYPE CHECK
        val userType = credentialPrefs.userType
        // Case-insensitive match, so "circlesone" also qualifies. Any other user type, including
        // an empty one, is not eligible.
        return userType.equals("CirclesOne", true) ||
                userType.equals("CirclesParent", true) ||
                userType.equals("Circles18", true)
    }

    /**
     * Forward lifecycle callbacks to the host Activity/Fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) =
        callbacks.onConfigurationChanged(newConfig)

    override fun onLowMemory() =
        callbacks.onLowMemory()

}
