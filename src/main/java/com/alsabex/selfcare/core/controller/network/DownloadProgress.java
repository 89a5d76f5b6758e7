/*
 * Concrete progress record; every counter comes from DownloadProgressBase.
 */
package com.alsabex.selfcare.core.controller.network;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class DownloadProgress extends DownloadProgressBase {
}
