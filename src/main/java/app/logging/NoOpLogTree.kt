/*
 * Supplies a Logger2 log tree whose log override discards every message and throwable.
 */
package app.logging

import logging.Logger2

class NoOpLogTree : Logger2.LogTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
}
