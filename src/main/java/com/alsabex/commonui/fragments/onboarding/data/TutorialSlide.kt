/*
 * Describes one onboarding slide as a Parcelable value: its colour, title, message, animation URL
 * and a map from string keys to optional actions, so a slide can be written to a Parcel. Only
 * parentIsPageWidget can change after construction.
 */
package com.alsabex.commonui.fragments.onboarding.data

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class TutorialSlide(
    @ColorInt val color: Int,
    val title: String,
    val msg: String,
    val lottieUrl: String,
    val buttons: Map<String, Action?>,
    var parentIsPageWidget: Boolean,
) : Parcelable {
    /**
     * Each subclass is parcelized on its own. Back, Next and Skip pass null for both links, and
     * Unsupported carries an empty message and no links.
     */
    abstract class Action(open val message: String, open val deepLink: String?, open val fallbackUrl: String?) : Parcelable {
        @Parcelize
        object Unsupported : Action("", null, null)

        @Parcelize
        class Back(
            override val message: String,
        ) : Action(message, null, null)

        /**
         * The only action that can carry a deep link and a fallback URL, and both may be null.
         */
        @Parcelize
        class DeepLink(
            override val message: String,
            override val deepLink: String?,
            override val fallbackUrl: String?,
        ) : Action(message, deepLink, fallbackUrl)

        @Parcelize
        class Next(override val message: String) : Action(message, null, null)

        @Parcelize
        class Skip(override val message: String) : Action(message, null, null)
    }
}
