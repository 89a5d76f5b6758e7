package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * When an event starts and ends, and the text that shows the range.
 */
public class DataScreenDateTimeRangeModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String startTime;
    private final String endTime;
    private final String display;

    public DataScreenDateTimeRangeModel(String startTime, String endTime, String display) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.display = display;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getDisplay() {
        return this.display;
    }
}
