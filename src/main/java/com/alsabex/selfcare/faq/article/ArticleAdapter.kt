/*
 * Shows help articles as rows in a RecyclerView, each labelled with the article title. Assigning
 * `list` redraws the whole list through an observable delegate. Tapping a row goes through
 * ClickDispatcher kind 0, which calls back the onArticleClick function passed in at construction.
 */
package com.alsabex.selfcare.faq.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R
import com.alsabex.selfcare.zendesk.model.ZDArticle

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ArticleAdapter(val onArticleClick: (ZDArticle) -> Unit) :
    RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    /**
     * Starts empty. Every assignment, even of the same list, triggers a full notifyDataSetChanged
     * through ListObserver, so the rows update only when a new value is assigned.
     */
    var list by ListObserver(emptyList<ZDArticle>())

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = list[position]
        holder.apply {
            label.text = article.title
            // A new listener is set on each bind, so a recycled row dispatches the article now at
            // its position rather than the one it showed before.
            itemView.setOnClickListener(ClickDispatcher(0, this@ArticleAdapter, article))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val holder =
            ArticleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.support_help_listitem,
                    parent,
                    false
                )
            )

        return holder
    }

    inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label = itemView.findViewById<TextView>(R.id.support_help_listitem_label)
    }

    /**
     * Inner so that afterChange can reach the enclosing adapter's notifyDataSetChanged. It ignores
     * the old and new values.
     */
    private inner class ListObserver<T>(
        defaultValue: T
    ) : ObservableProperty<T>(defaultValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ) {
            notifyDataSetChanged()
        }
    }
}
