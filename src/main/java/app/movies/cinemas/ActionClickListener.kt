package app.movies.cinemas

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileLottieDelegate

/**
 * Click listener for tiles whose click emits an action; [kind] names the owner type and the
 * payload it hands on.
 */
class ActionClickListener(private val kind: Int, private val owner: Any, private val payload: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            4 -> (owner as TileLottieDelegate).delegate.emitAction(payload as Action?)
        }
    }
}
