package com.alsabex.selfcare.ui.fragment

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.prefs.UserPreferences
import app.profile.dto.UpdateProfileRequestDto
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.MultiCallback
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * Edits the e-mail address, nickname and avatar of the profile passed in the arguments under
 * [ARG_USER_PROFILE]. Only changed values are sent, and the screen closes after a successful save.
 */
class ProfileEditFragment : BaseImageCaptureFragment() {

    /** The input views of the screen. */
    class Views(root: View) {
        @JvmField val emailInput: EditText = root.findViewById(R.id.profile_edit_email_input)
        @JvmField val nickNameInput: EditText = root.findViewById(R.id.profile_edit_nickname_input)
        @JvmField val avatar: View = root.findViewById(R.id.profile_edit_avatar)
        @JvmField val saveButton: Button = root.findViewById(R.id.profile_edit_save)
    }

    private val profileRepository: Lazy<ProfileRepository> = KoinJavaComponent.inject(ProfileRepository::class.java)
    private val disposables = CompositeDisposable()

    lateinit var views: Views

    /** Shown while a save runs; null when none is showing. */
    @JvmField
    var progressDialog: ProgressDialog? = null

    /** The profile the inputs start from. */
    @JvmField
    var userProfile: UserProfile? = null

    /** The picked avatar; null keeps the current one unless [removeRequested] is set. */
    private var avatarUri: Uri? = null
    private var avatarChanged = false

    override fun getFragmentTag(): String = "ProfileEditFragment"

    override fun getScreenTitle(): String = "Profile Edit"

    override fun getToolbarTitle(): String = getString(R.string.profile_edit_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_profile_edit, container, false)
        views = Views(root)
        userProfile = arguments?.getParcelable(ARG_USER_PROFILE)
        views.emailInput.setText(userProfile?.email)
        updateNicknameView()
        // Remove is offered only while a local avatar exists and its removal isn't already chosen.
        views.avatar.setOnClickListener {
            val canRemove = !TextUtils.isEmpty(UserPreferences(appContext).avatarLocalPath) && !removeRequested
            requestImage(canRemove)
        }
        views.saveButton.setOnClickListener { save() }
        return root
    }

    override fun onImageSelected(uri: Uri?) {
        // A null uri means the user chose remove.
        removeRequested = uri == null
        avatarUri = uri
        avatarChanged = true
    }

    /** Shows the nickname of [userProfile] in its input. */
    fun updateNicknameView() {
        views.nickNameInput.setText(userProfile?.nickName)
    }

    /**
     * Sends the changed values. The progress dialog is shown on subscribe and dismissed when the
     * request ends; the inputs stay disabled meanwhile.
     */
    private fun save() {
        val email = views.emailInput.text.toString().trim()
        val nickname = views.nickNameInput.text.toString().trim()
        val emailChanged = email != (userProfile?.email ?: "")
        val nicknameChanged = nickname != (userProfile?.nickName ?: "")
        // Nothing changed: the screen closes without a request.
        if (!emailChanged && !nicknameChanged && !avatarChanged) {
            finishSave(this)
            return
        }
        val imageFile = avatarUri?.let { ImageUtils.copyAndCompressFile(context, "my_profile_image.jpg", it, 0) }
        val request = UpdateProfileRequestDto(emailChanged, email, nicknameChanged, nickname, avatarChanged, imageFile)
        views.emailInput.isEnabled = false
        views.nickNameInput.isEnabled = false
        disposables.add(profileRepository.value.updateProfile(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MultiCallback(0, this))
                .doFinally(DismissOrRefreshRunnable(0, this))
                .subscribe({ result ->
                    views.emailInput.isEnabled = true
                    views.nickNameInput.isEnabled = true
                    if (result.status) {
                        if (result.hasUpdatedProfileImage) {
                            val preferences = UserPreferences(appContext)
                            // A fileId of "1" means the avatar was removed.
                            if (result.fileId.equals("1", ignoreCase = true)) {
                                preferences.avatarLocalPath = null
                                preferences.avatarExternalId = null
                            } else {
                                preferences.avatarExternalId = result.fileId
                            }
                        }
                        finishSave(this)
                    } else {
                        ErrorDialogs.createErrorDialog(activity, getString(R.string.profile_edit_save_failed)).show()
                    }
                }, {
                    views.emailInput.isEnabled = true
                    views.nickNameInput.isEnabled = true
                    ErrorDialogs.createErrorDialog(activity, getString(R.string.profile_edit_save_failed)).show()
                }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The argument key of the [UserProfile] to edit. */
        const val ARG_USER_PROFILE = "user_profile"

        /** The unset value of a request code or position. */
        const val NO_VALUE = 0

        /** Ends the screen after a save: the back press runs once the current frame is done. */
        @JvmStatic
        fun finishSave(fragment: ProfileEditFragment) {
            fragment.view?.post(BackPressRunnable(fragment))
        }
    }
}
