/*
 * Gson model of a bill resend reply; the JSON "code" field becomes code.
 */
package com.alsabex.selfcare.model.bills

import com.google.gson.annotations.SerializedName

data class BillResendResponse(@SerializedName("code") val code:Int){
    override fun toString(): String {
        return "BillResendReponse(code=$code)"
    }
}
