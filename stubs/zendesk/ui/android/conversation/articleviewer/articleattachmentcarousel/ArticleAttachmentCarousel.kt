// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ArticleAttachmentItem(val name: String, val url: String)

/** The attachment carousel cell: its items hand their clicks to [onClick]. */
class ArticleAttachmentCarouselCellView(context: Context) : FrameLayout(context) {
    var onClick: ((View?) -> Unit)? = null

    companion object {
        @JvmStatic fun a(view: ArticleAttachmentCarouselCellView, clicked: View?) { view.onClick?.invoke(clicked) }
        @JvmStatic fun b(view: ArticleAttachmentCarouselCellView, clicked: View?) { view.onClick?.invoke(clicked) }
    }
}

class ArticleAttachmentCarouselViewHolder {
    companion object {
        @JvmStatic
        fun c(onItemClick: (ArticleAttachmentItem) -> Unit, item: ArticleAttachmentItem, clicked: View?) {
            onItemClick(item)
        }
    }
}
