/*
 * Shows and edits the user's profile: the name, email and phone rows, the avatar and a short
 * settings list. onViewCreated registers profileListener on the session config, shows a progress
 * dialog and starts a profile fetch through the dashboard store; onProfileLoaded then fills the
 * three ProfileViews rows and loads the avatar. Edits go out through the companion's
 * updateProfile, which builds an UpdateProfileRequestDto and delivers the result to
 * ProfileUpdateObserver on the main thread; onStatusFlagsChanged hides the save item and fetches
 * the profile again. updateProfile reads the emailChanged, nameChanged and avatarChanged flags at
 * call time, so callers must set them before calling it.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.api.model.account.EmailVerification
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.discover.movies.DispatchingCallback
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.ui.fragment.BaseImageCaptureFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationFragment
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController

import analytics2.AnalyticsTracker
import app.dialog.MessageDialog as SphereDialogFragment
import app.profile.dto.UpdateProfileRequestDto
import helpers.LogWriter as DialogHelper
import app.selfcare.ScreenListener
import navigation.FragmentNavigator
import navigation.NameTextWatcher
import app.network3.UrlBuilder
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.di4.InternalOperationResult

import app.dashboard.views.ProfileViews

import java.io.File

class NCLProfileFragment : BaseImageCaptureFragment(), EmailVerificationFragment.ContinueListener {
    companion object {
        /**
         * Builds the dialog arguments by hand from the Options object under fixed keys.
         * negativeButton is never assigned here, so the bundle stores whatever default Options
         * holds for it.
         */
        private fun showNonEditableDialog(fragment: NCLProfileFragment, title: String, message: String) {
            val builder = SphereDialogFragment.Builder.Options().apply {
                this.title = title
                this.message = message
                this.positiveButton = fragment.getString(R.string.got_it_text)
            }
            val dialog = SphereDialogFragment()
            val bundle = Bundle()
            bundle.putString("x_title", builder.title)
            bundle.putString("x_pos_btn", builder.positiveButton)
            bundle.putString("x_neg_btn", builder.negativeButton)
            bundle.putString("x-msg", builder.message)
            // putAll runs after the fixed keys, so an extra that uses one of those keys overwrites
            // it.
            bundle.putAll(builder.extras)
            dialog.arguments = bundle
            DialogHelper.showDialog(fragment, dialog, "SphereDialogFragment")
        }
        
        /**
         * Null name or email is sent as an empty string. The three hasUpdated flags are copied
         * from the fragment at the moment of the call, not from the arguments.
         */
        private fun updateProfile(fragment: NCLProfileFragment, fullName: String?, email: String? = null) {
            // With no picked image, no file is produced and profileImage is null. Otherwise the
            // picked Uri is copied and compressed into "my_profile_image.jpg" before the request
            // is built.
            val profileFile = if (fragment.avatarUri == null) {
                null
            } else {
                ImageUtils.copyAndCompressFile(
                    fragment.context,
                    "my_profile_image.jpg",
                    fragment.avatarUri,
                    0,
                )
            }
            // subscribeOn(io) makes the repository call run on an io thread rather than the
            // caller's thread.
            val request = fragment.profileRepository.value.updateProfile(
                UpdateProfileRequestDto(
                    profileImage = profileFile,
                    emailAddress = email ?: "",
                    nickname = fullName ?: "",
                    hasUpdatedEmail = fragment.emailChanged,
                    hasUpdatedNickname = fragment.nameChanged,
                    hasUpdatedProfileImage = fragment.avatarChanged,
                )
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            val observer = ProfileUpdateObserver(fragment)
            // doOnSubscribe runs the DispatchingCallback when the subscription starts.
            // observeOn(mainThread) makes ProfileUpdateObserver receive its results on the UI
            // thread, so it can touch views.
            request.doOnSubscribe(DispatchingCallback(20, fragment))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
            // The observer is kept in the subscriptions composite, separate from the profile-fetch
            // disposables that onStop clears.
            fragment.subscriptions.add(observer)
        }
    }

    override fun getScreenTitle(): String = "Non Circles - User Profile"

    override fun getMenuResId(): Int {
        return R.menu.action_save_menu_dark
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.ncl_screen_profile)
    }

    /**
     * Wraps the view that onCreateView returns. saveProfile posts its delayed menu reset on this
     * view.
     */
    private class RootViewHolder(
        val view: View,
    )

    /**
     * Looks up the avatar view and the three row containers once. onCreateView wraps each
     * container in its own ProfileViews.
     */
    private class ProfileEditViewHolder(
        val root: View,
    ) {
        val avatarView: ImageView = root.findViewById(R.id.ncl_fragment_profile_edit_avatar)
        val displayNameContainer: View = root.findViewById(R.id.ncl_fragment_profile_edit_display_name_container)
        val emailContainer: View = root.findViewById(R.id.ncl_fragment_profile_edit_email_container)
        val phoneNumberContainer: View = root.findViewById(R.id.ncl_fragment_profile_edit_phone_number_container)
    }

    /**
     * One row of the settings list. callback runs when the row's container is tapped.
     */
    data class ProfileSetting(
        val settingIconId: Int,
        val settingName: String,
        val callback: () -> Unit,
    )

    private class SettingsAdapter(
        val settings: List<ProfileSetting>,
    ) : RecyclerView.Adapter<SettingsAdapter.SettingViewHolder>() {
        override fun getItemCount(): Int = settings.size

        /**
         * The click listener is replaced on every bind, so a recycled holder always runs the
         * callback of the item at its current position.
         */
        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
            val setting = settings[position]
            holder.icon.setBackgroundResource(setting.settingIconId)
            holder.title.text = setting.settingName
            holder.container.setOnClickListener {
                setting.callback.invoke()
            }
        }

        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            return SettingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.ncl_fragment_profile_setting_item,
                        parent,
                        false,
                    ),
            )
        }

        inner class SettingViewHolder(
            itemView: View,
        ) : RecyclerView.ViewHolder(itemView) {
            val container: View = itemView.findViewById(R.id.ncl_fragment_profile_setting_item_container)
            val icon: ImageView = itemView.findViewById(R.id.ncl_fragment_profile_setting_item_icon)
            val title: TextView = itemView.findViewById(R.id.ncl_fragment_profile_setting_item_title)
        }
    }

    private val userPreferences: UserPreferences by inject()
    /**
     * Holds the fetches started by observeProfile. onStop clears it, which disposes any fetch
     * still running.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val accountInfo: CredentialsPreferences by inject()

    /**
     * Set in onCreateView. Reading any lateinit holder before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder: ProfileEditViewHolder
    internal lateinit var profileNameHolder: ProfileViews
    private lateinit var profileEmailHolder: ProfileViews
    private lateinit var profileNumberHolder: ProfileViews
    private lateinit var editAvatarChangesText: TextView
    private lateinit var itemHolder: RootViewHolder
    var saveMenuItem: MenuItem? = null
    var progressDialog: ProgressDialog? = null
    private lateinit var settingsList: RecyclerView
    /**
     * The last name loaded or saved. nameTextWatcher and saveProfile compare the edit field
     * against it.
     */
    var profileName: String? = ""
    private var profileEmail: String? = ""
    private var userProfile: UserProfileModel? = null
    /**
     * The image picked in onImageSelected. While it is null, updateProfile sends no file.
     */
    private var avatarUri: Uri? = null
    /**
     * Set true when an image is picked and reset to false by saveProfile before it sends the name.
     */
    private var avatarChanged = false
    /**
     * Resolved from Koin the first time updateProfile reads .value.
     */
    private val profileRepository: Lazy<ProfileRepository> = KoinJavaComponent.inject(ProfileRepository::class.java)
    /**
     * Non-null only when the host activity implements FragmentNavigator. All navigation uses ?.
     * and does nothing otherwise.
     */
    private var callback: FragmentNavigator? = null
    private var emailChanged = false

    private var nameChanged = false
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()

    private val profileListener = object : ScreenListener.ScreenListenerAdapter() {
        override fun onStatusFlagsChanged(
            result: InternalOperationResult?,
            status: String?,
            isDefault: Boolean,
            showBadge: Boolean,
            isLoyal: Boolean,
        ) {
            // Returns before any dialog or view work when there is no activity or it is finishing.
            NCLProfileFragment@ this@NCLProfileFragment.let {
                if ((it.activity == null) || it.activity?.isFinishing == true) {
                    return
                }
                it.dismissProgressDialog()
                // Only a successful result with isDefault and a non-empty status changes the
                // avatar prefs. A status of "1" clears both avatar prefs; any other value, for
                // example "abc", becomes avatarExternalId, and loadAvatarImage will later build a
                // server URL from it. The dashboard is then fetched again.
                if ((result != null) && result.success) {
                    if (isDefault && !status.isNullOrEmpty()) {
                        if ((status == "1")) {
                            it.userPreferences.avatarExternalId = null
                            it.userPreferences.avatarLocalPath = null
                        } else {
                            it.userPreferences.avatarExternalId = status
                        }
                        it.getStore().dashboard().fetchDashboard()
                    }
                    // Any success, default or not, hides the save item, refetches the profile and
                    // records the update in analytics.
                    it.saveMenuItem?.isVisible = false
                    it.observeProfile()
                    AnalyticsTracker.instance.trackUpdateProfileDetails()
                }
            }
        }

        override fun onProfileLoaded(result: InternalOperationResult?, model: ProfileDataModel?) {
            NCLProfileFragment@ this@NCLProfileFragment.let {
                if ((it.activity == null) || it.activity?.isFinishing == true) {
                    return
                }
                it.dismissProgressDialog()
                // A null model leaves userProfile null, and profileName and profileEmail keep
                // their previous values.
                it.userProfile = model?.userProfileModel
                it.userProfile?.let { temp ->
                    it.profileName = temp.fullName
                    it.profileEmail = temp.email?.value ?: ""
                }
                // Stores true unless the email status is verification_pending. A missing profile
                // or email gives null, which is not equal to pending, so it also stores true.
                it.userPreferences.putBoolean(
                    "user_email_verified",
                    it.userProfile?.email?.status != EmailVerification.verification_pending
                )
                // Name row: shows an edit button, and the field stays disabled until the edit
                // button is tapped. Logged-out users get an explanatory dialog instead.
                it.bindProfileRow(
                    it.profileNameHolder,
                    R.string.ncl_profile_name_label,
                    it.profileName,
                    showVerificationCheckBox = false,
                    showEditButton = true,
                    { editText ->
                        if (!it.accountInfo.isLoggedIn()) {
                            editText.isEnabled = false
                            showNonEditableDialog(
                                it,
                                it.resources.getString(R.string.change_name),
                                it.resources.getString(R.string.contact_customer_happiness_team),
                            )
                        } else {
                            // True only when the field differs from profileName. For example,
                            // "Ann" against "Ann" gives false, and a null profileName always gives
                            // false.
                            it.nameChanged =
                                it.profileName?.let { temp -> editText.text.toString() != temp } ?: false
                            editText.isEnabled = true
                            editText.requestFocus()
                            editText.setSelection(editText.text.length)
                        }
                    },
                    false,
                )
                // The watcher controls whether the save item is visible; the editor action
                // listener handles the keyboard action for this field.
                it.profileNameHolder.editText.addTextChangedListener(it.nameTextWatcher)
                it.profileNameHolder.editText.setOnEditorActionListener(ProfileEditorActionListener(it))
                // Email row: the edit button never enables the field. It records whether the text
                // differs from profileEmail and hands the current text and a source tag to the
                // navigator to open another screen.
                it.bindProfileRow(
                    it.profileEmailHolder,
                    R.string.ncl_profile_email_label,
                    it.profileEmail,
                    showVerificationCheckBox = false,
                    showEditButton = true,
                    { editText ->
                        if (!it.accountInfo.isLoggedIn()) {
                            editText.isEnabled = false
                            showNonEditableDialog(
                                it,
                                it.resources.getString(R.string.change_email),
                                it.resources.getString(R.string.contact_customer_happiness_team),
                            )
                        } else {
                            it.emailChanged = editText.text.toString() != it.profileEmail
                            val bundle = Bundle()
                            bundle.putString("x-email", editText.text.toString())
                            bundle.putString("x-frag-src", "NCLProfileFragment")
                            it.callback?.createFragment(
                                10006,
                                bundle,
                                false,
                            )
                        }
                    },
                    false,
                )
                // Phone row: shows the verified icon and no edit button, and its edit callback
                // does nothing. Because enabled is false, bindProfileRow also clears the field's
                // background.
                it.bindProfileRow(
                    it.profileNumberHolder,
                    R.string.ncl_profile_phone_label,
                    it.accountInfo.displayPhoneNumber,
                    showVerificationCheckBox = true,
                    showEditButton = false,
                    {},
                    false,
                )
                // requireContext throws if the fragment is detached; the activity check above
                // covers the finishing case.
                it.loadAvatarImage(it.requireContext())
                it.userPreferences.putBoolean("is_facebook_linked", false)
                it.editAvatarChangesText.visibility = View.VISIBLE
            }
        }
    }

    private val nameTextWatcher = object : NameTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The save item is shown only for non-empty text that differs from profileName,
            // ignoring case and surrounding whitespace. For example, with profileName "Ann",
            // typing " ann " keeps it hidden, while "Anna" shows it.
            val temp = TextUtils.isEmpty(s.toString()) || s.toString().trim()
                .equals(profileName?.trim(), ignoreCase = true)
            saveMenuItem?.isVisible = !temp
        }
    }

    override fun getFragmentTag(): String = "NCLProfileFragment"

    override fun onMenuCreated(menu: Menu?) {
        // The save item starts hidden; only nameTextWatcher or a successful update changes its
        // visibility.
        saveMenuItem = menu?.findItem(R.id.check_text)
        saveMenuItem?.isVisible = false
    }

    override fun onImageSelected(uri: Uri?) {
        if (e0_2.isActivityGone(activity)) {
            return
        }
        // removeRequested is reset only for a real pick. A null uri still marks the avatar as
        // changed, with no file to send.
        if (uri != null) {
            removeRequested = false
        }
        avatarUri = uri
        avatarChanged = true
        val imageView = viewHolder.avatarView
        if (uri == null) {
            imageView.setImageResource(R.drawable.ic_profile_avatar_default1)
        } else {
            GlideUtils.getViewRequestManager(imageView).load(uri)
                .placeholder(R.drawable.ic_profile_avatar_selfie)
                .circleCrop()
                .into(imageView)
        }
        // Sends the update immediately with the current name and email, without waiting for the
        // save item.
        updateProfile(this, profileName, profileEmail)
    }

    /**
     * Can be called repeatedly. The dialog is dropped after dismissing, so a later call does
     * nothing.
     */
    fun dismissProgressDialog() {
        progressDialog?.run {
            dismiss()
        }
        progressDialog = null
    }

    /**
     * Each call adds one more disposable to disposables.
     */
    fun observeProfile() {
        disposables.add(getStore().dashboard().fetchProfile())
    }

    fun saveProfile() {
        // An empty name shows an error dialog and sends nothing.
        if (TextUtils.isEmpty(profileNameHolder.editText.text.toString())) {
            ErrorDialogs.createSimpleDialog(
                activity,
                getString(R.string.name_dialog_error_title),
                getString(R.string.name_dialog_error_message),
            ).show()
        } else {
            profileNameHolder.editText.isEnabled = false
            // nameChanged must be computed before profileName is overwritten on the next line;
            // afterwards the comparison would always be false.
            nameChanged = profileNameHolder.editText.text.toString() != profileName
            profileName = profileNameHolder.editText.text.toString()
            // Clearing avatarChanged makes the request report no image change, even when avatarUri
            // still produces a file. No email is passed, so the DTO carries an empty email string.
            avatarChanged = false
            updateProfile(this, profileName)
            // The item is disabled at once and hidden and re-enabled 600 ms later on the main
            // thread. A second tap in that window reaches a disabled item.
            saveMenuItem?.let {
                it.isEnabled = false
                itemHolder.view.postDelayed(
                    {
                        saveMenuItem?.isVisible = false
                        saveMenuItem?.isEnabled = true
                    },
                    600,
                )
            }
        }
    }

    /**
     * Sets up one profile row. The edit button is hidden when the field is enabled, shown when
     * showEditButton is true, and otherwise hidden, with the field's background cleared as well.
     */
    private fun bindProfileRow(
        viewHolder: ProfileViews,
        nameResId: Int,
        value: String?,
        showVerificationCheckBox: Boolean,
        showEditButton: Boolean,
        onEditClicked: (EditText) -> Unit,
        enabled: Boolean,
    ) {
        // context is null when the fragment is detached. The label and error text are then set to
        // null.
        val context = context
        viewHolder.label.text = context?.getString(nameResId)
        viewHolder.labelIcon.visibility = if (showVerificationCheckBox) View.VISIBLE else View.GONE
        viewHolder.labelIcon.setBackgroundResource(R.drawable.ic_verified)
        val editText = viewHolder.editText
        val editButton = viewHolder.editButton
        if (enabled) {
            editButton.visibility = View.GONE
        } else if (showEditButton) {
            editButton.visibility = View.VISIBLE
        } else {
            editButton.visibility = View.GONE
            editText.setBackgroundResource(0)
        }
        // The listener is set even when the button is hidden; a hidden button cannot be tapped.
        editButton.setOnClickListener {
            onEditClicked(editText)
        }
        editText.setText(value)
        editText.isEnabled = enabled
        // The error button is always hidden here; its text is still set to the email-verify
        // string.
        viewHolder.errorButton.visibility = View.GONE
        val spanned = context?.getString(R.string.ncl_profile_email_verify)?.htmlToSpanned()
        viewHolder.errorButtonText.text = spanned
    }

    fun loadAvatarImage(context: Context) {
        // A context that is not an Activity, or a destroyed or finishing one, loads nothing.
        val activity = context as? Activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val userPref = UserPreferences(context)
        // With no external id, or one starting with "default", the avatar comes from the local
        // file path. Otherwise, for an id such as "abc", the path "api/v3/profile/image/get/abc"
        // is passed to UrlBuilder.
        val avatarUri: Uri = if (userPref.avatarExternalId.isNullOrEmpty() ||
            userPref.avatarExternalId?.startsWith("default") == true
        ) {
            Uri.fromFile(File(userPref.avatarLocalPath))
        } else {
            Uri.parse(UrlBuilder().buildUrl("api/v3/profile/image/get/" + userPref.avatarExternalId, false, false))
        }
        val requestBuilder = GlideUtils.getActivityRequestManager(activity).load(avatarUri)
        // Keep the current avatar on screen while the new one loads.
        val avatarRequestBuilder = if (viewHolder.avatarView.drawable != null) {
            // The current image is used as the placeholder. With no drawable, the default avatar
            // resource is used instead.
            val bitmapDrawable = viewHolder.avatarView.drawable as BitmapDrawable
            val bitmap = Bitmap.createBitmap(bitmapDrawable.bitmap)
            requestBuilder.placeholder(BitmapDrawable(activity.resources, bitmap))
        } else {
            requestBuilder.placeholder(R.drawable.ic_profile_avatar_default1)
        }
        // On a failed load, the drawable chosen by AvatarIconResolver for the stored external id
        // is shown. A fresh UserPreferences is read here rather than the injected one.
        avatarRequestBuilder.error(
            ToolbarController.AvatarIconResolver.resolveAvatarDrawable(
                UserPreferences(context).avatarExternalId,
            ),
        )
            .circleCrop()
            .into(viewHolder.avatarView)
    }

    /**
     * Fetches the profile again when the email-verification flow continues.
     */
    override fun onContinue() {
        observeProfile()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a FragmentNavigator leaves callback null.
        callback = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.ncl_fragment_profile_edit, container, false)
        // The holders must exist before createContentView wraps the root, because every later step
        // reads them.
        viewHolder = ProfileEditViewHolder(root)
        profileNameHolder = ProfileViews(viewHolder.displayNameContainer)
        profileEmailHolder = ProfileViews(viewHolder.emailContainer)
        profileNumberHolder = ProfileViews(viewHolder.phoneNumberContainer)

        val contentView = createContentView(inflater, viewHolder.root, container, false, null)
        itemHolder = RootViewHolder(contentView)
        return itemHolder.view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener that onViewCreated registered, so no callbacks arrive after the
        // view is gone.
        getStore().getSession().config.removeListener(profileListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item is handled here; any other item goes to the base class.
        if (item.itemId == R.id.check_text) {
            saveProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Disposes any profile fetch still in flight when the screen stops.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editAvatarChangesText =
            view.findViewById(R.id.ncl_fragment_profile_edit_avatar_change)
        settingsList = view.findViewById(R.id.ncl_fragment_profile_settings_list)
        // Tapping the change-avatar text runs a LandingClickHandler for this fragment.
        editAvatarChangesText.setOnClickListener(LandingClickHandler(2, this))

        // Add settings
        val profileSettings = mutableListOf<ProfileSetting>()
        // Each settings row asks the navigator to create a screen by type id; both do nothing
        // without a navigator.
        profileSettings.add(
            ProfileSetting(
                R.drawable.ic_profile_about,
                getContext()?.getString(R.string.menu_about) ?: "",
                {
                    callback?.createFragmentByType(3002, false)
                },
            ),
        )
        profileSettings.add(
            ProfileSetting(
                R.drawable.ic_profile_logout,
                getContext()?.getString(R.string.setting_logout) ?: "",
                {
                    callback?.createFragmentByType(3001, false)
                },
            ),
        )
        settingsList.adapter = SettingsAdapter(profileSettings)

        setupToolbar()

        // The listener is registered before observeProfile starts the fetch, and it receives
        // callbacks through the fragment's handler.
        getStore().getSession().config.addListener(profileListener, handler)
        // Any previous dialog is dismissed before a new one is created, so only one dialog is
        // kept. The listener's callbacks dismiss it.
        dismissProgressDialog()
        progressDialog = ErrorDialogs.createProgressDialog(activity, 0, R.string.progress_loading)
        progressDialog?.show()
        observeProfile()
    }
}
