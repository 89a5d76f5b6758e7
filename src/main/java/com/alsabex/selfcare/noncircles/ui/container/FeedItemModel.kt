/*
 * Immutable value for one feed entry: a nullable title, subtitle and deeplink.
 */
package com.alsabex.selfcare.noncircles.ui.container

data class FeedItemModel(val title: String?, val subTitle: String?, val deeplink: String?)
