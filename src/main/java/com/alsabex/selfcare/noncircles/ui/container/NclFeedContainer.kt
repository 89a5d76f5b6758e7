/*
 * Turns a dashboard model into a vertical feed on a RecyclerView. Each row is either a titled
 * group shown as a nested list or a standalone card. buildItems flattens untitled groups into
 * their children. FeedListAdapter binds group rows through FeedItemViewHolder with a nested
 * GroupListAdapter and hands other rows to DataScreenViewHelper. Taps from any card reach the
 * callback wrapper built here, which lets the caller's callback claim the action before falling
 * back to host navigation. Select and deselect actions go to eventListener. Horizontal group lists
 * also get listeners for swipe analytics and for scroll tracking.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupLayout
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenStyle
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import ui.pageindicator.PageIndicatorDecoration
import io.reactivex.disposables.CompositeDisposable
import java.util.WeakHashMap
import logging.Logger
import navigation.FragmentNavigator
import instrumentation2.ClickStreamTracker

class NclFeedContainer(
    context: Context,
    model: DataScreenDashBoardModel, // provide dataScreenModelList
    rvFeedList: RecyclerView?,
    val host: FragmentNavigator?,
    private val isMainPage: Boolean = false,
    private val titleSize: Int = 14,
    private val titleColor: Int = R.color.white,
    private val subTitleColor: Int = R.color.white,
    private val placeholderCallback: () -> Unit = {},
    val callback: (String?, String?, String?, String?) -> Boolean = { _, _, _, _ -> false },
    val actionListener: CompositeDisposable? = null,
    val eventListener: EventListener? = null,
    val discoverRepository: DiscoverRepository
) {
    // Ninety percent of the screen width, multiplied before dividing so integer math keeps
    // precision: 1080 px gives 97200 / 100 = 972. It is passed to FeedListAdapter as cardWidth.
    private val tmMargin = ViewUtils.getScreenWidth(context) * 90 / 100

    // Built once at construction and copied into the adapter by init. Reassigning items later does
    // not by itself change what the adapter shows.
    var items: ArrayList<DataScreenModel>? = buildItems(model)

    // The wrapper first asks the caller's callback, and host navigation runs only when that
    // returns false. The target is tabKey, or deeplink when tabKey is empty, or null when both are
    // empty. For example, ("", "T", "x", "") opens "x". Nothing opens when host is null.
    val adapter = FeedListAdapter(
        context, true,
        titleSize, titleColor, subTitleColor,
        { tabKey, title, deeplink, dateString ->
            if (!callback(tabKey, title, deeplink, dateString)) host?.openAction(tabKey.ifEmpty { deeplink }.ifEmpty { null }, null)
        },
        { eventCard, isDeSelect ->
            eventListener?.run {
                // With no eventListener, select and deselect actions are dropped.
                onEventAction(eventCard, isDeSelect)
            }
        },
        tmMargin,
        placeholderCallback
    )

    init {
        // When rvFeedList is null, the adapter is still filled but not attached to any view.
        rvFeedList?.run {
            adapter = this@NclFeedContainer.adapter
        }

        // set items to list
        adapter.items = items ?: emptyList()
        // The whole list is replaced, so a full refresh is signalled rather than item-level
        // changes.
        adapter.notifyDataSetChanged()
    }

    // Reads the main page list when isMainPage is set, otherwise the feed list. A missing source
    // yields an empty list, not null. Top-level models that are not groups are dropped. The models
    // are changed in place.
    fun buildItems(model: DataScreenDashBoardModel): ArrayList<DataScreenModel>? {
        val dataScreenModels = if (isMainPage) {
            model.mDataScreenPageModel?.mDataScreenModelList
        } else {
            model.mFeedDataScreenPageModel?.mDataScreenModelList
        }
        val data = ArrayList<DataScreenModel>()
        dataScreenModels?.forEach {
            if (it is DataScreenGroupModel) {
                if (it.title.isNullOrEmpty()) {
                    // An untitled group contributes its children directly. For example, an
                    // untitled big-style group of 3 events becomes 3 rows, each with style big.
                    it.mDataScreenModelList.forEach { child ->
                        child.mDataScreenStyle = it.mDataScreenStyle
                        data.add(child)
                    }
                } else {
                    // Titled groups are forced to horizontal, so every titled group built here
                    // binds as a horizontal list whatever layout the model carried.
                    it.layout = DataScreenGroupLayout.horizontal
                    data.add(it)
                }
            }
        }
        return data
    }

    // Receives card select and deselect actions. isDeSelect tells which one it is.
    interface EventListener {
        fun onEventAction(event: DataScreenEventModel, isDeSelect: Boolean)
    }

    // Top-level feed adapter. titleAtTop decides whether a non-empty group title is shown, and
    // callback and actionCallback are handed unchanged to every nested and standalone card.
    class FeedListAdapter(
        private val context: Context,
        private val titleAtTop: Boolean,
        private val titleSize: Int,
        private val titleColor: Int,
        private val subTitleColor: Int,
        private val callback: (String, String, String, String) -> Unit,
        private val actionCallback: (DataScreenEventModel, Boolean) -> Unit,
        cardWidth: Int,
        private val placeholderCallback: () -> Unit
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Assigning this does not notify; the caller must refresh afterwards, as init does.
         */
        var items: List<DataScreenModel> = emptyList()
        /**
         * Handed to every view holder DataScreenViewHelper creates for this adapter.
         */
        private val viewPool = RecyclerView.RecycledViewPool()
        /**
         * Maps each nested RecyclerView to the scroll listener it last got, so a rebind can remove
         * it. Weak keys let entries drop once a view is collected.
         */
        private val feedScrollListeners = WeakHashMap<RecyclerView, FeedScrollListener>()

        override fun getItemViewType(position: Int): Int {
            return DataScreenViewHelper.getViewType(
                items[position].mDataScreenType, items[position].mDataScreenStyle, items[position]
            )
        }

        /**
         * Rows with a FeedItemViewHolder are set up here as a group card. Any other holder is
         * bound by DataScreenViewHelper.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Logger.tag("NCLFeedListAdapter").log(position.toString())
            val model = items[position]
            val dataScreenStyle = model.mDataScreenStyle
            if (holder is FeedItemViewHolder) {
                // A non-group model here leaves title, subtitle, deeplink and children null. The
                // layout then defaults to horizontal.
                val groupModel = model as? DataScreenGroupModel
                val dataScreenModels = groupModel?.mDataScreenModelList
                val title = groupModel?.title
                val subTitle = groupModel?.subTitle
                val deeplink = groupModel?.mDeeplink
                val metaData = FeedItemModel(title, subTitle, deeplink)
                val dataScreenGroupLayout = groupModel?.layout ?: DataScreenGroupLayout.horizontal
                val isVerticalOrientation =
                    dataScreenGroupLayout == DataScreenGroupLayout.vertical
                // For example, a horizontal layout with style big gives a paged, full-height card.
                // A horizontal layout with any other style gives a plain swipeable row.
                val isBigImage =
                    dataScreenGroupLayout == DataScreenGroupLayout.horizontal && dataScreenStyle == DataScreenStyle.big
                val modelSize = dataScreenModels?.size ?: 0

                with(holder) {
                    if (isBigImage) {
                        val cardLayoutParams = cardView?.layoutParams?.apply {
                            height = context.resources
                                .getDimension(R.dimen.event_card_total_height).toInt()
                        }
                        cardView?.layoutParams = cardLayoutParams
                        cardView?.setBackgroundResource(0)
                        // The cast requires listContainer to sit in a FrameLayout. Margins are set
                        // in raw pixels.
                        val containerLayoutParams = listContainer?.layoutParams as FrameLayout.LayoutParams
                        containerLayoutParams.setMargins(16, 0, 16, 0)
                        listContainer.layoutParams = containerLayoutParams
                        val listLayoutParams = recyclerView.layoutParams?.apply {
                            height = context.resources
                                .getDimension(R.dimen.event_card_list_height).toInt()
                        }
                        cardView.radius = 0f
                        cardView.cardElevation = 0f
                        recyclerView.layoutParams = listLayoutParams
                        // PagerSnapHelper.attachToRecyclerView throws when an OnFlingListener is
                        // already set, so clearing it first lets a recycled holder be bound again.
                        recyclerView.onFlingListener = null
                        PagerSnapHelper().attachToRecyclerView(recyclerView)
                        // Walks backwards so removals don't shift the indices still to be checked.
                        // Each rebind then ends with at most one indicator.
                        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                            if (recyclerView.getItemDecorationAt(i) is PageIndicatorDecoration) {
                                recyclerView.removeItemDecorationAt(i)
                            }
                        }
                        // A single-page group gets no page indicator.
                        if (modelSize > 1) {
                            recyclerView.addItemDecoration(PageIndicatorDecoration())
                        }
                    } else {
                        cardView?.setBackgroundResource(0)
                        listContainer?.setBackgroundResource(0)
                        button?.visibility = View.GONE
                    }
                    // Stays empty when the group has no children or no title, and the touch
                    // listener then logs nothing.
                    var groupTitle = ""
                    if (!dataScreenModels.isNullOrEmpty()) {
                        val clickCallback = callback
                        titleText?.setTextColor(ContextCompat.getColor(context, titleColor))
                        subtitleText?.setTextColor(ContextCompat.getColor(context, subTitleColor))
                        titleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
                        var titleVisible = false
                        // A title is shown only when it is non-empty and titleAtTop is set.
                        if (!title.isNullOrEmpty()) {
                            titleText?.text = title
                            titleVisible = titleAtTop
                        }
                        // Both subtitle paths send an empty tab key with the group title and
                        // deeplink in slots two and three. The container wrapper therefore opens
                        // the group deeplink.
                        if (!subTitle.isNullOrEmpty()) {
                            if (isBigImage) {
                                button?.text = subTitle
                                button?.setOnClickListener {
                                    clickCallback.invoke("", metaData.title ?: "", metaData.deeplink ?: "", "")
                                }
                            } else {
                                subtitleText?.run {
                                    text = subTitle
                                    visibility = View.VISIBLE
                                    setOnClickListener {
                                        clickCallback.invoke(
                                            "",
                                            metaData.title ?: "",
                                            metaData.deeplink ?: "",
                                            ""
                                        )
                                    }
                                }
                            }
                        } else {
                            subtitleText?.visibility = View.GONE
                        }
                        titleContainer?.visibility = if (titleVisible) View.VISIBLE else View.GONE
                        if (!title.isNullOrEmpty()) {
                            groupTitle = title
                        }
                    }
                    // A new layout manager is set on every bind, so orientation follows the
                    // current group's layout.
                    recyclerView?.layoutManager = LinearLayoutManager(
                        context,
                        if (isVerticalOrientation) LinearLayoutManager.VERTICAL
                        else LinearLayoutManager.HORIZONTAL,
                        false
                    )

                    if (dataScreenModels != null) {
                        // The nested adapter is rebuilt on every bind with this group's children,
                        // style and layout.
                        recyclerView?.adapter = GroupListAdapter(
                            context,
                            dataScreenModels,
                            dataScreenStyle,
                            dataScreenGroupLayout,
                            subTitleColor,
                            callback,
                            actionCallback,
                            placeholderCallback
                        )
                        // Drops the scroll listener from this view's previous bind. Without it,
                        // listeners would stack on recycled views, and vertical lists end up with
                        // none.
                        recyclerView?.let { rv ->
                            feedScrollListeners.remove(rv)?.let { rv.removeOnScrollListener(it) }
                        }
                        if (!isVerticalOrientation) {
                            // Replaces any earlier touch listener, so swipe analytics follow the
                            // group title now bound.
                            recyclerView?.setOnTouchListener(GroupTitleTouchListener(groupTitle = groupTitle))
                            recyclerView?.let { rv ->
                                val listener = FeedScrollListener(holder)
                                feedScrollListeners[rv] = listener
                                rv.addOnScrollListener(listener)
                            }
                        }
                    }
                }
            } else {
                // Standalone cards share the same callbacks as the cards inside groups.
                DataScreenViewHelper.bindViewHolder(
                    context,
                    position,
                    holder,
                    model,
                    subTitleColor,
                    callback,
                    actionCallback,
                    placeholderCallback
                )
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * All holders share viewPool through DataScreenViewHelper.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DataScreenViewHelper.createViewHolder(context, parent, viewType, recycledViewPool = viewPool)
        }

        /**
         * Reports the first fully visible card as a scroll event once the nested list settles
         * after real movement.
         */
        class FeedScrollListener(private val holder: RecyclerView.ViewHolder) :
            RecyclerView.OnScrollListener() {
            private var scrolled = false

            /**
             * Only non-zero deltas count as movement.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An idle state without any movement is ignored. The flag is cleared once an
                // idle state is handled.
                if (dx != 0 || dy != 0) {
                    scrolled = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A settle reached without movement returns early and tracks nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!scrolled) {
                        return
                    }
                    // The flag is reset before tracking, so the next settle needs fresh movement.
                    scrolled = false
                    try {
                        val mLayoutManager =
                            ((holder as FeedItemViewHolder).recyclerView.layoutManager as LinearLayoutManager)
                        // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
                        // Indexing with it throws, which the catch below absorbs.
                        val position = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                        val items =
                            (holder as FeedItemViewHolder).recyclerView.adapter as GroupListAdapter
                        val item = items.items
                        if ((item != null) && (item[position] != null)) {
                            // A card that is not a DataScreenEventModel fails this cast, and the
                            // catch skips tracking for it.
                            val event = item[position] as DataScreenEventModel
                            // entity is looked up again rather than reusing position. Both are
                            // read in the same pass.
                            ClickStreamTracker.track(
                                uuid = event.id,
                                identifierType = ViewIdentifierType.event,
                                entity = mLayoutManager.findFirstCompletelyVisibleItemPosition(),
                                actionType = UserAction.scroll,
                                targets = listOf("6fcb343a-cc55-48f7-bc41-58c9f1e707c3")
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    // Nested adapter for one group's cards. The group's style sets every child's view type, and
    // layout is passed to holder creation. items is public so FeedScrollListener can read the
    // cards back.
    class GroupListAdapter(
        private val context: Context,
        val items: List<DataScreenModel>,
        private val style: DataScreenStyle,
        private val layout: DataScreenGroupLayout,
        private val subTitleColor: Int,
        private val callback: (String, String, String, String) -> Unit,
        private val actionCallback: (DataScreenEventModel, Boolean) -> Unit,
        private val placeholderCallback: () -> Unit,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Uses the parent group's style, not each child's own mDataScreenStyle.
         */
        override fun getItemViewType(position: Int): Int {
            val model = items[position]
            return DataScreenViewHelper.getViewType(model.mDataScreenType, style, model)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Logger.tag("NCLFeedGroupListAdapter").log(position.toString())
            DataScreenViewHelper.bindViewHolder(
                context,
                position,
                holder,
                items[position],
                subTitleColor,
                callback,
                actionCallback,
                placeholderCallback
            )
        }

        override fun getItemCount(): Int = items.size

        /**
         * No shared pool is passed here, unlike the top-level adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            DataScreenViewHelper.createViewHolder(context, parent, viewType, layout)
    }
}
