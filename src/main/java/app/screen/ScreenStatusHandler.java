/*
 * Reacts to message code 1005 by logging whether the screen is on and, if it is off, calling
 * evictAll on g_2.a; a null message or any other code is logged as an error and ignored.
 */
package app.screen;

import android.os.Handler;
import android.os.Message;

import app.log.ViewHelpers;
import com.huawei.location.lite.common.http.g_2;

public final class ScreenStatusHandler extends Handler {
    public ScreenStatusHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null || msg.what != 1005) {
            ViewHelpers.logError("ScreenStatusBroadcastReceiver", "message error");
            return;
        }

        boolean isScreenOn = ScreenUtil.isScreenOn();
        ViewHelpers.logInfo("ScreenStatusBroadcastReceiver", "isScreenOn : " + isScreenOn);
        if (!isScreenOn) {
            g_2.a.evictAll();
        }
    }
}
