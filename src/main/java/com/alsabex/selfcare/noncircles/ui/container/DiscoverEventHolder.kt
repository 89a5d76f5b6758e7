package com.alsabex.selfcare.noncircles.ui.container

/**
 * Title and subtitle of a discover event group, handed to the "see all events" callback.
 */
class DiscoverEventHolder(val title: String?, val subtitle: String?)
