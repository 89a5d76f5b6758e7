/*
 * Carries a user's name, email, avatar and telco fields as one Serializable value that can be
 * passed between screens.
 */
package com.alsabex.selfcare.noncircles.ui.onboarding

import android.net.Uri
import java.io.Serializable

data class NCLOnboardingModel(var name: String, var email: String = "",
                              val avatarUri: Uri? = null,
                              var telcoName: String = "",
                              var telcoDate: String = "") : Serializable
