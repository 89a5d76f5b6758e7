// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
package support;

import com.google.gson.Gson;

/** The SDK's shared Gson. */
public final class GsonHolder {
    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
