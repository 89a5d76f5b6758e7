package app.links;

import com.google.gson.annotations.SerializedName;

/**
 * Deeplinks configured for the Android platform.
 */
public final class PlatformLinks {

    /**
     * Read from the JSON key "android".
     */
    @SerializedName("android")
    private LinkTargets android;

    /**
     * @return android
     */
    public final LinkTargets getAndroid() {
        return android;
    }

}
