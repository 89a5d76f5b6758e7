package app.order

import ys.b

/**
 * enabled starts false; a null value stays distinct from false.
 */
data class Termination(
    @b("enabled")
    var enabled: Boolean? = false
)
