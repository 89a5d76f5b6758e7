package com.alsabex.api.model.newsfeed;

public enum ArticleActionType {
    like,
    purchase,
    redeem,
    reminder,
    share,
    unlike,
    view,
    checkIn,
    unlocked
}
