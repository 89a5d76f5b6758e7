package app.links;

import app.json.JsonName;

/**
 * Deeplinks configured for the Android platform.
 */
public final class PlatformLinks {

    /**
     * Read from the JSON key "android".
     */
    @JsonName("android")
    private LinkTargets android;

    /**
     * @return android
     */
    public final LinkTargets getAndroid() {
        return android;
    }

}
