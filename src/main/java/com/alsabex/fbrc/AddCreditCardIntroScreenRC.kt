/*
 * Maps the add_credit_card_intro_screen remote config key to a nullable payload object, resolved
 * through FirebaseHelper's proxy.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.AddCreditCardIntroScreenPayload

interface AddCreditCardIntroScreenRC {

    @Config(key = "add_credit_card_intro_screen")
    fun getAddCreditCardIntroScreenPayload(): AddCreditCardIntroScreenPayload?


}
