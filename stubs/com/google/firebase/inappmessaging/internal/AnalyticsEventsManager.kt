// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

import com.google.firebase.analytics.connector.AnalyticsConnector

/** Registers the analytics events that trigger campaigns. */
class AnalyticsEventsManager(@JvmField val c: AnalyticsConnector.AnalyticsConnectorHandle)
