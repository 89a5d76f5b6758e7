/*
 * Chooses list item types for feed data, creates the matching RecyclerView view holders and fills
 * them with event data. getViewType turns a model's DataScreenType and DataScreenStyle into an
 * integer type, createViewHolder inflates the holder for that integer, and bindViewHolder branches
 * on the holder's class to set card width, texts, images and listeners. Callers must pass the
 * integer from getViewType to createViewHolder, because bindViewHolder casts the model from the
 * holder class alone. Card sizes are computed once from the application instance when the object
 * is first used.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupLayout
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenStyle
import com.alsabex.api.model.account.DataScreenType
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.help.HelpItemClickListener
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned
import kotlin.jvm.internal.Ref
import org.koin.java.KoinJavaComponent.inject
import app.prefs.CredentialsPreferences

/**
 * Holds no per-item state: every bind rebuilds listeners and counters, so a recycled holder keeps
 * nothing from the item it showed before.
 */
object DataScreenViewHelper {

    /**
     * These values are the RecyclerView view types and must stay distinct, because holders are
     * cached and reused per type and a clash would bind a model to the wrong layout.
     */
    const val VIEW_TYPE_GROUP = 1
    const val VIEW_TYPE_EVENT_SMALL = 3
    const val VIEW_TYPE_EVENT_FULLSCREEN = 4
    const val VIEW_TYPE_EVENT_FULLSCREEN_PLACEHOLDER = 5
    const val VIEW_TYPE_EVENT_DISCOVERMORE = 6
    const val VIEW_TYPE_EVENT_BIG = 7
    const val VIEW_TYPE_EVENT_BIG_EPIC_INVITE = 8

    /**
     * 120 dp converted to pixels. It is used both as the small card width and as the Glide
     * override size, so small images are decoded at card size.
     */
    val smallCardSize: Int = ViewUtils.dpToPx(AmApplication.instance, 120.toFloat())
    /**
     * 90 percent of the screen width, multiplied before dividing so integer math does not truncate
     * 90 / 100 to 0: a 1080 px screen gives 1080 * 90 / 100 = 972. Binds fall back to WRAP_CONTENT
     * when this is not positive.
     */
    val cardWidth: Int = ViewUtils.getScreenWidth(AmApplication.instance) * 90 / 100
    /**
     * Resolved lazily through Koin on first access, not when the object is created.
     */
    val credentialsPreferences by inject<CredentialsPreferences>(CredentialsPreferences::class.java)

    @JvmOverloads
    fun createViewHolder(context: Context?, group: ViewGroup?, viewType: Int,
                         dataScreenGroupLayout: DataScreenGroupLayout = DataScreenGroupLayout.vertical,
                         recycledViewPool: RecyclerView.RecycledViewPool? = null): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_GROUP) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = FeedItemViewHolder(layoutInflater.inflate(R.layout.ncl_feed_item_layout, group, false))
            // A shared pool lets nested group lists reuse child holders across groups. Disabling
            // nested scrolling keeps the inner list from passing scroll to the outer one.
            viewHolder.recyclerView.let {
                if (recycledViewPool != null) {
                    it.setRecycledViewPool(recycledViewPool)
                }
                it.isNestedScrollingEnabled = false
            }
        } else if (viewType == VIEW_TYPE_EVENT_SMALL) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = SmallEventViewHolder(layoutInflater.inflate(R.layout.ncl_event_small_layout, group, false))
        } else if (viewType == VIEW_TYPE_EVENT_FULLSCREEN) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = FullscreenEventViewHolder(layoutInflater.inflate(R.layout.ncl_event_fullscreen_layout, group, false))
        } else if (viewType == VIEW_TYPE_EVENT_FULLSCREEN_PLACEHOLDER) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = PlaceholderViewHolder(layoutInflater.inflate(R.layout.ncl_placeholder_layout, group, false))
        } else if (viewType == VIEW_TYPE_EVENT_DISCOVERMORE) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = DiscoverMoreViewHolder(layoutInflater.inflate(R.layout.ncl_event_discovermore_layout, group, false))
        } else if (viewType == VIEW_TYPE_EVENT_BIG_EPIC_INVITE) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = DiscoverMoreViewHolder(layoutInflater.inflate(R.layout.ncl_event_discovermore_layout, group, false))
        } else if (dataScreenGroupLayout == DataScreenGroupLayout.horizontal) {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = EventBigGroupViewHolder(layoutInflater.inflate(R.layout.ncl_event_big_group_layout, group, false))
        } else {
            val layoutInflater = LayoutInflater.from(context)
            viewHolder = EventBigViewHolder(layoutInflater.inflate(R.layout.ncl_event_big_layout, group, false))
        }

        return viewHolder
    }

    /**
     * Each branch casts model to DataScreenEventModel, so a null or non-event model fails at the
     * cast. The image branches cast context to Activity and the small branch needs a non-null
     * context. Width is set again on every bind because a recycled holder's layout params persist.
     */
    fun bindViewHolder(context: Context?, position: Int, holder: RecyclerView.ViewHolder?, model: DataScreenModel?,
                       textColor: Int,
                       callback: ClickCallback,
                       actionCallback: ActionCallback,
                       placeholderCallback: () -> Unit) {
        if (holder is EventBigViewHolder) {
            //Set the proper width
            holder.view.layoutParams.let {
                (it as RecyclerView.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val eventModel = model as DataScreenEventModel
            val image = eventModel.imageBackground
            val deeplink = eventModel.mDeeplink
            val metaModel = eventModel.mDataScreenMetaDataModel

            // Shared with the like listener, which updates the count
            val likes = Ref.IntRef()
            // Missing metadata or likes count as 0, which setLikes shows by hiding the likes row.
            likes.element = metaModel?.likes ?: 0
            setLikes(likes.element, holder.detailsHolder?.likesContainer, holder.detailsHolder?.likesCount)
            androidx.collection.FriendLikes.bind(context, holder.detailsHolder?.likesFriends, eventModel.mDataScreenMetaDataModel?.friendLikes)

            holder.detailsHolder?.title?.text = metaModel?.title ?: ""
            holder.detailsHolder?.subtitle?.text = metaModel?.dateString ?: ""

            // A null or empty location both hide the details line.
            if ((metaModel?.location ?: "").isNotEmpty()) {
                holder.detailsHolder?.details?.visibility = View.VISIBLE
                holder.detailsHolder?.details?.text = metaModel?.location
            } else {
                holder.detailsHolder?.details?.visibility = View.GONE
            }

            holder.tagView?.text = metaModel?.category
            holder.imageView?.let {
                // Keeps the source width but asks for the ImageView's height at bind time, with
                // the placeholder shown until the load completes.
                val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(Target.SIZE_ORIGINAL, it.height)
                // A non-Activity context throws here. The options are set as defaults on the
                // manager before load so that this load picks them up.
                val requestManager = GlideUtils.with(context as Activity)
                requestManager.setDefaultRequestOptions(requestOptions)
                requestManager.load(image).into(it)
            }
            // Position is captured at bind time, so the listener reports the position the item had
            // when it was bound.
            holder.view.setOnClickListener(EventCardClickListener2(callback, deeplink, image, eventModel, position))
            holder.inviteButton?.let {
                it.setOnClickListener(ShareEventClickListener(eventModel, holder.view.context, metaModel, image, holder))
            }

            holder.likeButton?.let { likeButton ->
                likeButton.isChecked = metaModel?.isLiked ?: false
                likeButton.setOnCheckedChangeListener(EventCardCheckedListener(likes, holder, actionCallback, eventModel))
            }

        } else if (holder is SmallEventViewHolder) {
            //Set the proper width
            holder.rootView.layoutParams.let {
                (it as RecyclerView.LayoutParams).width = smallCardSize
            }

            val eventModel = model as DataScreenEventModel
            val image = eventModel.imageBackground
            val deeplink = eventModel.mDeeplink
            val metaModel = eventModel.mDataScreenMetaDataModel

            holder.imageView?.let {
                // Both dimensions use smallCardSize, matching the root width set above.
                val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(smallCardSize, smallCardSize)
                val requestManager = GlideUtils.with(context as Activity)
                requestManager.setDefaultRequestOptions(requestOptions)
                requestManager.load(image).into(it)
            }

            holder.cardContainer?.setOnClickListener(EventCardTrackingClickListener(callback, deeplink, image, eventModel, position))

            holder.calendarText?.text = metaModel?.dateString ?: ""

            holder.cardBottomText?.let {
                // textColor is a color resource id resolved through ContextCompat, and context!!
                // throws if the context is null.
                it.setTextColor(ContextCompat.getColor(context!!, textColor))
            }
            holder.cardBottomText?.also { holder ->
                holder.text = metaModel?.title ?: ""
                holder.visibility = View.VISIBLE
            }
        } else if (holder is DiscoverMoreViewHolder) {
            //Set the proper width
            holder.rootView.layoutParams.let {
                (it as RecyclerView.LayoutParams).width = if (cardWidth > 0) cardWidth else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val eventModel = model as DataScreenEventModel
            // For EPIC_INVITE items, which use the same holder class, this is false, so they get
            // the non-discover click mode and hidden invite and like buttons.
            val isDiscover = eventModel.mDataScreenStyle === DataScreenStyle.discover
            val image = eventModel.imageBackground
            val deeplink = eventModel.mDeeplink
            val metaModel = eventModel.mDataScreenMetaDataModel

            // Shared with the like listener, which updates the count
            val likes = Ref.IntRef()
            likes.element = metaModel?.likes ?: 0

            // The details line is hidden, but its text is still filled with the location.
            holder.detailsHolder?.let {
                it.details?.visibility = View.GONE
                it.tag?.visibility = View.VISIBLE
                it.tag?.text = metaModel?.category
                setLikes(likes.element, it.likesContainer, it.likesCount)
                it.title?.text = metaModel?.title ?: ""
                it.subtitle?.text = metaModel?.dateString ?: ""
                it.details?.text = metaModel?.location
            }

            holder.imageView?.let {
                val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(Target.SIZE_ORIGINAL, it.height)
                val requestManager = GlideUtils.with(context as Activity)
                requestManager.setDefaultRequestOptions(requestOptions)
                requestManager.load(image).into(it)
            }

            holder.rootView.setOnClickListener(EventCardClickListener(isDiscover, callback, deeplink, image, metaModel, eventModel, position))

            val likeButtonContainer = holder.likeButtonContainer
            val inviteButtonContainer = holder.inviteButtonContainer

            if (isDiscover) {
                inviteButtonContainer?.setVisibility(View.VISIBLE)
                // The listener gets the holder view's context, not the context passed to this
                // method.
                holder.inviteButton?.setOnClickListener(HelpItemClickListener(holder.rootView.context, metaModel, image, 1))
                likeButtonContainer?.setVisibility(View.VISIBLE)

                holder.likeButton?.let { likeButton ->
                    likeButton.setChecked(metaModel?.isLiked ?: false)
                    likeButton.setOnCheckedChangeListener(EventCardCountListener(likes, holder, actionCallback, eventModel, position))
                }
            } else {
                inviteButtonContainer?.setVisibility(View.GONE)
                likeButtonContainer?.setVisibility(View.GONE)
            }

            // Description HTML is converted to spans, and a missing description leaves the text
            // empty.
            holder.contentDescription?.text = metaModel?.mDataScreenMetaDataDescriptionModel?.content?.htmlToSpanned() ?: ""

            val purchaseModel = metaModel?.mDataScreenMetaDataPurchaseModel
            val priceModel = purchaseModel?.price
            val actionDescription = holder.actionDescription

            // The price line shows only when the purchase and price exist and the value is above
            // 0. It reads as the purchase title, a space, then the formatted signed price. A free
            // or absent price hides the line.
            if (purchaseModel != null && priceModel != null && priceModel.value > 0) {
                priceModel?.let {
                    (purchaseModel?.title + " " + UnitFormatter.formatSignedPrice(purchaseModel?.price, true)).let {
                        actionDescription?.text = it
                    }
                }
            } else {
                actionDescription?.visibility = View.GONE
            }
        } else if (holder is FullscreenEventViewHolder) {
            //Set the proper width
            holder.rootView.layoutParams.let {
                (it as RecyclerView.LayoutParams).width = if (cardWidth > 0) cardWidth else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // getViewType gives this holder only when metadata is non-null; without metadata the
            // item becomes a placeholder instead.
            val eventModel = model as DataScreenEventModel
            val image = eventModel.imageBackground
            val metaModel = eventModel.mDataScreenMetaDataModel

            // Shared with the like listener, which updates the count
            val likes = Ref.IntRef()
            likes.element = metaModel?.likes ?: 0

            holder.detailsHolder?.let {
                // Subtitle and details are hidden here because date, time and location have their
                // own rows further down.
                it.subtitle?.visibility = View.GONE
                it.details?.visibility = View.GONE

                setLikes(likes.element, it.likesContainer, it.likesCount)
                androidx.collection.FriendLikes.bind(context, it.likesFriends, eventModel.mDataScreenMetaDataModel?.friendLikes)

                holder.detailsHolder?.title?.text = metaModel?.title ?: ""
                metaModel?.dateString?.let { date ->
                    holder.detailsHolder?.subtitle?.text = date
                }
                holder.detailsHolder?.details?.text = metaModel?.location
            }

            holder.imageView?.let {
                val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(Target.SIZE_ORIGINAL, it.height)
                val requestManager = GlideUtils.with(context as Activity)
                requestManager.setDefaultRequestOptions(requestOptions)
                requestManager.load(image).into(it)
            }

            holder.likeButton.let { likeButton ->
                likeButton?.isChecked = metaModel?.isLiked ?: false
                likeButton?.setOnCheckedChangeListener(EventCardTrackingCountListener(likes, holder, actionCallback, eventModel, position))
            }

            // Unlike the discover branch, the description is shown as raw text without HTML
            // conversion.
            holder.contentDescription?.text = metaModel?.mDataScreenMetaDataDescriptionModel?.content ?: ""
            val date = metaModel?.dateString
            val contentDate = holder.contentDate
            // The run block runs when the date is null, or when contentDate is null, in which case
            // it changes nothing.
            date?.let { dateText ->
                contentDate?.also { it.text = dateText }
            } ?: run {
                contentDate?.visibility = View.GONE
            }

            val time = metaModel?.time
            val contentTime = holder.contentTime
            time?.let { dateTime ->
                contentTime?.also {
                    // Shows the time's display text rather than formatting the value here.
                    dateTime.display.let { display ->
                        it.text = display
                    }
                }
            } ?: run {
                contentTime?.visibility = View.GONE
            }

            // The whole location container is hidden, not just the text, when there is no
            // location.
            metaModel?.location?.let {
                holder.location?.text = it
            } ?: run {
                holder.locationContainer?.visibility = View.GONE
            }

            val purchaseModel = metaModel?.mDataScreenMetaDataPurchaseModel
            val priceModel = purchaseModel?.price
            val actionDescription = holder.actionDescription

            if (purchaseModel != null && priceModel != null && priceModel.value > 0) {
                priceModel?.let {
                    (purchaseModel?.title + " " + UnitFormatter.formatSignedPrice(purchaseModel?.price, true)).let {
                        actionDescription?.text = it
                    }
                }
            } else {
                actionDescription?.visibility = View.GONE
            }

        } else if (holder is PlaceholderViewHolder) {
            //Set the proper width
            holder.rootView.layoutParams.let {
                (it as RecyclerView.LayoutParams).width = if (cardWidth > 0) cardWidth else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // The placeholder binds nothing from the model and only routes taps on its text to
            // placeholderCallback.
            val buttonClickListener = ActionClickListener(3, placeholderCallback)
            holder.discoverMoreText?.setOnClickListener(buttonClickListener)
        }
    }

    /**
     * Does nothing unless the context is an Activity, since the share call and the invite string
     * both need one. Non-Activity contexts are ignored without any error.
     */
    fun shareInvite(context: Context?, link: String?, title: String?, subtitle: String?, uri: Uri?) {
        if (context is Activity) {
            SocialMediaUtils.shareArticleMessage(context,
                    context.getString(R.string.invite_text),
                    link,
                    title,
                    "",
                    subtitle,
                    uri)
        }
    }



    /**
     * Like shareInvite, this needs an Activity context and silently does nothing otherwise. The
     * image URL is handed to the share utility along with the title and date.
     */
    fun shareEvent(context: Context?, title: String?, date: String?, imageUrl: String?, uri: Uri?) {
        if (context is Activity) {
            SocialMediaUtils.shareEvent(context,
                    context.getString(R.string.invite_text),
                    title,
                    date,
                    null,
                    imageUrl,
                    uri)
        }
    }

    /**
     * A group gives VIEW_TYPE_GROUP whatever the style, and a null or other type gives
     * VIEW_TYPE_EVENT_BIG. For example, an event with fullscreen style and null metadata gives 5,
     * the placeholder type. The inner when has no else branch, so adding a style forces a case to
     * be added here.
     */
    fun getViewType(modelType: DataScreenType?, dataScreenStyle: DataScreenStyle, model: DataScreenModel): Int {
        return when (modelType) {
            DataScreenType.group -> {
                VIEW_TYPE_GROUP
            }
            DataScreenType.event -> {
                when (dataScreenStyle) {
                    DataScreenStyle.small -> {
                        VIEW_TYPE_EVENT_SMALL
                    }
                    DataScreenStyle.fullscreen -> {
                        val eventModel = model as DataScreenEventModel
                        // The model must be a DataScreenEventModel when the type is event, or this
                        // cast fails.
                        if (eventModel.mDataScreenMetaDataModel != null) VIEW_TYPE_EVENT_FULLSCREEN else VIEW_TYPE_EVENT_FULLSCREEN_PLACEHOLDER
                    }
                    DataScreenStyle.discover -> {
                        VIEW_TYPE_EVENT_DISCOVERMORE
                    }
                    DataScreenStyle.big, DataScreenStyle.none -> VIEW_TYPE_EVENT_BIG
                    DataScreenStyle.epicinvite -> VIEW_TYPE_EVENT_BIG_EPIC_INVITE
                }
            }
            else -> VIEW_TYPE_EVENT_BIG
        }
    }

    /**
     * A positive count, for example 3, shows the container with the text "3". Zero or negative
     * uses INVISIBLE, which keeps the row's space so card heights stay stable.
     */
    fun setLikes(likes: Int, likesContainer: View?, likesCount: TextView?) {
        if (likes > 0) {
            likesContainer?.visibility = View.VISIBLE
            likesCount?.text = likes.toString()
        } else {
            likesContainer?.visibility = View.INVISIBLE
        }
    }

}
