package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A country the user can register from: its dialling prefix, name and ISO 3166 alpha-2 code.
 */
public class CountryModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final int prefix;
    private final String name;
    private final String iso;

    public CountryModel(int prefix, String name, String iso) {
        this.prefix = prefix;
        this.name = name;
        this.iso = iso;
    }

    public final int getPrefix() {
        return this.prefix;
    }

    public final String getName() {
        return this.name;
    }

    public final String getIso() {
        return this.iso;
    }

    /** The dialling prefix as shown, such as "+65". */
    public final String getCodeLabel() {
        return "+" + this.prefix;
    }
}
