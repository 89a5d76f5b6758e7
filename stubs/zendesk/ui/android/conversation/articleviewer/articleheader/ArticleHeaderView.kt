// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.articleviewer.articleheader

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The article header: its back, close and share buttons hand their clicks to [onClick]. */
class ArticleHeaderView(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun b(view: ArticleHeaderView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun c(view: ArticleHeaderView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun d(view: ArticleHeaderView, clicked: View?) { view.onClick?.invoke(clicked) }
    }
}
