/*
 * Single-method contract: reset takes no arguments and returns nothing.
 */
package com.alsabex.fbrc

interface Resettable {
    fun reset()
}
