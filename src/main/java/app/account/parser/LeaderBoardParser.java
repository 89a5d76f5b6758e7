/*
 * Converts a JSON array of leaderboard entries into LeaderBoardModel objects, keeping the array's
 * order. For each entry it reads the position, people count, bonus data in GB, tickets count, a
 * list of LeaderUserModel users and a list of service instance number strings. Missing nested
 * arrays become empty lists rather than null.
 */
package app.account.parser;

import base.ResultParser;
import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.api.model.account.LeaderUserModel;
import json.JsonList;
import json.Preferences;

import java.util.ArrayList;

public final class LeaderBoardParser extends ResultParser {

    public static ArrayList<LeaderBoardModel> parseLeaderBoards(JsonList obj) {
        ArrayList<LeaderBoardModel> leaderBoards = new ArrayList<>();
        // A null array yields an empty list, never null.
        if (obj == null) {
            return leaderBoards;
        }
        int size = obj.length();
        for (int i = 0; i < size; i++) {
            Preferences lb = obj.optObject(i);
            LeaderBoardModel lbm = null;
            // Entries that optObject does not return as objects produce no model. For example,
            // three entries whose middle one is null give a result of two models: the first and
            // the third, in that order.
            if (lb != null) {
                int position = lb.optInt(0, "position");
                int peopleCount = lb.optInt(0, "peopleCount");
                double bonusDataGb = lb.optDouble("bonusDataGb");
                JsonList users = lb.optArray("users");
                ArrayList<LeaderUserModel> lum = new ArrayList<>();
                if (users != null) {
                    int szusers = users.length();
                    for (int j = 0; j < szusers; j++) {
                        Preferences userobj = users.optObject(j);
                        LeaderUserModel u = null;
                        // Each user keeps its nickname, picture, service instance number and
                        // "self" flag, which defaults to false; null user entries are dropped.
                        if (userobj != null) {
                            String nickname = userobj.optString("nickname");
                            String picture = userobj.optString("picture");
                            boolean self = userobj.optBoolean("self", false);
                            String serviceInstanceNumber = userobj.optString("serviceInstanceNumber");
                            u = new LeaderUserModel(nickname, picture, serviceInstanceNumber, self);
                        }
                        if (u != null) {
                            lum.add(u);
                        }
                    }
                }
                int ticketsCount = lb.optInt(0, "ticketsCount");
                JsonList serviceInstanceNumbers = lb.optArray("serviceInstanceNumbers");
                ArrayList<String> serviceInstanceNumbersList = new ArrayList<>();
                if (serviceInstanceNumbers != null) {
                    int szServiceInstanceNumbers = serviceInstanceNumbers.length();
                    for (int j2 = 0; j2 < szServiceInstanceNumbers; j2++) {
                        // Every index is added exactly as optString returns it, with no filtering.
                        String number = serviceInstanceNumbers.optString(j2);
                        serviceInstanceNumbersList.add(number);
                    }
                }
                lbm = new LeaderBoardModel(position, peopleCount, bonusDataGb, lum, serviceInstanceNumbersList, ticketsCount);
            }
            if (lbm != null) {
                leaderBoards.add(lbm);
            }
        }
        return leaderBoards;
    }
}
