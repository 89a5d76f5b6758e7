package com.alsabex.api.model.newsfeed;

import com.alsabex.api.model.ContactFriend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What is known about an article's likes: how many, whether the user liked it, and which of the
 * user's contacts did.
 */
public class NewsFeedArticleMetadataModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final int likes;
    public final boolean isLiked;
    public final ArrayList<ContactFriend> friendLikes;

    public NewsFeedArticleMetadataModel(int likes, boolean isLiked, ArrayList<ContactFriend> friendLikes) {
        this.likes = likes;
        this.isLiked = isLiked;
        this.friendLikes = friendLikes;
    }
}
