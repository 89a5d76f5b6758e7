/*
 * Shows event models as thumbnail rows, each with a like checkbox. onCreateViewHolder inflates an
 * EventItemHolder, and onBindViewHolder copies an event's deeplink, image URL, like state and
 * metadata text into it, then starts the image load. Row clicks go to the item callback and to
 * click-stream tracking. User like toggles change the count stored in the model and report the
 * event id to the like callback. The holder reads the shared items list through adapterPosition,
 * so the list and the positions must stay in step.
 */
package app.ui.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.bumptech.glide.request.RequestOptions
import instrumentation2.ClickStreamTracker
import java.util.Arrays
import ui.widgets.DebouncedCheckedListener

/**
 * itemClickListener receives deeplink, image URL and position; likeChangeListener receives event
 * id, new liked state and position; either may be null.
 */
class EventGroupAdapter(context: Context,
                        val itemClickListener: ((String, String, Int) -> Unit)?,
                        val likeChangeListener: ((String, Boolean, Int) -> Unit)?)
   : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Every entry is cast to DataScreenModel when bound, and the adapter must be notified after the
    * list changes.
    */
   val items = ArrayList<Any>()

   override fun getItemCount() = items.size

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The cast holds because onCreateViewHolder only creates EventItemHolder.
      holder as EventItemHolder
      (items[position] as DataScreenModel).run {
         (this as? DataScreenEventModel)?.let { event ->
            holder.deeplink = event.mDeeplink
            holder.imageBackground = event.imageBackground
            // This runs the checked-change listener, but its isPressed checks keep a programmatic
            // change from altering the count or reporting a like.
            holder.likeButton.isChecked = event.mDataScreenMetaDataModel?.isLiked ?: false

            // With no metadata, the text views are cleared so a recycled holder shows no old values.
            event.mDataScreenMetaDataModel?.let { meta ->
               holder.likesCount.text = meta.likes.toString()
               holder.title.text = meta.title
               holder.subtitle.text = meta.dateString
               holder.details.text = meta.location
            } ?: run {
               holder.likesCount.text = ""
               holder.title.text = ""
               holder.subtitle.text = ""
               holder.details.text = ""
            }

            // The placeholder is set as a default option before the image URL stored in the holder
            // is loaded.
            val requests = GlideUtils.with(holder.image)
            requests.setDefaultRequestOptions(RequestOptions().placeholder(R.drawable.ic_event_placeholder))
            requests.load(holder.imageBackground).into(holder.image)
         }
      }
   }

   override
   fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.ncl_group_item_thumbnail_layout, parent, false)
      return EventItemHolder(view)
   }

   inner class EventItemHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
      val image: CustomImageView = itemView.findViewById(R.id.ncl_group_item_medium_layout_image)
      val title: TextView = itemView.findViewById(R.id.ncl_group_item_medium_layout_title)
      val subtitle: TextView = itemView.findViewById(R.id.ncl_group_item_medium_layout_subtitle)
      val details: TextView = itemView.findViewById(R.id.ncl_group_item_medium_layout_details)
      val likesCount: TextView = itemView.findViewById(R.id.ncl_group_item_medium_layout_likes_count)
      var deeplink: String? = null
      var imageBackground: String? = null
      val likeButton: CheckBox = itemView.findViewById(R.id.ncl_event_big_layout_like_button)

      override
      fun onClick(view: View?) {
         // Null deeplink or image URL is passed as an empty string.
         itemClickListener?.invoke(deeplink ?: "", imageBackground ?: "", adapterPosition)

         // Records the same click with the deeplink as a URL identifier and a fixed one-element
         // list.
         ClickStreamTracker.track(deeplink ?: "", ViewIdentifierType.url, adapterPosition, UserAction.click, Arrays.asList("4dc51d9e-9acd-4c63-85ab-537874e72052"))
      }

      init {
         // A tap anywhere on the row reaches onClick.
         view.setOnClickListener(this)
         likeButton.setOnCheckedChangeListener(object : DebouncedCheckedListener() {
            override fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean) {
               // Only changes made by the user are reported
               if (buttonView?.isPressed == true) {
                  likeChangeListener?.let { listener ->
                     val ev = items[adapterPosition] as DataScreenEventModel
                     listener.invoke(ev.id, isChecked, adapterPosition)
                  }
               }
            }

            override fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean) {
               if (buttonView?.isPressed == true) {
                  items[adapterPosition].let { ev ->
                     ev as DataScreenEventModel
                     var data = ev.mDataScreenMetaDataModel
                     if (data != null) {
                        // The model is changed in place so a later rebind keeps the new count: 5
                        // likes become 6 when checked and return to 5 when unchecked; with no
                        // metadata the count stays as shown.
                        if (isChecked) data.likes++ else data.likes--
                        likesCount.text = data.likes.toString()
                     }
                  }
               }
            }
         })
      }
   }

}
