/*
 * Adapts one untyped target to two callbacks. A card click removes the game section from a
 * dashboard container, and an input-method commit passes the committed content to a View. Each
 * callback casts target to the type it needs, so the adapter must hold an object of the matching
 * type for whichever callback fires.
 */
package app.input

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.dashboard.views.SectionController
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
import com.alsabex.selfcare.circleszero.ui.dashboard.CirclesZeroDashboardCardContainer

class ViewCallbackAdapter(val target: Any) : CardClickListener, OnCommitContentListener {
    override fun onCardClick() {
        // Throws ClassCastException unless target is a CirclesZeroDashboardCardContainer.
        val view: SectionController = target as CirclesZeroDashboardCardContainer
        // The section id passed is the ordinal of the GAME enum constant.
        view.removeSection(CirclesZeroDashboardCardContainer.CardIds.GAME.ordinal)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var bundle = opts

        // Read permission is requested only on API 25 or newer, and only when the IME set the
        // grant flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (ex: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex)
                // If permission fails, the content is rejected rather than passing on a URI that
                // may not be readable.
                return false
            }
            val inputBundle = inputContentInfo.unwrap() as Parcelable?
            bundle = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputBundle)
        }

        // Wraps the content URI and its description as a clip with one item.
        val clipData = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))

        // The builder picks the API 31+ or the compat implementation itself
        val builder = ContentInfoCompat.Builder(clipData, 2)

        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(bundle)
        // performReceiveContent returns whatever the view did not consume. Null means the view
        // took all of it, which is reported as true.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }
}
