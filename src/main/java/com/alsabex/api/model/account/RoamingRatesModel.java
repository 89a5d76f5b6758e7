package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The roaming rates shown on the profile. The dashboard keeps a slot for it; no response fills
 * it yet, so it carries no values.
 */
public class RoamingRatesModel implements Serializable {
    private static final long serialVersionUID = 1;
}
