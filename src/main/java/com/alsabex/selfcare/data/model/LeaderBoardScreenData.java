package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.LeaderBoardModel;

import java.util.List;

/**
 * The leaderboard screen's two rankings: the top referrers and the golden circle.
 */
public class LeaderBoardScreenData extends BaseDataModel {
    public final List<LeaderBoardModel> leaderBoardList;
    public final List<LeaderBoardModel> goldenCircleLeaderBoardList;

    public LeaderBoardScreenData(List<LeaderBoardModel> leaderBoardList,
                                 List<LeaderBoardModel> goldenCircleLeaderBoardList) {
        this.leaderBoardList = leaderBoardList;
        this.goldenCircleLeaderBoardList = goldenCircleLeaderBoardList;
    }
}
