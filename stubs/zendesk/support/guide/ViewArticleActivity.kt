// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import zendesk.support.Article

/** Shows one Help Center article: its title and its HTML body. */
class ViewArticleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val text = TextView(this).apply {
            text = Html.fromHtml(intent.getStringExtra(EXTRA_BODY).orEmpty(), Html.FROM_HTML_MODE_COMPACT)
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }

    class Builder internal constructor(private val article: Article) {
        private var contactUsButtonVisible = true

        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUsButtonVisible = visible }

        fun show(context: Context) {
            context.startActivity(
                Intent(context, ViewArticleActivity::class.java)
                    .putExtra(EXTRA_TITLE, article.title)
                    .putExtra(EXTRA_BODY, article.body)
                    .putExtra(EXTRA_CONTACT_US, contactUsButtonVisible)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    companion object {
        private const val EXTRA_TITLE = "article_title"
        private const val EXTRA_BODY = "article_body"
        private const val EXTRA_CONTACT_US = "contact_us_visible"

        @JvmStatic
        fun builder(article: Article) = Builder(article)
    }
}
