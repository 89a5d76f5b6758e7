package android.support.v4.media

import android.os.Bundle
import androidx.core.os.bundleOf

object a_2 {

    /** A bundle holding [value] under [key]. */
    @JvmStatic
    fun b(key: String, value: Boolean): Bundle = bundleOf(key to value)
}
