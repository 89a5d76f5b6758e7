package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The user's place on the referral leaderboard: bonus data earned, how many are ranked and the
 * user's position, the data needed to climb, and the golden ticket standing.
 */
public class LeaderScoreRating implements Serializable {
    private static final long serialVersionUID = 1;
    public final double bonusDataGB;
    public final int count;
    public final int position;
    public final double needToReachGb;
    public final boolean goldenTickets;
    public final int goldenTicketsCount;
    public final int goldenTicketsPosition;

    public LeaderScoreRating(double bonusDataGB, int count, int position, double needToReachGb, boolean goldenTickets, int goldenTicketsCount, int goldenTicketsPosition) {
        this.bonusDataGB = bonusDataGB;
        this.count = count;
        this.position = position;
        this.needToReachGb = needToReachGb;
        this.goldenTickets = goldenTickets;
        this.goldenTicketsCount = goldenTicketsCount;
        this.goldenTicketsPosition = goldenTicketsPosition;
    }
}
