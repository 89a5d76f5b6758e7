/*
 * Pairs a per-user flag with a SphereZpkPayload, which Gson reads from a separate key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.SphereZpkPayload

interface SphereRC {

    @get:Config("sphere_alpha_test_users", checkUser = true)
    val isSphereTabEnabled: Boolean

    @get:Config("sphere_crypto_params")
    val zpk: SphereZpkPayload
}
