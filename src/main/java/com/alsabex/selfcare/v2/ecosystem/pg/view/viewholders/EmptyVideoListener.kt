package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

/**
 * Declares no overrides, so every callback keeps az.c_2's behaviour.
 */
class EmptyVideoListener : az.c_2
