package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A promotion shown on an addon: two text lines, a title and a description.
 */
public class PromotionModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String line1;
    private final String line2;
    private final String title;
    private final String description;

    public PromotionModel(String line1, String line2, String title, String description) {
        this.line1 = line1;
        this.line2 = line2;
        this.title = title;
        this.description = description;
    }

    public final String getLine1() {
        return this.line1;
    }

    public final String getLine2() {
        return this.line2;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }
}
