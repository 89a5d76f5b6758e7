package com.alsabex.selfcare.sweetner.circlesinfinite.view

/**
 * The basic Model of an item to be used in the [CirclesInfiniteAdapter].
 */
interface CirclesInfiniteItem
