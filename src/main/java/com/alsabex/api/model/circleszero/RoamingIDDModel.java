/*
 * Immutable serializable holder for the roaming IDD block's title, subtitle, button text, deeplink
 * and availability flag, each set once by the constructor and never changed.
 */
package com.alsabex.api.model.circleszero;

import java.io.Serializable;

public class RoamingIDDModel implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * recompiling alone does not change it.
     */
    private static final long serialVersionUID = 1534204800L;

    private final boolean roamingIDDAvailable;
    private final String roamingIDDTitle;
    private final String roamingIDDSubtitle;
    private final String roamingIDDButton;
    private final String roamingIDDDeeplink;

    /**
     * As in the banner model, the availability flag is the fourth argument, between button text
     * and deeplink, so positional values must follow that order.
     */
    public RoamingIDDModel(
            String roamingIDDTitle,
            String roamingIDDSubtitle,
            String roamingIDDButton,
            boolean roamingIDDAvailable,
            String roamingIDDDeeplink) {

        this.roamingIDDAvailable = roamingIDDAvailable;
        this.roamingIDDTitle = roamingIDDTitle;
        this.roamingIDDSubtitle = roamingIDDSubtitle;
        this.roamingIDDButton = roamingIDDButton;
        this.roamingIDDDeeplink = roamingIDDDeeplink;
    }

    public final String getRoamingIDDButton() {
        return roamingIDDButton;
    }

    public final String getRoamingIDDSubtitle() {
        return roamingIDDSubtitle;
    }

    public final String getRoamingIDDTitle() {
        return roamingIDDTitle;
    }

    public final boolean isRoamingIDDAvailable() {
        return roamingIDDAvailable;
    }

}
