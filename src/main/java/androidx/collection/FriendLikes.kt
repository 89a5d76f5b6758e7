package androidx.collection

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.ContactFriend
import com.alsabex.selfcare.R

object FriendLikes {

    /**
     * Shows which of the user's contacts liked an event: the first friend's name, and how many
     * more liked it. With no context, view or friends the line is hidden.
     */
    @JvmStatic
    fun bind(context: Context?, friendsView: TextView?, friends: List<ContactFriend>?) {
        if (friendsView == null) return
        if (context == null || friends.isNullOrEmpty()) {
            friendsView.visibility = View.GONE
            return
        }
        val first = friends[0]
        val name = listOfNotNull(first.firstName, first.lastName).joinToString(" ").trim()
        val others = friends.size - 1
        friendsView.text = if (others > 0) {
            context.getString(R.string.ncl_event_friend_likes_more, name, others)
        } else {
            context.getString(R.string.ncl_event_friend_likes_one, name)
        }
        friendsView.visibility = View.VISIBLE
    }
}
