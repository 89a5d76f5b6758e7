package androidx.compose.foundation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/** A value the dashboard and screen listeners pass along; its helpers are static. */
class e0_2 {
    companion object {

        /** True when [activity] is missing, finishing or destroyed, so no UI work may use it. */
        @JvmStatic
        fun isActivityGone(activity: Activity?): Boolean =
            activity == null || activity.isFinishing || activity.isDestroyed

        /** True when [fragment] is added to a live [activity], so its UI may be touched. */
        @JvmStatic
        fun isFragmentLive(activity: Activity?, fragment: Fragment): Boolean =
            !isActivityGone(activity) && fragment.isAdded && !fragment.isDetached && !fragment.isRemoving

        /** The string stored under [key] in [bundle], or null when there is none or it is empty. */
        @JvmStatic
        fun nonEmptyString(bundle: Bundle, key: String): String? = bundle.getString(key)?.takeIf { it.isNotEmpty() }
    }
}
