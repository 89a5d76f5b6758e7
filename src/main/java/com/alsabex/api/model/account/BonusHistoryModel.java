package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * One bonus the user received: its kind, the data it gave, when it was added and until when it is
 * valid, with the texts and image the history shows.
 */
public class BonusHistoryModel implements Serializable, Comparable<BonusHistoryModel> {
    private static final long serialVersionUID = 1;
    public final String id;
    public final BonusType bonusType;
    public final BasicDataModel bonusData;
    public final Date bonusAddedDate;
    public final Date bonusExpiryDate;
    public final String metadata1;
    public final String metadata2;
    public final String metadata3;
    public final String metadata4;
    public final String metadata5;
    public final String bonusTitle;
    public final String bonusImageId;

    public BonusHistoryModel(String id, BonusType bonusType, BasicDataModel bonusData, Date bonusAddedDate, Date bonusExpiryDate, String metadata1, String metadata2, String metadata3, String metadata4, String metadata5, String bonusTitle, String bonusImageId) {
        this.id = id;
        this.bonusType = bonusType;
        this.bonusData = bonusData;
        this.bonusAddedDate = bonusAddedDate;
        this.bonusExpiryDate = bonusExpiryDate;
        this.metadata1 = metadata1;
        this.metadata2 = metadata2;
        this.metadata3 = metadata3;
        this.metadata4 = metadata4;
        this.metadata5 = metadata5;
        this.bonusTitle = bonusTitle;
        this.bonusImageId = bonusImageId;
    }

    /** Whether this bonus counts on the referral leaderboard; the history data does not say, so it is false. */
    public boolean leaderboardIncluded;

    /**
     * Newest first: a later bonusAddedDate sorts earlier. Entries without a date go last.
     */
    @Override
    public int compareTo(BonusHistoryModel other) {
        if (bonusAddedDate == null || other.bonusAddedDate == null) {
            return bonusAddedDate == other.bonusAddedDate ? 0 : bonusAddedDate == null ? 1 : -1;
        }
        return other.bonusAddedDate.compareTo(bonusAddedDate);
    }
}
