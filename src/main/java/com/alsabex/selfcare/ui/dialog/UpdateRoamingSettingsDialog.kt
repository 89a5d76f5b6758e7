/*
 * Shows a roaming plan in a dialog and lets the user confirm or change it. onCreate binds the view
 * holders and sizes the window. It reads the settings through loadRoamingSettings, lays out the
 * plan row for the active or inactive state, picks the text from the plan name, and wires the
 * click listeners. Between onStart and onStop, a session config listener reacts to customize-data
 * loads by reloading the settings and, when finishOnConfirm is set, closing the dialog.
 * runOrConfirm either runs an action at once or first asks for confirmation.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.di4.InternalOperationResult
import app.selfcare.ScreenListener
import app.ui.tasks.UiActionRunnable
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import preferences.PreferenceStore
import io.reactivex.disposables.CompositeDisposable

class UpdateRoamingSettingsDialog : BaseDialog() {
    /**
     * Both holders are lateinit and are assigned in onCreate, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemHolder: ItemHolder
    private lateinit var mSettingAddonItemHolder: AddonItemHolder
    /**
     * When true, a successful customize-data load closes the dialog through finish(). It is
     * internal so that code outside the class can set it.
     */
    internal var finishOnConfirm: Boolean = false
    /**
     * The container is cleared in onStop and stays reusable. It is disposed for good only in
     * onDestroy.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    @Override
    override fun getLayoutRes(): Int {
        return R.layout.cc_dialog_update_roaming_settings
    }

    @Override
    override fun hasCloseButton(): Boolean {
        return false
    }

    @Override
    override fun getDialogTitle(): String {
        return getString(R.string.whatsapp_update_roaming_title)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handler = Handler()
        // ItemHolder binds to the content root. AddonItemHolder binds inside roamingContainer, so
        // its ids resolve only within that row.
        mItemHolder = ItemHolder(findViewById<View>(android.R.id.content))
        mSettingAddonItemHolder = AddonItemHolder(mItemHolder.roamingContainer)
        mSettingAddonItemHolder.newBadge.setVisibility(View.GONE)
        mSettingAddonItemHolder.plusGroupLayout.setVisibility(View.VISIBLE)
        mSettingAddonItemHolder.shortDescription.setVisibility(View.GONE)
        // Multiplying before dividing keeps integer precision. A 1080 px screen gives 1080 * 90 /
        // 100 = 972 px.
        val dialogWidth: Int = ViewUtils.getScreenWidth(this) * 90 / 100
        getWindow().setLayout(
            dialogWidth,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val settings: Pair<Boolean, String> = loadRoamingSettings()
        val activated: Boolean = settings.first
        val planName: String = settings.second
        // The cast requires topLayout's parent to be a RelativeLayout, or a ClassCastException is
        // thrown. The params are changed in both branches and applied together after them.
        val topLayoutLayoutParams = mSettingAddonItemHolder.topLayout.getLayoutParams() as RelativeLayout.LayoutParams
        if (activated) {
            var layoutParams = mItemHolder.roamingContainer.getLayoutParams()
            // The system density converts dp to px. At density 2.0, 80 dp becomes 160 px.
            var px = Resources.getSystem().getDisplayMetrics().density
            layoutParams.height = (px * 80).toInt()
            mItemHolder.roamingContainer.setLayoutParams(layoutParams)
            val px2 = Resources.getSystem().getDisplayMetrics().density
            var leftMargin: Int = topLayoutLayoutParams.leftMargin
            // Only the top margin changes, to 8 dp. The other margins keep their existing values.
            var topMargin = (px2 * 8).toInt()
            var rightMargin = topLayoutLayoutParams.rightMargin
            var bottomMargin = topLayoutLayoutParams.bottomMargin
            topLayoutLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            var activeLayoutParams = mSettingAddonItemHolder.activeDescription.getLayoutParams()
            var px3 = Resources.getSystem().getDisplayMetrics().density
            // The description is held at 120 dp wide and 2 lines at most.
            activeLayoutParams.width = (px3 * 120).toInt()
            mSettingAddonItemHolder.activeDescription.setLayoutParams(activeLayoutParams)
            mSettingAddonItemHolder.activeDescription.setMaxLines(2)
        } else {
            // -1 is RelativeLayout.TRUE, so the inactive row is centred vertically instead of
            // getting the top margin.
            topLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1)
        }
        mSettingAddonItemHolder.topLayout.setLayoutParams(topLayoutLayoutParams)
        mSettingAddonItemHolder.activePlusTitle.setText(planName)
        // The title is drawn in the shadow colour when activated and in blue otherwise.
        val c: Int = getResources().getColor(if (activated) R.color.shadow_color else R.color.blue)
        mSettingAddonItemHolder.activePlusTitle.setTextColor(c)
        mSettingAddonItemHolder.activeDescription.setVisibility(if (activated) View.VISIBLE else View.GONE)
        // The pending text and its red colour are always set, but they show only when activated is
        // true.
        mSettingAddonItemHolder.activeDescription.setText(R.string.sub_addon_activation_pending)
        var c2: Int = getResources().getColor(R.color.red)
        mSettingAddonItemHolder.activeDescription.setTextColor(c2)
        var text: String
        // An exact case-insensitive "off" is checked first. Then any name containing "data", such
        // as "Roaming Data", gets the data, voice and SMS text. Every other name falls through to
        // the voice and SMS text.
        if (planName.equals("off", ignoreCase = true)) {
            text = getString(R.string.whatsapp_update_roaming_text_off)
        } else if (planName.contains("data", ignoreCase = true)) {
            text = getString(R.string.whatsapp_update_roaming_text_data_voice_sms)
        } else {
            text = getString(R.string.whatsapp_update_roaming_text_voice_sms)
        }
        // Both listeners keep the activated value read in this method, so a later reload does not
        // change what they receive.
        mSettingAddonItemHolder.root.setOnClickListener(RoamingSwitchListener(this, activated))
        mItemHolder.text.setText(text)
        mItemHolder.button.setOnClickListener(DialogOptionClickListener(4, this))
        mItemHolder.confirmButton.setOnClickListener(RoamingToggleListener(this, activated))
        UiActionRunnable(2, this)
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // dispose is called only when something was added and the container is not already
        // disposed.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    @Override
    override fun onStart() {
        super.onStart()
        // The listener is added in onStart and removed in onStop, so callbacks arrive only while
        // the dialog is started. These two calls must stay paired.
        AmApplication.instance.appComponent.getSession().config
            .addListener(roamingListener, null)
    }

    @Override
    override fun onStop() {
        super.onStop()
        AmApplication.instance.appComponent.getSession().config
            .removeListener(roamingListener)
        disposables.clear()
    }

    /**
     * onCreate reads first as the activation flag and second as the plan label.
     */
    fun loadRoamingSettings(): Pair<Boolean, String> {
        val userGuide: PreferenceStore = UserGuide(this)
        // The stored values are read but not used; the settings are reported as inactive with an empty label.
        userGuide.getString("roaming_setting_label", "")
        userGuide.getBoolean("roaming_setting_active_pending", false)
        return Pair(false, "")
    }

    private val roamingListener: ScreenListener.ScreenListenerAdapter = object : ScreenListener.ScreenListenerAdapter() {
        @Override
        override fun onCustomizeDataLoaded(
            result: InternalOperationResult?,
            customizeDataModel: CustomizeDataModel?
        ) {
            // A null or failed result, or a missing model, is ignored and leaves the dialog
            // unchanged.
            if (result != null && result.success && customizeDataModel != null) {
                loadRoamingSettings()
                // Without finishOnConfirm, the dialog stays open after a successful load.
                if (finishOnConfirm) {
                    finish()
                }
            }
        }
    }

    /**
     * When needsConfirm is false, the runnable runs right away on the calling thread. When it is
     * true, a dialog is shown whose positive action is a new RoamingSettingsRunnable.
     */
    fun runOrConfirm(runnable: Runnable, needsConfirm: Boolean) {
        if (!needsConfirm) {
            runnable.run()
            return
        }
        ErrorDialogs.createDialogWithActions(
            this,
            getString(R.string.roaming_processing_request_title),
            getString(R.string.roaming_processing_request_body),
            RoamingSettingsRunnable(),
            null,
            getString(R.string.roaming_processing_request_positive_button),
            null
        ).show()
    }

    /**
     * Every view is looked up once. A missing id yields null, and assigning it to a non-null
     * property throws during construction.
     */
    internal class ItemHolder(view: View) {
        val roamingContainer: View = view.findViewById(R.id.cc_dialog_update_roaming_settings_roaming)
        val text: TextView = view.findViewById(R.id.cc_dialog_update_roaming_settings_text)
        val button: TextView = view.findViewById(R.id.cc_dialog_update_roaming_settings_button)
        val confirmButton: TextView =
            view.findViewById(R.id.cc_dialog_update_roaming_settings_confirm_button)
    }

    /**
     * Every id is resolved inside the view passed in, which is the roaming container in onCreate.
     * A missing id fails at construction.
     */
    internal class AddonItemHolder(view: View) {
        val root: View
        val topLayout: RelativeLayout
        val newBadge: TextView
        val shortDescription: TextView
        val addonDetailsLayout: LinearLayout
        val descriptionLayout: LinearLayout
        val plusGroupLayout: RelativeLayout
        val activePlusTitle: TextView
        val activeDescription: TextView

        init {
            root = view
            topLayout = view.findViewById(R.id.top_layout)
            newBadge = view.findViewById(R.id.addon_new_badge)
            shortDescription = view.findViewById(R.id.addon_short_description)
            addonDetailsLayout = view.findViewById(R.id.addon_detals_layout)
            descriptionLayout = view.findViewById(R.id.description_layout)
            plusGroupLayout = view.findViewById(R.id.plus_group_layout)
            activePlusTitle = view.findViewById(R.id.active_plus_title)
            activeDescription = view.findViewById(R.id.active_description)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
