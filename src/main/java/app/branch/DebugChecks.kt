package app.branch

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugChecks {
    /**
     * True when the installed build is debuggable.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
