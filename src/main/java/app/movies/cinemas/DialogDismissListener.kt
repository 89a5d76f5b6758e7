package app.movies.cinemas

import android.view.View
import com.alsabex.api.model.common.Action
import quilt.ui.DetailsAdapter

/**
 * Click listener of value icons; [kind] names the owner type and the payload it hands on.
 */
class DialogDismissListener(private val kind: Int, private val owner: Any, private val payload: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The value icon's action goes to the quilt delegate as it is.
            4 -> (owner as DetailsAdapter).delegate.emitAction(payload as Action?)
        }
    }
}
