/*
 * Serializable leaderboard snapshot with a rank, counts of people and tickets, bonus data in
 * gigabytes, and lists of leader users and service instance numbers. All of it is set at
 * construction and exposed as public final fields, and instances are ordered by rank alone.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaderBoardModel implements Serializable, Comparable {
    public final int position;
    public final int peopleCount;
    public final int ticketCount;
    public final double bonusDataGb;
    public final List<LeaderUserModel> leaderUserList;
    public final List<String> serviceInstanceNumberList;


    public LeaderBoardModel(int position, int peopleCount, double bonusDataGb, ArrayList<LeaderUserModel> leaderUserList, ArrayList<String> serviceInstanceNumberList, int ticketCount) {
        this.position = position;
        this.peopleCount = peopleCount;
        this.bonusDataGb = bonusDataGb;
        this.leaderUserList = leaderUserList;
        this.serviceInstanceNumberList = serviceInstanceNumberList;
        this.ticketCount = ticketCount;
    }

    @Override
    public final int compareTo(Object o) {
        // Sorts ascending by position, so position 1 comes before 3. A null argument passes the
        // cast and yields 0, and any other type throws ClassCastException.
        LeaderBoardModel leaderBoardModel = (LeaderBoardModel) o;
        if (leaderBoardModel == null) {
            return 0;
        }

        if (this.position < leaderBoardModel.position)
            return -1;

        if (this.position > leaderBoardModel.position)
            return +1;

        return 0;
    }
}
