package androidx.compose.ui.graphics

import android.content.Context
import android.net.http.SslError
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

object j0_2 {

    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun k(value: Float): Int = value.roundToInt()

    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun l(value: Double): Long = value.roundToLong()

    /** Tells the user that the page's secure connection failed; the page is not loaded. */
    @JvmStatic
    fun p(context: Context?, error: SslError?) =
        AppDialogs.showErrorDialog(context, context?.getString(R.string.dialog_error_message_unknown))
}
