package androidx.compose.ui.graphics

import android.content.Context
import android.net.http.SslError
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs

object SslErrorDialog {

    /** Tells the user that the page's secure connection failed; the page is not loaded. */
    @JvmStatic
    fun show(context: Context?, error: SslError?) =
        AppDialogs.showErrorDialog(context, context?.getString(R.string.dialog_error_message_unknown))
}
