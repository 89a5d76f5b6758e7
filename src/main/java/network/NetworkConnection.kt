package network

import android.content.Context
import app.util2.NetworkUtils

/**
 * True when the active network can reach the internet.
 */
val Context.isNetworkConnected: Boolean
    get() = NetworkUtils.isNetworkAvailable(this)
