/*
 * Builds a debug settings screen by reflecting over an annotated interface, FeatureFlags by
 * default. makePrefScreen installs a FeatureFlagDataStore made from the interface's @Category and
 * adds push-token and mock-version entries. loadPreferences then adds a switch for each Boolean
 * @FeatureFlag getter that passes the "sg" check, and a link for each getter returning another
 * @Category interface, which opens this fragment again. The reset menu clears the store and
 * rebuilds the screen.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.fbrc.annotations.checkIfEnabledFor
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import app.config.AppConfig
import logging.Logger
import org.koin.android.ext.android.inject
import app.util.AndroidUtils

/**
 * A container for preferences. If no [ARG_CLASS] is provided, we discover
 * all feature flags. Otherwise, we display those options.
 */
class PreferenceFragment: PreferenceFragmentCompat() {
    private val notificationPreferences by inject<NotificationPreference>()

    private fun <T>loadPreferences(
        context: Context, preferenceScreen: PreferenceScreen, cls: Class<T>
    ) {
        val category = PreferenceCategory(context).apply {
            title = cls.getAnnotation(Category::class.java)!!.name
            isIconSpaceReserved = false
            isOrderingAsAdded = true
            preferenceScreen.addPreference(this)
        }
        // Booleans sort false first, so unannotated methods, which can only become nested-category
        // links, come before @FeatureFlag getters; ties keep their order.
        val methods = cls.methods.sortedBy { it.annotations.isNotEmpty() }
        methods.forEach {
            val featureFlag = it.getAnnotation(FeatureFlag::class.java)
            // A getter whose return type is itself a @Category interface is treated as a nested
            // screen, even if it also carries @FeatureFlag.
            val nestedCategory = it.returnType.getAnnotation(Category::class.java)
            if (nestedCategory != null) {
                Logger.log("Got nested category: ${nestedCategory.name}")
                // A nested category with no flag passing the "sg" check gets no link, so empty
                // screens are not offered.
                if (subcatHasValidConfigs(it.returnType)) {
                    Preference(context).apply {
                        title = nestedCategory.name
                        summary = nestedCategory.desc
                        fragment = PreferenceFragment::class.qualifiedName
                        // The interface class travels as a Serializable extra under ARG_CLASS; the
                        // fragment name selects this same class for the nested screen.
                        intent = Intent().putExtra(ARG_CLASS, it.returnType)
                        isIconSpaceReserved = false
                        category.addPreference(this)
                    }
                }
            } else if(featureFlag != null && checkIfEnabledFor(featureFlag.countries, "sg")) {
                // Only Boolean getters become switches; flags with any other return type are
                // skipped without error.
                when (it.returnType) {
                    Boolean::class.java -> {
                        SwitchPreferenceCompat(context).apply {
                            key = featureFlag.key
                            title = featureFlag.title.takeIf { title -> title.isNotEmpty() } ?: it.name
                            summary = featureFlag.summary
                            // Used by the switch when the data store returns no value of its own
                            // for key.
                            setDefaultValue(featureFlag.defaultVal)
                            isIconSpaceReserved = false
                            category.addPreference(this)
                        }
                    }
                }
            }
        }
    }

    private fun makePrefScreen() {
        val ctx = preferenceManager.context
        val cls = (arguments?.getSerializable(ARG_CLASS) as Class<*>?) ?: FeatureFlags::class.java
        val catAnnotation = cls.getAnnotation(Category::class.java)
        // Throws IllegalArgumentException before anything is built; this also guarantees the
        // @Category that loadPreferences reads with !!.
        require(cls.isInterface && catAnnotation != null) {
            "Class $cls is not an interface or lacks @Category annotation"
        }
        preferenceManager.apply {
            // Every preference on this screen, including MOCK_APP_VERSION, now reads and writes
            // through this store rather than default shared preferences.
            this.preferenceDataStore = FeatureFlagDataStore(ctx, catAnnotation)
            val screen = preferenceManager.createPreferenceScreen(ctx)

            // copy push token action
            val copyPushToken = Preference(ctx).apply {
                title = "FCM/HCM token"
                // The token is read once here, and the click copies this summary text.
                summary = notificationPreferences.getString("registration_token")
                isIconSpaceReserved = false
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Push Token", summary)
                    AndroidUtils.showToast(ctx, "Push Token Copied!")
                    clipboard.setPrimaryClip(clip)
                    true
                }
            }

            // override app version
            val mockVersion = EditTextPreference(ctx).apply {
                title = "Mock App Version Editor"
                summary = "Set mock app version, leave blank to use default app version"
                isIconSpaceReserved = false
                key = "MOCK_APP_VERSION"
                dialogTitle = "Set mock app version"
                AppConfig().apply {
                    // Shows the text before the first hyphen of APP_VERSION_NAME, e.g.
                    // "4.1.0-debug" gives "4.1.0"; without a hyphen the whole name shows.
                    dialogMessage = "Default: ${APP_VERSION_NAME.split("-")[0]}"
                }
            }
            screen.apply {
                addPreference(copyPushToken)
                addPreference(mockVersion)
            }
            loadPreferences(ctx, screen, cls)
            this@PreferenceFragment.preferenceScreen = screen
        }
    }

    /**
     * Counts only the direct methods of type, ignoring return types and deeper nested categories,
     * so a category holding only sub-categories returns false.
     */
    private fun subcatHasValidConfigs(type: Class<*>): Boolean {
        val validMethods = type.methods.count {
            val featureFlag = it.getAnnotation(FeatureFlag::class.java)
            (featureFlag != null && checkIfEnabledFor(featureFlag.countries, "sg"))
        }
        return validMethods > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is not called and the reset item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_preference, menu)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        makePrefScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            // Assumes the store set in makePrefScreen; after reset the screen is rebuilt so
            // switches show the cleared values instead of stale ones.
            R.id.menu_reset -> {
                (preferenceManager.preferenceDataStore as FeatureFlagDataStore).reset()
                AndroidUtils.showToastResource(R.string.msg_reset_notice, requireContext())
                makePrefScreen()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    companion object {
        private const val ARG_CLASS = "cls"
    }
}
