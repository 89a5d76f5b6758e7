/*
 * Reports whether a body-less Retrofit response had a 2xx status code.
 */
package com.alsabex.selfcare.core.repository

import retrofit2.Response

internal object SettingOptionSetSuccessCheck : (Response<Void?>) -> Boolean {
    override fun invoke(response: Response<Void?>): Boolean {
        return response.isSuccessful
    }
}
