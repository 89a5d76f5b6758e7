/*
 * Base fragment for product landing pages. It inflates one fixed layout holding a collapsing arc
 * toolbar, a confetti image and a title, and it lets subclasses supply only the content area. In
 * onViewCreated it sets the view model's initialLoading flag from feature flags, remote config and
 * stored credentials, binds the base views, fills the content area and then hands it to the
 * subclass. The confetti, arc colour and title setters use lateinit views that are bound in
 * onViewCreated, so calling them earlier throws UninitializedPropertyAccessException.
 */
package com.alsabex.selfcare.v2.sphere.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.CredentialsPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionTabRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import java.lang.reflect.Proxy
import org.koin.android.ext.android.inject
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

/**
 * Common MVVM fragment for product landing pages. Presents the specific dashboard for each product
 * in the [getContentLayoutRes] layout.
 *
 */
abstract class SphereArcedMVVMFragment : MVVMBaseFragment() {

    /**
     * Layout to inflate into the content stub for this specific sphere,
     * or 0 to use the default container.
     */
    abstract fun getContentLayoutRes(): Int

    /**
     * Called last in onViewCreated, after the base views are bound. It receives either the
     * inflated custom layout or the default flContainer.
     */
    abstract fun onContentViewCreated(view: View, savedInstanceState: Bundle?)


    /**
     * These are assigned in onViewCreated, and onCreateView returns before they are set.
     */
    private lateinit var confetti: View
    private lateinit var collapsingToolbar: ConstraintLayout
    private lateinit var arcTitleText: TextView

    val subscriptionTabRC : SubscriptionTabRC by lazy {
        FirebaseHelper.create(SubscriptionTabRC::class.java)
    }

    private val credentialsPreferences by inject<CredentialsPreferences>()
    private val featureFlags: FeatureFlags by lazy {
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        Proxy.newProxyInstance(
            classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(store, "FeatureFlags")
        ) as FeatureFlags
    }

    open fun setTitle(title: Int) {
        setArcTitleRes(title)
    }

    fun setConfettiVisible(confettiVisible: Boolean) {
        confetti.visibility = if (confettiVisible) View.VISIBLE else View.GONE
    }

    fun setArcColor(arcColor: ArcColor) {
        // Does nothing while the fragment has no context. The delayed transition animates the
        // colour change on the toolbar.
        context?.let { context ->
            TransitionManager.beginDelayedTransition(collapsingToolbar, null)
            collapsingToolbar.setBackgroundColor(ContextCompat.getColor(context, arcColor.color))
        }
    }

    fun setArcTitleRes(textRes: Int) {
        setArcTitleText(getString(textRes))
    }

    fun setArcTitleText(text: String) {
        arcTitleText.text = text
    }

    enum class ArcColor(@ColorRes val color: Int) {
        BLUE(R.color.circlesPrimary),
        VIOLET(R.color.circlesSeconday_03);
    }

    /**
     * Final, so subclasses supply content through getContentLayoutRes and onContentViewCreated and
     * cannot replace the base layout.
     */
    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, so the container's layout params apply and the
        // fragment system adds the view itself.
        val rootView = inflater.inflate(R.layout.fragment_sphere_arced_base, container, false)
        return createContentView(inflater, rootView, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The && short-circuits, so when the insurance flag is off, remote config and credentials
        // are never read.
        viewModel.initialLoading.value = featureFlags.aigInsuranceEnabled() && run {
            val appVersion = credentialsPreferences.appVersion
            // A missing minimum version means every version is supported
            val minSupportedVersion = subscriptionTabRC.subscriptionPayload.minSupportedVersion ?: -1
            // Worked example: a null minimum becomes -1 and the version check passes. With a
            // minimum of 50 and app version 40, the check fails and initialLoading is false. The
            // value is true only if the tab is enabled and at least one line, subscription or
            // addon is active.
            subscriptionTabRC.enableSubscriptionTab() &&
                    (appVersion >= minSupportedVersion || minSupportedVersion < 0) &&
                    (credentialsPreferences.hasActiveLine() ||
                            credentialsPreferences.hasActiveSubscription() ||
                            credentialsPreferences.hasActiveAddon())
        }

        setToolbarTitle(getString(R.string.sphere_generic_title))
        confetti = view.findViewById(R.id.ivConfetti)
        collapsingToolbar = view.findViewById(R.id.vCollapsingToolbar)
        arcTitleText = view.findViewById(R.id.arcTitleText)

        val contentRoot: View

        val contentStub = view.findViewById<ViewStub>(R.id.contentStub)
        // With 0 the stub is never inflated and stays in the hierarchy. A ViewStub can be inflated
        // only once, so the stub must be inflated only in this branch.
        if (getContentLayoutRes() == 0) {
            // Use the default layout directly
            contentRoot = view.findViewById(R.id.flContainer)
        } else {
            contentStub.layoutResource = getContentLayoutRes()
            contentRoot = contentStub.inflate()
        }
        onContentViewCreated(contentRoot, savedInstanceState)
    }
}
