/*
 * Serializable leaderboard entry for one user. It holds a nickname, a picture, a service instance
 * number and a flag marking the current user, and entries sort alphabetically by nickname,
 * ignoring case.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class LeaderUserModel implements Serializable, Comparable {

    public final String nickname;
    public final String serviceInstanceNumber;
    public final String picture;
    public final boolean self;

    public LeaderUserModel(String nickname, String picture, String serviceInstanceNumber, boolean self) {
        this.nickname = nickname;
        this.picture = picture;
        this.self = self;
        this.serviceInstanceNumber = serviceInstanceNumber;
    }

    @Override
    public final int compareTo(Object o) {
        LeaderUserModel leaderUserModel = (LeaderUserModel) o;
        // Returns 0 when the other model or either nickname is null, so such entries count as
        // equal. Otherwise it compares the lowercased names, so "bob" against "Alice" gives a
        // positive result.
        if (leaderUserModel != null && nickname != null && leaderUserModel.nickname != null) {
            return nickname.toLowerCase().compareTo(leaderUserModel.nickname.toLowerCase());
        }
        return 0;
    }
}
