/*
 * Builds a section item that lists Zendesk search article titles vertically, or shows an
 * empty-state view when the list is known to be empty. createView inflates or reuses the view,
 * caches an ItemHolder in its tag and installs a fresh ArticleAdapter. setArticles then swaps the
 * data and toggles visibility, and it only reaches the adapter and holder after createView has
 * run. A tap on a row sends the article id through ArticleAdapter to the caller's
 * ArticleClickListener.
 */
package com.alsabex.selfcare.ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import app.dashboard.views.SectionItem

class SupportHelpList(context: FragmentActivity, callback: SupportHelpList.ArticleClickListener) : SectionItem() {
	
	var holder: ItemHolder? = null
	var adapter: ArticleAdapter? = null
	val context: Context = context
	val listener: ArticleClickListener = callback
	/**
	 * Each new adapter starts from this list, so rows stay empty until setArticles is called.
	 */
	val emptyList: List<ZDSearchArticle> = kotlin.collections.emptyList()
	
	override fun getViewType(): Int = R.layout.support_help_list

	override fun createView(view: View?, inflater: LayoutInflater?, container: ViewGroup?): View? {
		var view = view
		
		// A null view means there is nothing to reuse, so the layout is inflated and tagged with a
		// holder; otherwise the holder stored in the tag earlier is read back.
		if (view == null) {
			view = inflater?.inflate(R.layout.support_help_list, container, false)
			holder = ItemHolder(view)
			view?.tag = holder
		} else {
			holder = view.tag as ItemHolder
		}
		
		holder?.let { itemHolder ->
			itemHolder.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			// A new, empty adapter replaces the old one on every call, so articles given to
			// setArticles before the latest createView are dropped.
			adapter = ArticleAdapter(emptyList, listener).also { newAdapter -> itemHolder.recyclerView?.adapter = newAdapter }
			itemHolder.recyclerView?.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
		}
		
		return view
	}
	
	override fun update(dataModel: BaseDataModel?) { }
	
	fun setArticles(articles: List<ZDSearchArticle>?) {
		adapter?.let {
			// A null list clears the adapter in the same way as an empty one.
			if (articles != null)
				it.articles = articles
			else
				it.articles = ArrayList<ZDSearchArticle>()
			it.notifyDataSetChanged()
		}
		
		holder?.let {
			val empty = it.emptyView
			val rv = it.recyclerView
			
			// Only a non-null empty list shows the empty view; a null list keeps the RecyclerView
			// visible even though it has no rows.
			if (articles != null && articles.isEmpty()) {
				rv?.setVisibility(View.GONE)
				empty?.setVisibility(View.VISIBLE)
			} else {
				rv?.setVisibility(View.VISIBLE)
				empty?.setVisibility(View.GONE)
			}
		}
	}
	
	interface ArticleClickListener {
		fun onItemClick(id: Long)
	}
	
	class ItemHolder(view: View?) {
		val recyclerView: RecyclerView?
		val emptyView: View?
		
		init {
			this.recyclerView = view?.findViewById<RecyclerView>(R.id.support_help_list_view)
			this.emptyView = view?.findViewById(R.id.support_help_list_empty)
		}
	}

	class ArticleAdapter(articles: List<ZDSearchArticle>, callback: SupportHelpList.ArticleClickListener)
		: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		
		public var articles: List<ZDSearchArticle>
		val callback: ArticleClickListener = callback
		
		init {
			this.articles = articles
		}
		
		override fun getItemCount(): Int = articles.size
		
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			return ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_help_listitem, parent, false))
		}
		
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val articleHolder = holder as ArticleViewHolder
			
			val article = articles.get(position)
			articleHolder.labelView.setText(article.title)
			// The lambda captures this row's article, so the id it sends matches the data bound at
			// this moment.
			articleHolder.root.setOnClickListener { callback.onItemClick(article.id) }
		}
	}

	class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val root: View
		val labelView: TextView = itemView.findViewById<TextView>(R.id.support_help_listitem_label)
		
		init {
			this.root = itemView
		}
	}
}
